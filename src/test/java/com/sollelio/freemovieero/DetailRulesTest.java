/*
 * Checks the rules of the movie detail screen: when play goes straight to a player or through the
 * ad dialog, a single broken-link report per opening, the rating and comment prompts after
 * playing, the comment field and nickname dialog, closing the loading dialog when the comment tab
 * goes away, when a comment reply counts as success, and how error bodies become messages. Screen
 * tests open a detail screen from home's classic row through helpers imported from DetailTest and
 * compare request counts from the inherited server. The reply tests instead run a CommentViewModel
 * against a local HttpServer or call NetworkUtil directly.
 */
package com.sollelio.freemovieero;

import static com.sollelio.freemovieero.DetailTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sollelio.freemovieero.base.NetworkUtil;
import com.sollelio.freemovieero.common.SharedPrefsManager;
import com.sollelio.freemovieero.model.BaseMsgResponse;
import com.sollelio.freemovieero.model.ConfigUrl;
import com.sollelio.freemovieero.ui.home.MainActivity;
import com.sollelio.freemovieero.ui.moviedetail.MovieDetailActivity;
import com.sollelio.freemovieero.ui.moviedetail.fragment.CommentFragment;
import com.sollelio.freemovieero.ui.moviedetail.fragment.CommentViewModel;
import com.sollelio.freemovieero.ui.player.PlayYouTubeActivity;
import com.sollelio.freemovieero.ui.player.PlayerVideoActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

/** The rules the detail jobs rest on. */
public class DetailRulesTest extends AppTest {

    @Test
    public void playStartsAtOnceWithAdsOffOrForVipAndCancelInTheAdDialogPlaysNothing() {
        // Ads off, no VIP account.
        ConfigUrl configUrl = settings();
        // The settings are changed and stored, which resets the repository, so the next home
        // screen reads them.
        configUrl.setShowAds(false);
        store(configUrl);
        MovieDetailActivity detail = open(startHome(), 1001);
        int logs = playLogs(server).size();
        click(detail, R.id.fabPlay);
        // instanceof is false both when no dialog shows and when a non-alert dialog shows, so
        // either case passes.
        assertFalse("an ad dialog shows", shownDialog() instanceof AlertDialog);
        startNext(detail, PlayYouTubeActivity.class);
        // Each play press adds one play log, so the total rises by one per case: logs+1, then +2,
        // then +3.
        waitFor(() -> playLogs(server).size() == logs + 1);

        // Ads on, no VIP account: Cancel in the ad dialog starts nothing, the click is logged.
        configUrl.setShowAds(true);
        store(configUrl);
        MainActivity home = startHome();
        detail = open(home, 1001);
        click(detail, R.id.fabPlay);
        // BUTTON_POSITIVE is the ad dialog's Cancel here, since play() presses BUTTON_NEGATIVE for
        // OK.
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        assertNull(shownDialog());
        assertNull(shadowOf(detail).getNextStartedActivity());
        waitFor(() -> playLogs(server).size() == logs + 2);

        // A VIP account (as login marks it), ads on: the file film.
        SharedPrefsManager.getInstance().saveAccVip(true);
        // The expected film URL is read from home's data before opening, because the VIP path
        // plays the file in PlayerVideoActivity rather than in the YouTube player.
        String film = movie(home.findViewById(R.id.rcv_classic_movie), 1002).getFilmUrl();
        detail = open(home, 1002);
        click(detail, R.id.fabPlay);
        assertFalse("an ad dialog shows", shownDialog() instanceof AlertDialog);
        PlayerVideoActivity player = startNext(detail, PlayerVideoActivity.class);
        // Robolectric's VideoView shadow records the URI that was set, which shows the file URL
        // reached the player.
        assertEquals(film, shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoURIString());
        waitFor(() -> playLogs(server).size() == logs + 3);
    }

    @Test
    public void aBrokenLinkIsReportedOncePerOpening() {
        MainActivity home = startHome();
        int reports = server.requests("errorLink").size();
        // The same movie is opened twice, with a double tap on each opening, so the total must be
        // reports+1 after the first and reports+2 after the second.
        for (int opening = 1; opening <= 2; opening++) {
            MovieDetailActivity detail = open(home, 1001);
            click(detail, R.id.tvSendErrorLink);
            click(detail, R.id.tvSendErrorLink);
            int expected = reports + opening;
            waitFor(() -> server.requests("errorLink").size() >= expected);
            // Waiting for at least the expected count and then idling longer gives a second report
            // time to arrive before the exact check.
            idle(300);
            assertEquals(expected, server.requests("errorLink").size());
            // Going back closes this opening, so the next pass starts a fresh detail screen.
            detail.onBackPressed();
        }
    }

    @Test
    public void theRatingPromptReturnsUntilAcceptedThenTheCommentPromptForEveryOpening() {
        MainActivity home = startHome();
        MovieDetailActivity detail = open(home, 1001);
        // BUTTON_POSITIVE twice leaves the rating unaccepted, so the prompt comes back after each
        // play; BUTTON_NEGATIVE below is the answer that accepts it.
        for (int time = 0; time < 2; time++) {
            play(detail);
            AlertDialog rating = alert();
            assertEquals(detail.getString(R.string.please_rating), message(rating));
            press(rating, DialogInterface.BUTTON_POSITIVE);
            // The rating answer starts no other screen.
            assertNull(shadowOf(detail).getNextStartedActivity());
        }
        play(detail);
        press(alert(), DialogInterface.BUTTON_NEGATIVE);
        detail.onBackPressed();

        // Another opening remembers the agreement. Cancel keeps the Description tab.
        MovieDetailActivity again = open(home, 1001);
        play(again);
        // With the rating accepted during an earlier opening, this opening gets the comment prompt
        // instead.
        AlertDialog comment = alert();
        assertEquals(again.getString(R.string.share_feeling), message(comment));
        press(comment, DialogInterface.BUTTON_POSITIVE);
        // Index 0 of the pager is the Description tab.
        assertEquals(0, ((ViewPager) again.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void theSendIconFollowsTheFieldAndAnEmptyOrCancelledNicknameSendsNothing() {
        MovieDetailActivity detail = open(startHome(), 1001);
        ((TabLayout) detail.findViewById(R.id.tabLayout)).getTabAt(1).select();
        EditText field = detail.findViewById(R.id.edtComment);
        View send = detail.findViewById(R.id.imgSend);
        // The send icon follows the field: GONE when it is empty, VISIBLE once it has text, and
        // GONE again when it is cleared.
        assertEquals(View.GONE, send.getVisibility());
        field.setText("x");
        assertEquals(View.VISIBLE, send.getVisibility());
        field.setText("");
        assertEquals(View.GONE, send.getVisibility());

        int sent = server.requests("saveComment").size();
        field.setText("Nice");
        send.performClick();
        // With no nickname saved, sending first asks for one in a dialog.
        Dialog nick = nickDialog();
        nick.findViewById(R.id.btnOk).performClick();
        // OK with an empty nickname shows the insert_nick toast and keeps the dialog open.
        assertTrue(toast(detail, R.string.insert_nick));
        assertTrue(nick.isShowing());
        nick.findViewById(R.id.btnCancel).performClick();
        assertNull(nickDialog());
        // After an idle, an unchanged saveComment count shows that Cancel sent nothing; no
        // nickname is saved and the typed text remains.
        idle(300);
        assertEquals(sent, server.requests("saveComment").size());
        assertNull(SharedPrefsManager.getInstance().getNickName());
        assertEquals("Nice", field.getText().toString());
    }

    @Test
    public void removingTheCommentTabWhileACommentIsSentClosesItsLoadingDialog() {
        // A saved nickname skips the nickname dialog, so the send goes straight to the request.
        SharedPrefsManager.getInstance().saveNickName("Ana");
        MovieDetailActivity detail = open(startHome(), 1001);
        ((TabLayout) detail.findViewById(R.id.tabLayout)).getTabAt(1).select();
        ((EditText) detail.findViewById(R.id.edtComment)).setText("Nice");
        FragmentManager fragments = detail.getSupportFragmentManager();
        Fragment comments = fragments.getFragments().stream().filter(f -> f instanceof CommentFragment).findFirst().get();
        // While the lock is held no reply can close the loading dialog, so only removing the
        // fragment can close it.
        synchronized (server) { // holds the reply back
            click(detail, R.id.imgSend);
            waitFor(() -> shownDialog() != null);
            Dialog loading = shownDialog();
            // commitNow removes the fragment synchronously, so its teardown has run before the
            // check.
            fragments.beginTransaction().remove(comments).commitNow();
            assertFalse(loading.isShowing());
        }
    }

    @Test
    public void aSentCommentCountsOnlyWhenTheReplyHasBooleanSuccessTrue() throws Exception {
        // The status and body are shared with the handler; each pass of the loop sets the body
        // before sending.
        Object[] reply = {200, ""};
        // Port 0 lets the system choose a free port, which is read back below for the base URL.
        HttpServer fake = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        fake.createContext("/", exchange -> {
            byte[] body = ((String) reply[1]).getBytes(StandardCharsets.UTF_8);
            // The content length is the body's byte count in UTF-8, which is what the handler
            // writes.
            exchange.sendResponseHeaders((Integer) reply[0], body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        fake.start();
        try {
            ConfigUrl configUrl = settings();
            // With the base URL pointing here, the comment request reaches the handler above.
            configUrl.setBaseUrl("http://127.0.0.1:" + fake.getAddress().getPort() + "/macros/s/");
            store(configUrl);
            List<Boolean> results = new ArrayList<>();
            // Only the exact key Success with the boolean true counts: false, a missing key, a
            // lower-case key and an object value all give false, as the expected list shows.
            for (String body : Arrays.asList("{\"Success\":true}", "{\"Success\":false}", "{}",
                    "{\"success\":true}", "{\"Success\":{\"value\":true}}")) {
                reply[1] = body;
                // A fresh view model for each body, so a null value means no reply has arrived
                // yet.
                CommentViewModel viewModel = send();
                waitFor(() -> viewModel.getResultCommentMutableLiveData().getValue() != null);
                results.add(viewModel.getResultCommentMutableLiveData().getValue());
            }
            assertEquals(Arrays.asList(true, false, false, false, false), results);

            // An HTTP error goes to the error handler ("Sorry!"), not to the result.
            reply[0] = 500;
            reply[1] = "{\"Success\":true}";
            List<Throwable> errors = new ArrayList<>();
            CommentViewModel viewModel = send();
            // HTTP errors are published on this subject, while the result LiveData stays null.
            viewModel.getSubjectHandleHttpException().subscribe(errors::add);
            waitFor(() -> !errors.isEmpty());
            assertEquals(500, ((HttpException) errors.get(0)).code());
            assertNull(viewModel.getResultCommentMutableLiveData().getValue());
        } finally {
            // stop(0) frees the port at once, even when an assertion above has failed.
            fake.stop(0);
        }
    }

    @Test
    public void anErrorBodyGivesItsFirstMessageCutTo499OrElseTheExceptionMessage() {
        // With several errorMessages, the first is used; the code is the HTTP status as a string.
        BaseMsgResponse first = NetworkUtil.getErrorBody(httpError(404, "{\"errorMessages\":[\"Unknown script: x\",\"second\"]}"));
        assertEquals("Unknown script: x", first.getMsg());
        assertEquals("404", first.getCode());
        // 500 NUL chars turned into 'a' give a 500-char string.
        String five = new String(new char[500]).replace('\0', 'a');
        // 500 chars pass whole, while 501 and 1000 chars are both cut to the first 499: only a
        // message over 500 is cut, and then to 499.
        assertEquals(five, NetworkUtil.getErrorBody(httpError(400, messages(five))).getMsg());
        assertEquals(five.substring(0, 499), NetworkUtil.getErrorBody(httpError(400, messages(five + "b"))).getMsg());
        assertEquals(499, NetworkUtil.getErrorBody(httpError(400, messages(five + five))).getMsg().length());
        // Non-JSON, a body without errorMessages, and an empty list all fall back to the
        // exception's own message.
        for (String unusable : Arrays.asList("<html>Bad gateway</html>", "{}", "{\"errorMessages\":[]}")) {
            HttpException error = httpError(502, unusable);
            BaseMsgResponse fallback = NetworkUtil.getErrorBody(error);
            assertEquals(error.getMessage(), fallback.getMsg());
            assertEquals("502", fallback.getCode());
        }
        // A 5xx shows a fixed text instead (the stand-in answers the app with no 5xx).
        assertEquals("An error occurred from the server!",
                NetworkUtil.processError(httpError(503, messages("Script crashed"))).second.getMsg());
    }

    private static MovieDetailActivity open(MainActivity home, long id) {
        // Detail screens here open from home's classic row, where movies 1001 and 1002 are looked
        // up.
        return openFromRow(home, home.findViewById(R.id.rcv_classic_movie), id);
    }

    /** Play with ads on and no VIP account (OK in the ad dialog), then back from the player. */
    private static void play(MovieDetailActivity detail) {
        click(detail, R.id.fabPlay);
        press(alert(), DialogInterface.BUTTON_NEGATIVE);
        // The callers check the prompts that appear once this return from the player completes.
        backFromPlayer(detail, startNext(detail, PlayYouTubeActivity.class));
    }

    private static CommentViewModel send() {
        CommentViewModel viewModel = new CommentViewModel();
        // Built with no screen, so the request goes to whatever base URL store last saved; only
        // the reply changes between calls.
        viewModel.sendComment(RuntimeEnvironment.getApplication(), "config-sheet", "Ana", "Hi", "film", "Classic", "");
        return viewModel;
    }

    private static String messages(String message) {
        // The message is inserted without escaping, so it must not contain quotes or backslashes.
        return "{\"errorMessages\":[\"" + message + "\"]}";
    }

    private static HttpException httpError(int code, String body) {
        return new HttpException(Response.error(code, ResponseBody.create(MediaType.parse("application/json"), body)));
    }
}

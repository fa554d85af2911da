package com.sollelio.freemovieero;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.sollelio.freemovieero.base.widget.BaseRecyclerViewPagingAdapter;
import com.sollelio.freemovieero.common.RealmHelper;
import com.sollelio.freemovieero.common.SharedPrefsManager;
import com.sollelio.freemovieero.model.Comment;
import com.sollelio.freemovieero.model.ConfigUrl;
import com.sollelio.freemovieero.model.FilmRepository;
import com.sollelio.freemovieero.model.MovieInfo;
import com.sollelio.freemovieero.showimage.ShowImageActivity;
import com.sollelio.freemovieero.ui.category.CategoryMovieActivity;
import com.sollelio.freemovieero.ui.home.MainActivity;
import com.sollelio.freemovieero.ui.moviedetail.MovieDetailActivity;
import com.sollelio.freemovieero.ui.player.PlayYouTubeActivity;
import com.sollelio.freemovieero.ui.player.PlayerVideoActivity;
import com.sollelio.freemovieero.ui.webview.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.List;
import java.util.Map;

import host.StartApp;
import scriptserver.ScriptServer;

/** The detail jobs, one test each, run from the home screen against the backend stand-in. */
public class DetailTest extends AppTest {

    @Test
    public void detailShowsTheMovieReportsABrokenLinkOnceAndOpensThePoster() {
        MainActivity home = startHome();
        RecyclerView row = home.findViewById(R.id.rcv_classic_movie);
        MovieInfo movie = movie(row, 1001);
        MovieDetailActivity detail = openFromRow(home, row, 1001);
        assertEquals(movie.getName(), text(detail, R.id.tvTitle));
        assertEquals("104 min", text(detail, R.id.tvTimeTotal));
        assertEquals("Classic", text(detail, R.id.tvCategory));
        assertEquals(movie.getViewed(), text(detail, R.id.tvViewed));
        assertEquals("7.8", text(detail, R.id.tvIMDb));
        // Counts only the children of the rating layout; it says nothing about how many of them
        // show as filled.
        assertEquals(5, ((LinearLayout) detail.findViewById(R.id.linear_rate)).getChildCount());
        // The stand-in fills each image with a colour made from its name.
        assertEquals(0xFF000000 | ("classic-1-poster.png".hashCode() & 0xFFFFFF),
                bitmap(detail.findViewById(R.id.imgDetail)).getPixel(0, 0));
        // The header passes only if its bitmap is as wide as the view itself, which is how the
        // test tells a loaded image from the placeholder.
        ImageView header = detail.findViewById(R.id.imgHeader);
        assertEquals("a loaded image, not the placeholder", header.getWidth(), bitmap(header).getWidth());
        assertEquals(movie.getShortDesc(), text(detail, R.id.tvDescFirst));
        assertEquals(movie.getLongDesc(), text(detail, R.id.tvDescSecond));
        // Film 1001 has a second thumb, so this image stays visible; film 1003 in a later test
        // shows the opposite case.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.imgContentSecond).getVisibility());

        // Counting first makes get(reports) the first report this test causes, whatever earlier
        // tests in the same JVM already sent to the shared server.
        int reports = server.requests("errorLink").size();
        click(detail, R.id.tvSendErrorLink);
        // Waiting for the toast before reading the list ensures the report has reached the server.
        waitFor(() -> toast(detail, R.string.submit_success));
        Map<String, String> report = server.requests("errorLink").get(reports);
        assertEquals(movie.getFilmUrl(), report.get("link"));
        assertEquals(movie.getName(), report.get("filmName"));
        assertEquals("Classic", report.get("categoryName"));
        click(detail, R.id.tvSendErrorLink);
        // The 300 ms idle gives a second report time to arrive; the count staying at reports + 1
        // is what proves the link is reported only once.
        idle(300);
        assertEquals(reports + 1, server.requests("errorLink").size());

        // The poster opens the image viewer with the first thumb passed under the "DATA" extra.
        click(detail, R.id.imgDetail);
        ShowImageActivity image = startNext(detail, ShowImageActivity.class);
        assertEquals(movie.getThumbOne(), image.getIntent().getStringExtra("DATA"));
    }

    @Test
    public void playShowsTheAdDialogThenTheFilmThenTheRatingThenTheCommentPrompt() {
        MainActivity home = startHome();
        RecyclerView row = home.findViewById(R.id.rcv_classic_movie);
        MovieInfo movie = movie(row, 1001);
        MovieDetailActivity detail = openFromRow(home, row, 1001);
        // Only "Play Movie" logs are counted, so other logged clicks cannot shift this index.
        int logs = playLogs(server).size();
        click(detail, R.id.fabPlay);
        AlertDialog ads = alert();
        assertEquals(settings().getNotifyAds(), message(ads));
        // While the ads dialog shows, nothing has been started yet; the player opens only after a
        // button is pressed.
        assertNull(shadowOf(detail).getNextStartedActivity());
        // The negative button is the one that goes on to the film here.
        press(ads, DialogInterface.BUTTON_NEGATIVE);
        PlayYouTubeActivity player = startNext(detail, PlayYouTubeActivity.class);
        assertEquals(movie.getFilmUrl(), shadowOf((WebView) player.findViewById(R.id.webView)).getLastLoadedUrl());
        // The play log is sent asynchronously, so the test polls until exactly one new entry
        // appears.
        waitFor(() -> playLogs(server).size() == logs + 1);
        assertEquals(movie.getName(), playLogs(server).get(logs).get("filmName"));
        assertEquals("Classic", playLogs(server).get(logs).get("categoryName"));

        // The first return from the player brings the rating prompt; its negative button opens the
        // store page.
        backFromPlayer(detail, player);
        AlertDialog rating = alert();
        assertEquals(detail.getString(R.string.please_rating), message(rating));
        press(rating, DialogInterface.BUTTON_NEGATIVE);
        assertStorePage(shadowOf(detail).getNextStartedActivity());

        // The second play of the same test brings the comment prompt instead; its negative button
        // moves the pager to page 1, the comments tab.
        click(detail, R.id.fabPlay);
        press(alert(), DialogInterface.BUTTON_NEGATIVE);
        backFromPlayer(detail, startNext(detail, PlayYouTubeActivity.class));
        AlertDialog comment = alert();
        assertEquals(detail.getString(R.string.share_feeling), message(comment));
        press(comment, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void commentTabPagesTheCommentsAndSendsOneUnderTheNicknameAskedFor() {
        MainActivity home = startHome();
        RecyclerView row = home.findViewById(R.id.rcv_classic_movie);
        MovieInfo movie = movie(row, 1013);
        // blockingFirst waits for each save, so all 25 comments exist before the detail screen
        // opens.
        for (int i = 1; i <= 25; i++) { // other viewers' comments
            FilmRepository.getInstance().saveComment(home, settings().getEndPointConfig(), "Viewer",
                    "Comment " + i, movie.getFilmUrl(), "Classic", "").blockingFirst();
        }
        MovieDetailActivity detail = openFromRow(home, row, 1013);
        ((TabLayout) detail.findViewById(R.id.tabLayout)).getTabAt(1).select();
        RecyclerView list = detail.findViewById(R.id.rcvComment);
        // The first page holds 20 comments, newest first, so index 0 is "Comment 25".
        waitFor(() -> comments(list).size() == 20);
        assertEquals("Comment 25", comments(list).get(0).getContent());
        int pages = server.requests("getComment").size();
        // Scrolling to the last loaded item, index 19, asks for the next page. Its start is 20,
        // the size of the first page, and the 5 remaining comments bring the total to 25.
        list.scrollToPosition(19);
        waitFor(() -> comments(list).size() == 25);
        assertEquals("20", server.requests("getComment").get(pages).get("start"));

        int sent = server.requests("saveComment").size();
        EditText field = detail.findViewById(R.id.edtComment);
        field.setText("Loved the lighthouse scenes");
        click(detail, R.id.imgSend);
        // The first send has no nickname yet, so a dialog with the nickname field asks for one.
        Dialog nick = nickDialog();
        ((EditText) nick.findViewById(R.id.edtNickName)).setText("Ana");
        nick.findViewById(R.id.btnOk).performClick();
        waitFor(() -> toast(detail, R.string.send_success));
        Map<String, String> stored = server.requests("saveComment").get(sent);
        assertEquals("Ana", stored.get("name"));
        // The film URL is what the app sends as the film id.
        assertEquals(movie.getFilmUrl(), stored.get("filmId"));
        assertEquals("Classic", stored.get("category"));
        waitFor(() -> "Loved the lighthouse scenes".equals(comments(list).get(0).getContent()));
        assertEquals("Ana", comments(list).get(0).getName());
        // After a successful send, the input field is cleared.
        assertEquals("", field.getText().toString());
        // The reloaded list pages again on scroll.
        list.scrollToPosition(comments(list).size() - 1);
        // After the reload, only the first page shows; scrolling to its end loads the rest: 25
        // earlier comments plus Ana's make 26.
        waitFor(() -> comments(list).size() == 26);

        // The nickname is kept: the next comment goes at once.
        field.setText("And the storm");
        click(detail, R.id.imgSend);
        // No showing dialog has the nickname field, so nickDialog gives null.
        assertNull(nickDialog());
        waitFor(() -> "And the storm".equals(comments(list).get(0).getContent()));
        assertEquals("Ana", comments(list).get(0).getName());
    }

    @Test
    public void webMoviesOpenFromTheDrawerAndFromTheWebRow() {
        // The VIP flag is stored before the home screen starts; with it set, the test expects the
        // web row to show.
        SharedPrefsManager.getInstance().saveAccVip(true);
        MainActivity home = startHome();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_webView, 0);
        WebViewActivity page = startNext(home, WebViewActivity.class);
        assertEquals(settings().getUrlWebMovie(), shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        RecyclerView web = home.findViewById(R.id.rcv_web_movie);
        assertEquals(View.VISIBLE, web.getVisibility());
        waitFor(() -> web.getAdapter().getItemCount() == 3);
        clickItem(web, position(web, 5002));
        page = startNext(home, WebViewActivity.class);
        assertEquals(movie(web, 5002).getFilmUrl(), shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void aFilmWithoutUrlPlaysTheDefaultVideoAndBackAsksForRating() {
        MainActivity home = startHome();
        click(home, R.id.tvClassicMovie);
        CategoryMovieActivity category = startNext(home, CategoryMovieActivity.class);
        RecyclerView list = category.findViewById(R.id.rcv_category);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Film 1003 is opened through the category list rather than the home row.
        MovieDetailActivity detail = openFromRow(category, list, 1003);
        // Its thumb_two is empty: the Description tab hides that image only.
        assertEquals(View.GONE, detail.findViewById(R.id.imgContentSecond).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.imgContent).getVisibility());

        click(detail, R.id.fabPlay);
        press(alert(), DialogInterface.BUTTON_NEGATIVE);
        // Film 1003 has no film URL, so the app opens the plain video player instead of the
        // YouTube one and plays the default video from the settings.
        PlayerVideoActivity player = startNext(detail, PlayerVideoActivity.class);
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.videoView));
        assertEquals(settings().getVideoDefault(), video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        backFromPlayer(detail, player);
        // Back from this player brings the rating prompt too.
        assertEquals(detail.getString(R.string.please_rating), message(alert()));
    }

    @Test
    public void rateTheAppFromTheDrawerOpensItsStorePage() {
        MainActivity home = startHome();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_rating, 0);
        // The drawer item goes straight to the store page, with no dialog first.
        assertStorePage(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void failedCallsShowSorryWithTheMessageOfTheirKind() throws IOException {
        // HTTP 404 from the stand-in (unknown script), here for the report on the detail screen.
        ConfigUrl configUrl = settings();
        // The real script name is kept so the config can be restored for the later cases.
        String configScript = configUrl.getEndPointConfig();
        configUrl.setEndPointConfig("no-such-script");
        store(configUrl);
        MainActivity home = startHome();
        MovieDetailActivity detail = openFromRow(home, home.findViewById(R.id.rcv_classic_movie), 1001);
        // The home screen's settings call and the comments call fail too, each with the same
        // message.
        waitFor(() -> shownMessage(false) != null); // the home's settings and the comments fail first
        // The extra 500 ms lets any further failing calls show their message before they are
        // dismissed together.
        idle(500);
        dismissSorry("Sorry! Unknown script: no-such-script");
        click(detail, R.id.tvSendErrorLink);
        waitFor(() -> shownMessage(false) != null);
        dismissSorry("Sorry! Unknown script: no-such-script");
        // A failed report shows no success toast.
        assertFalse(toast(detail, R.string.submit_success));

        int port;
        // Binding to port 0 and closing at once yields a port with nothing listening on it, so the
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        configUrl.setEndPointConfig(configScript);
        configUrl.setBaseUrl("http://127.0.0.1:" + port + "/macros/s/");
        store(configUrl);
        // A fresh MainActivity rereads the stored config and so calls the dead port.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> shownMessage(false) != null);
        idle(300);
        dismissSorry("Sorry! Failed to connect to /127.0.0.1:" + port);

        // No connection: the call never reaches the stand-in.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        configUrl.setBaseUrl(server.baseUrl());
        store(configUrl);
        int calls = server.requests("getTop").size();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> shownMessage(false) != null);
        idle(300);
        dismissSorry("Sorry! No internet connection");
        // The unchanged count shows the call was stopped before any request went out.
        assertEquals(calls, server.requests("getTop").size());
    }

    // Helpers, the static ones shared with DetailRulesTest.

    static void idle(long millis) {
        // Idles the main looper in steps until the wall-clock time has passed. idleUntil stops
        // after ten seconds, so idle never waits longer than that; idle(300) runs about fifteen 20
        // ms rounds.
        long end = System.currentTimeMillis() + millis;
        StartApp.idleUntil(() -> System.currentTimeMillis() >= end);
    }

    static ConfigUrl settings() {
        // Tests change this ConfigUrl and save it with store to steer later calls.
        return RealmHelper.getInstance().getBaseUrl();
    }

    static MovieInfo movie(RecyclerView list, long id) {
        // Finds the movie by id, not by position, so row order does not matter.
        return data(list).get(position(list, id));
    }

    static MovieDetailActivity openFromRow(Activity from, RecyclerView list, long id) {
        clickItem(list, position(list, id));
        return startNext(from, MovieDetailActivity.class);
    }

    @SuppressWarnings("unchecked")
    static List<Comment> comments(RecyclerView list) {
        // Before the first page arrives, data is null; an empty list lets size checks inside
        // waitFor run without throwing.
        List<Comment> data = ((BaseRecyclerViewPagingAdapter<Comment>) list.getAdapter()).getData();
        return data == null ? java.util.Collections.emptyList() : data;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean toast(Activity activity, int text) {
        // Only the latest toast is compared, so a matching toast followed by another one reads as
        // false.
        return activity.getString(text).equals(ShadowToast.getTextOfLatestToast());
    }

    static Bitmap bitmap(ImageView view) {
        // The message shows which drawable was there when the view holds something other than a
        // bitmap.
        assertTrue(String.valueOf(view.getDrawable()), view.getDrawable() instanceof BitmapDrawable);
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static AlertDialog alert() {
        // Fails when the latest shown dialog is not an AlertDialog, including when no dialog
        // shows.
        assertTrue("no alert shows", shownDialog() instanceof AlertDialog);
        return (AlertDialog) shownDialog();
    }

    static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idling after the click runs the work the button posted, such as starting the next
        // activity, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void assertStorePage(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The Play Store URI carries the app's own package name.
        assertEquals("market://details?id=com.sollelio.freemovieero", intent.getDataString());
    }

    static Dialog nickDialog() {
        // All shown dialogs are scanned, not only the latest one, and the first one still showing
        // with a nickname field wins.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.edtNickName) != null) return dialog;
        }
        return null;
    }

    static void dismissSorry(String expected) {
        // shownMessage(false) only looks; shownMessage(true) is taken here as removing the
        // message, since the loop ends by asserting none remains. The cap of nine keeps the loop
        // finite, so messages that keep coming fail the final assertion instead. For example, two
        // failing calls mean two rounds.
        for (int i = 0; i < 9 && shownMessage(false) != null; i++) assertEquals(expected, shownMessage(true));
        assertNull(shownMessage(false));
    }

    /** Back from the player; its result then reaches the detail screen. */
    static void backFromPlayer(MovieDetailActivity detail, Activity player) {
        // The player finishes on back, but its result is handed to the detail screen explicitly
        // with receiveResult, and the looper is then idled so the prompt it triggers is showing.
        player.onBackPressed();
        assertTrue(player.isFinishing());
        shadowOf(detail).receiveResult(player.getIntent(), shadowOf(player).getResultCode(),
                shadowOf(player).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<Map<String, String>> playLogs(ScriptServer server) {
        List<Map<String, String>> logs = server.requests("saveLog");
        // Keeps only the saveLog entries whose clickName is "Play Movie".
        logs.removeIf(query -> !"Play Movie".equals(query.get("clickName")));
        return logs;
    }

}

/*
 * Base class for Robolectric tests that drive the app's screens against a local script server and
 * then read back which requests the app sent it. Before each test, startApp points the app at that
 * server and stores the current settings again, which also clears the cached film repository.
 * Subclasses open screens with startHome or startNext, move and tap lists with scrollTo and
 * clickItem, and poll with waitFor until asynchronous loads land. The list helpers assume each
 * RecyclerView uses a BaseRecyclerViewPagingAdapter of MovieInfo.
 */
package com.sollelio.freemovieero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollelio.freemovieero.base.widget.BaseRecyclerViewPagingAdapter;
import com.sollelio.freemovieero.common.RealmHelper;
import com.sollelio.freemovieero.model.ConfigUrl;
import com.sollelio.freemovieero.model.FilmRepository;
import com.sollelio.freemovieero.model.MovieInfo;
import com.sollelio.freemovieero.ui.home.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import host.StartApp;
import scriptserver.ScriptServer;

/**
 * Each test starts the app as the start driver does: the Application, the stored ConfigUrl
 * pointed at the backend stand-in, then the screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ScriptServer server;

    @Before
    public void startApp() {
        // The returned server is kept so each test can count the requests the app sent it, looked
        // up by request name.
        server = StartApp.pointAppAtServer();
        // Saving the current base settings again runs store's reset of the repository field, so no
        // repository cached by an earlier test is reused.
        store(RealmHelper.getInstance().getBaseUrl());
    }

    /**
     * Stores the settings; the repository is built from them again, as in a new process.
     */
    protected static void store(ConfigUrl configUrl) {
        RealmHelper.getInstance().saveConfigUrl(configUrl);
        try {
            Field field = FilmRepository.class.getDeclaredField("filmRepository");
            field.setAccessible(true);
            // The null receiver targets the static field, and the null value clears the cached
            // instance.
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A reflection failure, such as a renamed field, fails the test instead of being
            // swallowed.
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    protected static List<MovieInfo> data(RecyclerView list) {
        return ((BaseRecyclerViewPagingAdapter<MovieInfo>) list.getAdapter()).getData();
    }

    protected static int position(RecyclerView list, long id) {
        // A linear search by id; data(list) is read again on each pass, so the current contents
        // are always used.
        for (int i = 0; i < data(list).size(); i++) {
            if (data(list).get(i).getId() == id) return i;
        }
        // An absent id fails the test here rather than returning -1 to the caller.
        throw new AssertionError("movie " + id + " is not listed");
    }

    protected static void waitFor(BooleanSupplier condition) {
        assertTrue("timed out", StartApp.idleUntil(condition));
    }

    protected MainActivity startHome() {
        // setup() takes the activity through create, start and resume; waiting for the classic row
        // to fill means home's first load has returned.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView classic = activity.findViewById(R.id.rcv_classic_movie);
        waitFor(() -> classic.getAdapter().getItemCount() > 0);
        return activity;
    }

    /**
     * Waits until the activity has started the screen (one started after a reply, too), then
     * starts it.
     */
    protected static <A extends Activity> A startNext(Activity from, Class<A> screen) {
        // Only the head of the started-activities queue is checked, so a different screen queued
        // first makes this wait time out rather than skipping over it.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null
                && screen.getName().equals(shadowOf(from).peekNextStartedActivity().getComponent().getClassName()));
        // getNextStartedActivity removes the intent from the queue, so a later startNext on the
        // same activity sees the next one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The new screen is built with the captured intent so that its extras reach it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Scrolls the list to the position and lays it out, as a user's scroll does.
     */
    protected static void scrollTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // An exact 1080x1920 measure and layout give the list a real size, so view holders near
        // the position are bound; scrollToPosition alone binds nothing here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    protected static void clickItem(RecyclerView list, int position) {
        scrollTo(list, position);
        // findViewHolderForAdapterPosition returns null unless the layout in scrollTo has put that
        // row on screen.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling the main looper runs whatever the click posted, such as a dialog or an activity
        // start, before the test checks for it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    protected static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed, and only a showing one is returned;
        // otherwise the result is null.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * The message of BaseActivity's bottom sheet showing ("title message"), closed with its button
     * when asked; null when none shows.
     */
    protected static String shownMessage(boolean close) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dialogs without a tv_msg view, or no longer showing, are skipped, so only the bottom
            // sheet matches.
            TextView msg = dialog.isShowing() ? dialog.findViewById(R.id.tv_msg) : null;
            if (msg == null) continue;
            if (close) dialog.findViewById(R.id.btn_yes).performClick();
            // The first match wins: a title "A" and a message "B" give "A B".
            return ((TextView) dialog.findViewById(R.id.tv_title)).getText() + " " + msg.getText();
        }
        return null;
    }
}

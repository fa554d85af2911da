/*
 * Drives the main browsing paths end to end: home's configured titles, slider, rows and saved
 * support contacts, pull to refresh, opening free and VIP movies, category paging, the drawer, and
 * search. Each test starts with startHome, moves to the next screen with startNext, and checks
 * both what the views show and which requests the inherited server received. Because replies
 * arrive asynchronously, every check on loaded data goes through waitFor.
 */
package com.sollelio.freemovieero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.sollelio.freemovieero.common.SharedPrefsManager;
import com.sollelio.freemovieero.model.MovieInfo;
import com.sollelio.freemovieero.ui.category.CategoryMovieActivity;
import com.sollelio.freemovieero.ui.home.MainActivity;
import com.sollelio.freemovieero.ui.home.adapter.SliderPagerAdapter;
import com.sollelio.freemovieero.ui.moviedetail.MovieDetailActivity;
import com.sollelio.freemovieero.ui.search.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class BrowseTest extends AppTest {

    private static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // Reads the private mListener field and calls its onRefresh, so the screen's reload runs
        // without a swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void homeShowsSliderRowsTitlesAndSavesSupportContacts() throws Exception {
        MainActivity home = startHome();
        TextView classicTitle = home.findViewById(R.id.tvClassicMovie);
        // Waiting for both the configured title and a saved Facebook contact means the config
        // reply has reached both the views and the preferences.
        waitFor(() -> "Golden Classics".contentEquals(classicTitle.getText())
                && !SharedPrefsManager.getInstance().getFacebook().isEmpty());
        assertEquals("Love Stories", ((TextView) home.findViewById(R.id.tvRomanceMovie)).getText().toString());
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // The drawer's menu titles are checked against the configured names, just like the row
        // titles.
        assertEquals("More to Watch", drawer.getMenu().findItem(R.id.nav_other).getTitle().toString());
        assertEquals("Web Picks", drawer.getMenu().findItem(R.id.nav_webView).getTitle().toString());
        assertEquals("movies.support.team", SharedPrefsManager.getInstance().getFacebook());
        assertEquals("15550142778", SharedPrefsManager.getInstance().getWhatapp());

        // The slider's adapter is cast so that its movies can be read directly.
        SliderPagerAdapter slider = (SliderPagerAdapter) ((ViewPager) home.findViewById(R.id.slider_pager)).getAdapter();
        waitFor(() -> slider.getCount() > 0);
        // Every slider movie must carry the feature flag.
        for (MovieInfo movie : slider.getData()) assertTrue(movie.getIsFeature());
        // The top row of a sheet is ordered by views: film 1002 has the most.
        assertEquals(1002, data(home.findViewById(R.id.rcv_classic_movie)).get(0).getId());
        // Without a VIP account the web row stays hidden.
        assertEquals(View.GONE, home.findViewById(R.id.rcv_web_movie).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tvWebMovie).getVisibility());

        // These counts are taken before the refresh; one refresh must add exactly five getTop
        // requests and one feature request.
        int tops = server.requests("getTop").size();
        int features = server.requests("feature").size();
        pullToRefresh(home.findViewById(R.id.swfRefresh));
        // The refresh counts as finished only once the spinner has also stopped.
        waitFor(() -> server.requests("getTop").size() == tops + 5 && server.requests("feature").size() == features + 1
                && !((SwipeRefreshLayout) home.findViewById(R.id.swfRefresh)).isRefreshing());

        // Leaving home stops the slider's timer thread.
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        // The count includes the timer of the MainActivity just built, so destroying that activity
        // must lower it.
        long timers = timerThreads();
        left.pause().stop().destroy();
        waitFor(() -> timerThreads() < timers);
    }

    private static long timerThreads() {
        // java.util.Timer names its threads "Timer-" plus a number by default, so this counts
        // every live Timer thread in the JVM; only a drop is asserted, which tolerates threads
        // left by others.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void aFreeMovieOpensItsDetailAndCountsAView() {
        MainActivity home = startHome();
        RecyclerView action = home.findViewById(R.id.rcv_action_movie);
        waitFor(() -> action.getAdapter().getItemCount() > 0);
        MovieInfo free = null;
        int position = 0;
        // Finds the first movie without the VIP mark in the action row; the test assumes there is
        // one.
        for (; position < data(action).size(); position++) {
            if (!data(action).get(position).getVip()) {
                free = data(action).get(position);
                break;
            }
        }
        // The count is taken before the click, so exactly one new updateView request is expected
        // from it.
        int views = server.requests("updateView").size();
        clickItem(action, position);

        MovieDetailActivity detail = startNext(home, MovieDetailActivity.class);
        assertEquals(free.getName(), detail.getMovieInfo().getName());
        String id = String.valueOf(free.getId());
        String name = free.getName();
        // The view count and the click log arrive independently, so the wait covers both; the log
        // is matched by its clickName parameter.
        waitFor(() -> server.requests("updateView").size() == views + 1
                && server.requests("saveLog").stream().anyMatch(log -> name.equals(log.get("clickName"))));
        // views is the index of the first updateView request after the click; its id parameter
        // must equal the opened movie's id as a string.
        assertEquals(id, server.requests("updateView").get(views).get("id"));
    }

    @Test
    public void aVipMovieWithoutVipAccountAsksToLogInOrRegister() {
        MainActivity home = startHome();
        RecyclerView classic = home.findViewById(R.id.rcv_classic_movie);
        // Relies on the first classic movie being VIP-marked.
        assertTrue(data(classic).get(0).getVip());
        clickItem(classic, 0);

        // Nothing is queued to start; an alert with the notify_acc_vip text shows instead.
        assertNull(shadowOf(home).getNextStartedActivity());
        Dialog dialog = shownDialog();
        assertNotNull(dialog);
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(home.getString(R.string.notify_acc_vip), message.getText().toString());
    }

    @Test
    public void categoryListPagesTwentyAtATimeAndRefreshes() throws Exception {
        MainActivity home = startHome();
        home.findViewById(R.id.tvClassicMovie).performClick();
        CategoryMovieActivity category = startNext(home, CategoryMovieActivity.class);
        RecyclerView list = category.findViewById(R.id.rcv_category);
        waitFor(() -> data(list) != null && data(list).size() == 20);
        // The first page asks from start 1.
        assertEquals("1", server.requests("getList").get(server.requests("getList").size() - 1).get("start"));

        scrollTo(list, 19);
        waitFor(() -> data(list).size() == 40);
        List<Map<String, String>> asked = server.requests("getList");
        // start is one more than the count already loaded: after 20 movies the next request asks
        // from 21.
        assertEquals("21", asked.get(asked.size() - 1).get("start"));
        HashSet<Long> ids = new HashSet<>();
        for (MovieInfo movie : data(list)) ids.add(movie.getId());
        // 40 distinct ids show that the second page added new movies rather than repeating the
        // first.
        assertEquals(40, ids.size());

        scrollTo(list, 39);
        waitFor(() -> data(list).size() == 45);

        pullToRefresh(category.findViewById(R.id.swfRefresh));
        // A refresh replaces the 45 loaded movies with the first page of 20.
        waitFor(() -> data(list).size() == 20);
    }

    @Test
    public void theDrawerOpensACategoryWithItsConfigTitle() {
        MainActivity home = startHome();
        TextView actionTitle = home.findViewById(R.id.tvActionMovie);
        // The drawer is used only after the configured titles have been applied to home.
        waitFor(() -> "Action & Adventure".contentEquals(actionTitle.getText()));
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_action, 0);

        CategoryMovieActivity category = startNext(home, CategoryMovieActivity.class);
        // The category's action bar must show the configured title, not a fixed label.
        assertEquals("Action & Adventure", category.getSupportActionBar().getTitle());
        RecyclerView list = category.findViewById(R.id.rcv_category);
        // The action category lists 5 movies, and each has category Action.
        waitFor(() -> data(list) != null && data(list).size() == 5);
        for (MovieInfo movie : data(list)) assertEquals("Action", movie.getCategory());
    }

    @Test
    public void searchFromHomeListsMatchesAndOpensOne() {
        MainActivity home = startHome();
        // A fresh MenuBuilder receives home's options menu, so the search item can be fired
        // without going through the toolbar.
        MenuBuilder menu = new MenuBuilder(home);
        home.onCreateOptionsMenu(menu);
        menu.performIdentifierAction(R.id.action_search, 0);
        SearchActivity search = startNext(home, SearchActivity.class);

        EditText keyword = search.findViewById(R.id.edtSearch);
        RecyclerView results = search.findViewById(R.id.rcvSearch);
        keyword.setText("lisbon");
        // Firing IME_ACTION_SEARCH submits the keyword the way the keyboard's search key does.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Lower-case "lisbon" matches "A Night in Lisbon", so the search ignores case.
        waitFor(() -> data(results) != null && data(results).size() == 1);
        assertEquals("A Night in Lisbon", data(results).get(0).getName());
        clickItem(results, 0);
        assertEquals("A Night in Lisbon", startNext(search, MovieDetailActivity.class).getMovieInfo().getName());

        keyword.setText("no such film");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A keyword with no match empties the list rather than keeping the earlier result.
        waitFor(() -> data(results).isEmpty());
    }
}

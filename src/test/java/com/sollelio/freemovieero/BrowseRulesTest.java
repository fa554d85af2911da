/*
 * Checks browsing rules that lie beneath the screens: category paging stops after a short page,
 * VIP-marked movies open only for a VIP account, and NetworkUtil.processError sorts each kind of
 * failure into an error kind with a message. The screen tests build CategoryMovieActivity directly
 * and compare request counts from the inherited server. The error test needs no screen and feeds
 * hand-built exceptions.
 */
package com.sollelio.freemovieero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Pair;

import androidx.recyclerview.widget.RecyclerView;

import com.sollelio.freemovieero.api.RefreshTokenExpired;
import com.sollelio.freemovieero.base.NetworkUtil;
import com.sollelio.freemovieero.base.NetworkUtil.NETWORK_ERROR;
import com.sollelio.freemovieero.common.SharedPrefsManager;
import com.sollelio.freemovieero.model.BaseMsgResponse;
import com.sollelio.freemovieero.model.MovieInfo;
import com.sollelio.freemovieero.ui.category.CategoryMovieActivity;
import com.sollelio.freemovieero.ui.home.MainActivity;
import com.sollelio.freemovieero.ui.moviedetail.MovieDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

public class BrowseRulesTest extends AppTest {

    private static CategoryMovieActivity category(String type) {
        // The same string is passed both as the TITLE extra and as the type_movie extra.
        Intent intent = new Intent().putExtra("TITLE", type).putExtra("type_movie", type);
        return Robolectric.buildActivity(CategoryMovieActivity.class, intent).setup().get();
    }

    @Test
    public void loadMoreStopsOnceAPageComesBackShort() {
        RecyclerView list = category("Classic").findViewById(R.id.rcv_category);
        // 20 is one full page; the null check also covers the wait before the first reply.
        waitFor(() -> data(list) != null && data(list).size() == 20);
        // Scrolling to the last row, index 19, brings the next page, taking the list from 20 to
        // 40; the third page holds only 5, giving 45.
        scrollTo(list, 19);
        waitFor(() -> data(list).size() == 40);
        scrollTo(list, 39);
        waitFor(() -> data(list).size() == 45);
        // The request count is taken after the last page has arrived, so any later getList request
        // means the end of the list was not respected.
        int asked = server.requests("getList").size();
        // A one-second wall-clock deadline bounds the wait below.
        long settled = System.currentTimeMillis() + 1000;
        // 45 is not a full page of 20: the end of the list asks for nothing more.
        scrollTo(list, 44);
        // Scrolling away and back to the end checks that a repeated pass over the last row asks
        // for nothing either.
        scrollTo(list, 0);
        scrollTo(list, 44);
        // Long enough for a request the scroll would have sent.
        waitFor(() -> server.requests("getList").size() > asked || System.currentTimeMillis() > settled);
        assertEquals(asked, server.requests("getList").size());
        assertEquals(45, data(list).size());
    }

    @Test
    public void vipMoviesOpenOnlyForVipAccounts() {
        CategoryMovieActivity locked = category("Classic");
        RecyclerView list = locked.findViewById(R.id.rcv_category);
        waitFor(() -> data(list) != null && !data(list).isEmpty());
        int vip = 0;
        while (!data(list).get(vip).getVip()) vip++;
        clickItem(list, vip);
        // No screen is queued; the blocked VIP item shows a dialog instead.
        assertNull(shadowOf(locked).getNextStartedActivity());
        assertNotNull(shownDialog());
        // A movie whose data has no vip mark opens like a free one.
        CategoryMovieActivity other = category("Other");
        RecyclerView otherList = other.findViewById(R.id.rcv_category);
        waitFor(() -> data(otherList) != null && !data(otherList).isEmpty());
        clickItem(otherList, position(otherList, 4003));
        assertEquals("The Quiet Mountain", startNext(other, MovieDetailActivity.class).getMovieInfo().getName());

        // The account is marked VIP before the next screen is built, so the same index now opens
        // its detail.
        SharedPrefsManager.getInstance().saveAccVip(true);
        CategoryMovieActivity open = category("Classic");
        RecyclerView vipList = open.findViewById(R.id.rcv_category);
        waitFor(() -> data(vipList) != null && !data(vipList).isEmpty());
        // vip is the index found in the locked list, which assumes both Classic loads return
        // movies in the same order.
        clickItem(vipList, vip);
        assertEquals(data(vipList).get(vip).getName(), startNext(open, MovieDetailActivity.class).getMovieInfo().getName());

        // Home reads the account at its start: a VIP account sees the web row.
        MainActivity home = startHome();
        RecyclerView web = home.findViewById(R.id.rcv_web_movie);
        // isShown is false while the web row is GONE, so this waits for it to be visible and hold
        // 3 items.
        waitFor(() -> web.isShown() && web.getAdapter().getItemCount() == 3);
    }

    private static HttpException http(int code, String body) {
        // Response.error builds a Retrofit error response with this status and JSON body, wrapped
        // in an HttpException.
        return new HttpException(Response.error(code, ResponseBody.create(MediaType.parse("application/json"), body)));
    }

    private static void assertError(NETWORK_ERROR kind, String msg, Throwable error) {
        // The pair's first element is the error kind; the second carries the message.
        Pair<NETWORK_ERROR, BaseMsgResponse> pair = NetworkUtil.processError(error);
        assertEquals(kind, pair.first);
        assertEquals(msg, pair.second.getMsg());
    }

    @Test
    public void networkErrorsAreSortedIntoKindsWithTheirMessages() {
        String body = "{\"errorMessages\":[\"Unknown type: x\"]}";
        // A 400 passes the body's first errorMessages entry through, while a 500 ignores the body
        // and uses a fixed text.
        assertError(NETWORK_ERROR.HTTP_CLIENT, "Unknown type: x", http(400, body));
        assertError(NETWORK_ERROR.HTTP_SERVER, "An error occurred from the server!", http(500, body));
        // Both 401 and 990 map to REFRESH_TOKEN_EXPIRED with the fixed session text, not the text
        // of the body.
        assertError(NETWORK_ERROR.REFRESH_TOKEN_EXPIRED, "The login session has expired. Please login again.", http(401, body));
        assertError(NETWORK_ERROR.REFRESH_TOKEN_EXPIRED, "The login session has expired. Please login again.", http(990, body));
        assertError(NETWORK_ERROR.NOT_PERMISSION, "The directory is read-only", http(403, body));
        // A timeout is sorted as SOCKET_TIMEOUT but carries the same server text as a 500.
        assertError(NETWORK_ERROR.SOCKET_TIMEOUT, "An error occurred from the server!", new SocketTimeoutException("slow"));
        assertError(NETWORK_ERROR.IO, "No internet connection!", new UnknownHostException("host"));
        // An UnknownHostException held as the cause is still recognised as IO.
        assertError(NETWORK_ERROR.IO, "No internet connection!", new RuntimeException(new UnknownHostException("host")));
        // Any other IOException keeps its own message.
        assertError(NETWORK_ERROR.IO, "Connection refused", new IOException("Connection refused"));
        // RefreshTokenExpired keeps its own message, unlike the 401 case above.
        assertError(NETWORK_ERROR.REFRESH_TOKEN_EXPIRED, "expired", new RefreshTokenExpired("expired"));
        // Anything unmatched falls to UN_EXPECTED with a fixed text.
        assertError(NETWORK_ERROR.UN_EXPECTED, "An unknown error!", new IllegalStateException());
    }
}

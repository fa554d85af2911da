// Stand-in for the Android device that hosts the app: under Robolectric it does the host's part
// and no more (the Application, then MainActivity built and resumed, the main looper idled),
// with the app pointed at the backend stand-in (stubs/server), and prints what the home screen
// shows. Run it with: mvn -q test-compile exec:exec@start
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.sollelio.freemovieero.R;
import com.sollelio.freemovieero.base.widget.BaseRecyclerViewPagingAdapter;
import com.sollelio.freemovieero.common.RealmHelper;
import com.sollelio.freemovieero.model.ConfigUrl;
import com.sollelio.freemovieero.model.MovieInfo;
import com.sollelio.freemovieero.ui.home.MainActivity;
import com.sollelio.freemovieero.ui.home.adapter.SliderPagerAdapter;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import scriptserver.ScriptServer;

public class StartApp {
    private static ScriptServer server;

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Home.class);
        for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * The backend stand-in, one per JVM, and the stored ConfigUrl pointed at it (a setting, as a
     * user would store it). Call after the Application has started.
     */
    public static ScriptServer pointAppAtServer() {
        if (server == null) server = ScriptServer.start();
        ConfigUrl configUrl = RealmHelper.getInstance().getBaseUrl();
        configUrl.setBaseUrl(server.baseUrl());
        RealmHelper.getInstance().saveConfigUrl(configUrl);
        return server;
    }

    /**
     * Idles the main looper until the condition holds, for at most ten seconds.
     */
    public static boolean idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Home {
        @Test
        public void show() {
            pointAppAtServer();
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            int[] titles = {R.id.tvClassicMovie, R.id.tvActionMovie, R.id.tvRomanceMovie, R.id.tvOtherMovie, R.id.tvWebMovie};
            int[] lists = {R.id.rcv_classic_movie, R.id.rcv_action_movie, R.id.rcv_romance_movie, R.id.rcv_other_movie, R.id.rcv_web_movie};
            // The four category rows filled, or a message shown.
            idleUntil(() -> {
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) return true;
                for (int i = 0; i < 4; i++) {
                    if (((RecyclerView) activity.findViewById(lists[i])).getAdapter().getItemCount() == 0) return false;
                }
                return true;
            });

            System.out.println("== " + activity.getSupportActionBar().getTitle());
            for (int i = 0; i < titles.length; i++) {
                TextView title = activity.findViewById(titles[i]);
                if (!title.isShown()) continue;
                StringBuilder line = new StringBuilder("[" + title.getText() + "]");
                BaseRecyclerViewPagingAdapter<?> adapter = (BaseRecyclerViewPagingAdapter<?>) ((RecyclerView) activity.findViewById(lists[i])).getAdapter();
                if (adapter.getData() != null) {
                    for (Object movie : adapter.getData()) {
                        line.append("  ").append(((MovieInfo) movie).getName()).append(((MovieInfo) movie).getVip() ? " (VIP)" : "");
                    }
                }
                System.out.println(line);
            }
            StringBuilder featured = new StringBuilder("Featured:");
            for (MovieInfo movie : ((SliderPagerAdapter) ((ViewPager) activity.findViewById(R.id.slider_pager)).getAdapter()).getData()) {
                featured.append("  ").append(movie.getName());
            }
            System.out.println(featured);
            Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
            StringBuilder items = new StringBuilder("Drawer:");
            for (int i = 0; i < drawer.size(); i++) items.append(" | ").append(drawer.getItem(i).getTitle());
            System.out.println(items);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                TextView title = dialog.findViewById(R.id.tv_title);
                TextView msg = dialog.findViewById(R.id.tv_msg);
                System.out.println("Message: " + (title == null ? "" : title.getText()) + " " + (msg == null ? "" : msg.getText()));
            }
            if (ShadowToast.getTextOfLatestToast() != null) System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}

/*
 * End-to-end Robolectric tests of the account flows, each started where a user would start it.
 * They cover logging in from the VIP dialog, paying with PayPal then registering, becoming VIP
 * through missions, the support and policy screens, and the update check on every return home.
 * Each test gets an eight-character random suffix, used for its device id, usernames and
 * transactions, so records on the shared server stay apart. The helpers chain the flow:
 * payWithPayPal confirms a built PayPal sale and returns registration, register fills it and
 * returns login, and newAccount runs both.
 */
package com.sollelio.freemovieero;

import static com.sollelio.freemovieero.DetailTest.alert;
import static com.sollelio.freemovieero.DetailTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.sollelio.freemovieero.common.SharedPrefsManager;
import com.sollelio.freemovieero.model.MovieInfo;
import com.sollelio.freemovieero.ui.becomevip.BecomeVipActivity;
import com.sollelio.freemovieero.ui.home.MainActivity;
import com.sollelio.freemovieero.ui.login.LoginActivity;
import com.sollelio.freemovieero.ui.moviedetail.MovieDetailActivity;
import com.sollelio.freemovieero.ui.paypal.PayPalInforActivity;
import com.sollelio.freemovieero.ui.policy.PolicyVipAccActivity;
import com.sollelio.freemovieero.ui.register.RegisterActivity;
import com.sollelio.freemovieero.ui.support.SupportActivity;
import com.sollelio.freemovieero.ui.webview.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.UUID;

/**
 * The account jobs, each from where the user starts it: login, paying for VIP, registering,
 * becoming VIP by missions, support and policy, and the update check.
 */
public class AccountTest extends AppTest {
    /**
     * Appended to the device id, usernames and transaction ids, so that each test's records can be
     * found apart from others.
     */
    protected String unique;

    @Before
    public void newDevice() {
        // Each test is its own device, so no payment of another test can be used here.
        unique = UUID.randomUUID().toString().substring(0, 8);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-" + unique);
    }

    @After
    public void noUpdate() {
        // Clearing the flag keeps a later test from seeing an update that this class turned on.
        AppUpdateManagerFactory.setUpdateAvailableForTest(false);
    }

    @Test
    public void loginFromTheVipDialogMakesTheAccountVip() {
        String user = "login-" + unique;
        // The account is made through the real payment and registration flow before home opens.
        newAccount(user, "secret1", "Ada Lovelace");
        MainActivity home = startHome();
        Activity login = openLoginFromVipDialog(home);
        SharedPrefsManager prefs = SharedPrefsManager.getInstance();

        int logins = server.requests("login").size();
        // With both fields blank, the tap is refused on the device and the login request count
        // stays the same.
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals(login.getString(R.string.complete_info), ShadowToast.getTextOfLatestToast());
        assertEquals(logins, server.requests("login").size());

        logIn(login, user, "wrong");
        // A wrong password shows login_faild, leaves the account non-VIP and keeps the login
        // screen open.
        waitFor(() -> login.getString(R.string.login_faild).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(prefs.getIsAccVip());
        assertFalse(login.isFinishing());

        logIn(login, user, "secret1");
        // A correct login finishes the screen and stores the VIP flag and the full name in
        // preferences.
        waitFor(login::isFinishing);
        assertTrue(prefs.getIsAccVip());
        assertEquals("Ada Lovelace", prefs.getFullName());
        // The login log arrives as a request of its own, so the test waits for it. It carries an
        // empty password and the account's full name.
        waitFor(() -> lastRequest("saveLogLogin", "username", user) != null);
        Map<String, String> log = lastRequest("saveLogLogin", "username", user);
        assertEquals("", log.get("password"));
        assertEquals("Ada Lovelace", log.get("fullname"));

        // The login screen's result is passed back to home by hand, and home then shows
        // login_success.
        shadowOf(home).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals(home.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        // A new home instance reads the stored name and shows the VIP badge in the drawer header.
        NavigationView drawer = startHome().findViewById(R.id.nav_view);
        View header = drawer.getHeaderView(0);
        assertEquals("Ada Lovelace", ((TextView) header.findViewById(R.id.tvFullName)).getText().toString());
        assertEquals(View.VISIBLE, header.findViewById(R.id.linear_vip).getVisibility());
    }

    @Test
    public void payForVipFromTheVipDialogSavesThePaymentAndOpensRegistration() {
        MainActivity home = startHome();
        // The test waits until the LINE handle is stored, so the contact rows on the pay screen
        // have every handle when tapped later.
        waitFor(() -> !SharedPrefsManager.getInstance().getLine().isEmpty());
        // Movie 1002 is a VIP movie, so a user without a VIP account gets the dialog, and its
        // positive button leads to payment.
        tapMovie(home, R.id.rcv_classic_movie, 1002);
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        PayPalInforActivity pay = startNext(home, PayPalInforActivity.class);
        waitFor(() -> pay.findViewById(R.id.btnPayPal).isEnabled());

        pay.findViewById(R.id.btnPayPal).performClick();
        Intent payPal = shadowOf(pay).getNextStartedActivityForResult().intent;
        assertEquals(PaymentActivity.class.getName(), payPal.getComponent().getClassName());
        // The payment carries the config's fee, currency and service name, and the configuration
        // extra below shows the sandbox environment.
        PayPalPayment payment = payPal.getParcelableExtra(PaymentActivity.EXTRA_PAYMENT);
        assertEquals("4.99", payment.toJSONObject().optString("amount"));
        assertEquals("USD", payment.toJSONObject().optString("currency_code"));
        assertEquals("VIP account", payment.toJSONObject().optString("short_description"));
        assertTrue(payPal.getParcelableExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION).toString()
                .contains("environment:" + PayPalConfiguration.ENVIRONMENT_SANDBOX));

        // A confirmed sale opens registration and saves the transaction under this test's device
        // id, with its amount.
        confirm(pay, payPal, "TX-" + unique);
        startNext(pay, RegisterActivity.class);
        Map<String, String> saved = lastRequest("saveTransition", "deviceId", "device-" + unique);
        assertTrue(saved.get("transitionDetail").contains("TX-" + unique));
        assertEquals("4.99", saved.get("amount"));

        // The pay screen has the same contact rows as support, with the same links.
        assertContactRowsOpenTheirApps(pay);
    }

    @Test
    public void registerAfterPaymentThenLoginOpensVipMoviesAndTheWebRow() {
        String user = "reg-" + unique;
        RegisterActivity register = payWithPayPal();
        int before = server.requests("register").size();
        LoginActivity login = register(register, user, "pw-" + unique, "Grace Hopper");
        // The request at the old count is the one this test sent. It carries the device id, which
        // links the registration to the payment.
        Map<String, String> sent = server.requests("register").get(before);
        assertEquals(user, sent.get("username"));
        assertEquals("Grace Hopper", sent.get("fullname"));
        assertEquals("device-" + unique, sent.get("deviceId"));
        // Registering alone does not make the account VIP; the flag is set only by logging in.
        assertFalse(SharedPrefsManager.getInstance().getIsAccVip());

        logIn(login, user, "pw-" + unique);
        waitFor(login::isFinishing);
        assertTrue(SharedPrefsManager.getInstance().getIsAccVip());
        // The password goes in the form body, in no URL.
        assertTrue(server.urlQueries().stream().noneMatch(query -> query.contains("pw-" + unique)));

        MainActivity home = startHome();
        RecyclerView web = home.findViewById(R.id.rcv_web_movie);
        // After a VIP login, home shows the web movie row and fills it from the server.
        assertEquals(View.VISIBLE, web.getVisibility());
        waitFor(() -> web.getAdapter().getItemCount() > 0);
        // Now that the account is VIP, movie 1002 opens its detail screen with the MovieInfo in
        // "DATA" instead of the dialog.
        tapMovie(home, R.id.rcv_classic_movie, 1002);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(MovieDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1002, ((MovieInfo) detail.getSerializableExtra("DATA")).getId());
        tapMovie(home, R.id.rcv_web_movie, 5002);
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // A web movie opens WebViewActivity with its page address, built from the server base by
        // replacing the script path with the media page.
        assertEquals(server.baseUrl().replace("/macros/s/", "/media/web-2.html"), page.getStringExtra("DATA"));
    }

    @Test
    public void becomeVipListsTheMissionsAndLogsTheOneTapped() {
        MainActivity home = startHome();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_becomeVip, 0);
        BecomeVipActivity vip = startNext(home, BecomeVipActivity.class);
        ListView missions = vip.findViewById(R.id.lvMission);
        // Missions load from the server asynchronously, and exactly three are expected.
        waitFor(() -> missions.getAdapter() != null && missions.getAdapter().getCount() == 3);
        // getView builds row 1 directly, without a layout pass, so its title can be read.
        View row = missions.getAdapter().getView(1, null, missions);
        assertEquals("Rate the app", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());

        // Clicking the row logs the mission's name, content and type under this device and shows
        // submit_success.
        missions.performItemClick(row, 1, 1);
        waitFor(() -> vip.getString(R.string.submit_success).equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> log = lastRequest("saveLogMission", "deviceId", "device-" + unique);
        assertEquals("Rate the app", log.get("name"));
        assertEquals("Give the app a rating in the store.", log.get("content"));
        assertEquals("rate", log.get("missionType"));
    }

    @Test
    public void supportAndPolicyScreensShowTheirContents() {
        MainActivity home = startHome();
        waitFor(() -> !SharedPrefsManager.getInstance().getLine().isEmpty());
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_support, 0);
        SupportActivity support = startNext(home, SupportActivity.class);
        // The support screen's title comes from the support string.
        assertEquals(support.getString(R.string.support), support.getSupportActionBar().getTitle());
        assertContactRowsOpenTheirApps(support);

        Activity login = openLoginFromVipDialog(home);
        login.findViewById(R.id.tvPolicy).performClick();
        // From login, the policy link opens the policy text, and the register link opens the
        // PayPal screen, where registration starts.
        PolicyVipAccActivity policy = startNext(login, PolicyVipAccActivity.class);
        assertEquals(policy.getString(R.string.policy_vip_acc), ((TextView) policy.findViewById(R.id.tvPolicyContent)).getText().toString());
        login.findViewById(R.id.tvRegister).performClick();
        assertEquals(PayPalInforActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachReturnHomeChecksForAnUpdateAndTellsOnlyWhenOneIsAvailable() {
        // setup runs create, start and resume, which gives home its first update check.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        waitFor(() -> ((RecyclerView) home.findViewById(R.id.rcv_classic_movie)).getAdapter().getItemCount() > 0);
        // Going from pause through resume again stands for a return to home. With no update, no
        // message is shown.
        controller.pause().stop().restart().start().resume();
        waitFor(() -> true);
        assertNull(shownMessage(false));

        // A failed check, even one without a message, is only logged.
        AppUpdateManagerFactory.setFailureForTest(new Exception());
        controller.pause().stop().restart().start().resume();
        waitFor(() -> true);
        // The failure is cleared right away, so the next return's check does not fail too.
        AppUpdateManagerFactory.setFailureForTest(null);
        assertNull(shownMessage(false));

        // A message appears only when an update is available, and it ends with update_available.
        AppUpdateManagerFactory.setUpdateAvailableForTest(true);
        controller.pause().stop().restart().start().resume();
        waitFor(() -> shownMessage(false) != null);
        assertTrue(shownMessage(false).endsWith(home.getString(R.string.update_available)));
    }

    // ---- helpers

    /** Taps the movie with the id in the home row. */
    protected static void tapMovie(MainActivity home, int row, long id) {
        // position finds the adapter index of the movie with this id, and clickItem clicks that
        // row.
        RecyclerView list = home.findViewById(row);
        clickItem(list, position(list, id));
    }

    protected Activity openLoginFromVipDialog(MainActivity home) {
        tapMovie(home, R.id.rcv_classic_movie, 1002);
        // The negative button leads to login. Login is started for a result so that home can read
        // its outcome, and the test builds it from that same intent.
        press(alert(), DialogInterface.BUTTON_NEGATIVE);
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    protected static void logIn(Activity login, String username, String password) {
        ((EditText) login.findViewById(R.id.edtUsername)).setText(username);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
    }

    /**
     * Later matches overwrite earlier ones, so this returns the last matching request, or null
     * when there is none.
     */
    protected Map<String, String> lastRequest(String type, String key, String value) {
        Map<String, String> found = null;
        for (Map<String, String> q : server.requests(type)) {
            if (value.equals(q.get(key))) found = q;
        }
        return found;
    }

    /** PayPal's answer for the payment it was started with: a confirmed sale. */
    protected static void confirm(Activity pay, Intent payPal, String transactionId) {
        // A PaymentConfirmation is built from a Parcel. The fields are written in the order its
        // CREATOR reads them: environment, the payment, then the proof-of-payment class name and
        // its strings.
        PayPalPayment payment = payPal.getParcelableExtra(PaymentActivity.EXTRA_PAYMENT);
        Parcel parcel = Parcel.obtain();
        parcel.writeString(PayPalConfiguration.ENVIRONMENT_SANDBOX);
        parcel.writeParcelable(payment, 0);
        parcel.writeString("com.paypal.android.sdk.payments.ProofOfPayment");
        for (String s : new String[]{"approved", "PAY-" + transactionId, "2020-03-01T10:00:00Z", "sale", transactionId}) {
            parcel.writeString(s);
        }
        // The read position must return to the start before the CREATOR reads, or it would read
        // past the written data.
        parcel.setDataPosition(0);
        PaymentConfirmation confirmation = (PaymentConfirmation) PaymentConfirmation.CREATOR.createFromParcel(parcel);
        // Recycling returns the parcel to the pool once the confirmation has been built from it.
        parcel.recycle();
        // OK with the confirmation extra is the only result that saves the payment and opens
        // registration.
        shadowOf(pay).receiveResult(payPal, Activity.RESULT_OK,
                new Intent().putExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION, confirmation));
    }

    /** Pays on the PayPal screen, as a user who came to buy VIP; returns the registration screen. */
    protected RegisterActivity payWithPayPal() {
        // Paying as a user who came straight to the PayPal screen, rather than from a movie tap.
        PayPalInforActivity pay = Robolectric.buildActivity(PayPalInforActivity.class).setup().get();
        waitFor(() -> pay.findViewById(R.id.btnPayPal).isEnabled());
        pay.findViewById(R.id.btnPayPal).performClick();
        confirm(pay, shadowOf(pay).getNextStartedActivityForResult().intent, "TX-" + unique);
        return startNext(pay, RegisterActivity.class);
    }

    /**
     * Fills all three fields and taps register. A successful reply starts login, which startNext
     * returns.
     */
    protected LoginActivity register(RegisterActivity register, String user, String password, String fullName) {
        ((EditText) register.findViewById(R.id.edtFullName)).setText(fullName);
        ((EditText) register.findViewById(R.id.edtUsername)).setText(user);
        ((EditText) register.findViewById(R.id.edtPassword)).setText(password);
        register.findViewById(R.id.btnRegister).performClick();
        return startNext(register, LoginActivity.class);
    }

    protected void newAccount(String user, String password, String fullName) {
        // Leaves a paid and registered account on the server that is not logged in yet.
        LoginActivity login = register(payWithPayPal(), user, password, fullName);
        // Screens started so far are left behind: the test goes on from home.
        shadowOf(login).clearNextStartedActivities();
    }

    protected static void assertContactRowsOpenTheirApps(Activity screen) {
        // Each row's view id name paired with the link that its stored handle should open.
        String[][] rows = {
                {"linear_fb", "https://m.me/movies.support.team"},
                {"linear_whatapp", "https://wa.me/15550142778"},
                {"linear_telegram", "https://t.me/movies_support_team"},
                {"linear_line", "https://line.me/R/ti/p/movies.help.desk"}};
        for (String[] row : rows) {
            // Each row is looked up by its id name and must start an ACTION_VIEW with the expected
            // link. The row name is the assert message, so a failure points to its row.
            screen.findViewById(screen.getResources().getIdentifier(row[0], "id", screen.getPackageName())).performClick();
            Intent intent = shadowOf(screen).getNextStartedActivity();
            assertEquals(row[0], Intent.ACTION_VIEW, intent.getAction());
            assertEquals(row[0], row[1], intent.getDataString());
        }
    }
}

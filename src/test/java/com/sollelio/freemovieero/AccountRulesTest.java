/*
 * Robolectric tests of the account screens' rules. Blank fields on login or registration send no
 * request, and registering without a payment shows the server's reason. A payment reply without
 * success opens nothing, and PayPal results without a confirmation save nothing. The PayPal config
 * chooses sandbox or production and PayPal or the manual guide. Each test runs under a fresh
 * random ANDROID_ID and counts or filters the server's recorded requests to prove what was or was
 * not sent.
 */
package com.sollelio.freemovieero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.sollelio.freemovieero.model.ConfigPayPal;
import com.sollelio.freemovieero.ui.login.LoginActivity;
import com.sollelio.freemovieero.ui.paypal.PayPalInfoViewModel;
import com.sollelio.freemovieero.ui.paypal.PayPalInforActivity;
import com.sollelio.freemovieero.ui.paypal.PayPalManualActivity;
import com.sollelio.freemovieero.ui.register.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

/**
 * The rules the account jobs rest on: field checks, the payment reply, PayPal's result and the
 * PayPal config's branches.
 */
public class AccountRulesTest extends AppTest {
    /**
     * Holds this test's device id, set in newDevice and compared with the deviceId of recorded
     * requests.
     */
    private String device;

    @Before
    public void newDevice() {
        // A device of its own: no payment was ever saved from it.
        device = "device-" + UUID.randomUUID();
        // Writing ANDROID_ID into the emulated secure settings gives this test its own device id,
        // which requests carry as deviceId.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, device);
    }

    @Test
    public void loginAndRegisterRefuseEmptyFieldsAndRegisterNeedsAPayment() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The count taken before the tap lets the assert below prove that the refused login sent
        // nothing.
        int logins = server.requests("login").size();
        ((EditText) login.findViewById(R.id.edtUsername)).setText("someone");
        login.findViewById(R.id.btnLogin).performClick();
        // Only the username was filled in, so the password is the blank field that gets the focus.
        assertRefused(login, R.id.edtPassword);
        assertEquals(logins, server.requests("login").size());

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        int registers = server.requests("register").size();
        register.findViewById(R.id.btnRegister).performClick();
        // On a fresh register screen every field is blank, and the check stops at the first one,
        // the full name.
        assertRefused(register, R.id.edtFullName);
        ((EditText) register.findViewById(R.id.edtFullName)).setText("Alan Turing");
        ((EditText) register.findViewById(R.id.edtUsername)).setText("   ");
        register.findViewById(R.id.btnRegister).performClick();
        // Three spaces count as blank because the activity trims the text before checking it.
        assertRefused(register, R.id.edtUsername);
        ((EditText) register.findViewById(R.id.edtUsername)).setText("nopay-" + device);
        register.findViewById(R.id.btnRegister).performClick();
        // With name and username filled in, the password is now the first blank field.
        assertRefused(register, R.id.edtPassword);
        // None of the three refused taps reached the server.
        assertEquals(registers, server.requests("register").size());

        // Filled in, but this device never paid: the server's reason is shown and no login opens.
        ((EditText) register.findViewById(R.id.edtPassword)).setText("pw");
        register.findViewById(R.id.btnRegister).performClick();
        // The toast shows the server's msg, which the activity displays when the reply's success
        // is false.
        waitFor(() -> "No payment found for this device".equals(ShadowToast.getTextOfLatestToast()));
        // No login screen was started and registration stays open, because the activity moves on
        // only after a successful reply.
        assertNull(shadowOf(register).peekNextStartedActivity());
        assertFalse(register.isFinishing());
    }

    @Test
    public void aPaymentReplyWithoutSuccessOpensNoRegistration() {
        PayPalInforActivity pay = startPayPalScreen();
        // ViewModelProvider with the activity as owner returns the view model stored for that
        // activity, so its LiveData is the one the screen observes.
        PayPalInfoViewModel viewModel = new ViewModelProvider(pay).get(PayPalInfoViewModel.class);
        // The stand-in answers Success false for a payment without details.
        viewModel.saveTransitionDetail(pay, viewModel.getConfigUrl().getEndPointConfig(), "", "VIP account", "4.99", null);
        // The reply arrives asynchronously, so the test waits for FALSE instead of reading the
        // value once.
        waitFor(() -> Boolean.FALSE.equals(viewModel.getSaveTransitionMutableLiveData().getValue()));
        assertNull(shadowOf(pay).peekNextStartedActivity());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void payPalResultsOtherThanAConfirmationSaveNothing() {
        PayPalInforActivity pay = startPayPalScreen();
        String failed = pay.getString(R.string.payment_failed);

        // A cancelled payment shows the payment_failed toast exactly once.
        shadowOf(pay).receiveResult(startPayPal(pay), Activity.RESULT_CANCELED, null);
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());

        // RESULT_OK with no data intent is also treated as a failure, giving a second toast with
        // the same text.
        shadowOf(pay).receiveResult(startPayPal(pay), Activity.RESULT_OK, null);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(failed, ShadowToast.getTextOfLatestToast());

        // OK with data but no confirmation in it: nothing is saved, and nothing is told.
        shadowOf(pay).receiveResult(startPayPal(pay), Activity.RESULT_OK, new Intent());
        waitFor(() -> true);
        assertEquals(2, ShadowToast.shownToastCount());
        // Requests are matched by this test's deviceId, so payments saved by other tests on the
        // same server do not count.
        assertTrue(server.requests("saveTransition").stream().noneMatch(q -> device.equals(q.get("deviceId"))));
        assertNull(shadowOf(pay).peekNextStartedActivity());
    }

    @Test
    public void thePayPalConfigChoosesLiveOrSandboxAndPayPalOrTheManualGuide() {
        PayPalInforActivity pay = startPayPalScreen();
        // The config loaded at start uses the sandbox environment, which shows in the string form
        // of the configuration extra.
        assertTrue(startPayPal(pay).getParcelableExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION).toString()
                .contains("environment:" + PayPalConfiguration.ENVIRONMENT_SANDBOX));

        PayPalInfoViewModel viewModel = new ViewModelProvider(pay).get(PayPalInfoViewModel.class);
        // Setting the LiveData directly makes the screen rebuild its PayPal setup, and "live" maps
        // to the production environment.
        viewModel.getConfigPayPalMutableLiveData().setValue(config("live", true));
        assertTrue(startPayPal(pay).getParcelableExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION).toString()
                .contains("environment:" + PayPalConfiguration.ENVIRONMENT_PRODUCTION));

        // isPayPal false sends the button to the manual guide instead of PayPal. The guide shows
        // the account and the first step from the config.
        viewModel.getConfigPayPalMutableLiveData().setValue(config("live", false));
        pay.findViewById(R.id.btnPayPal).performClick();
        // startNext, like server and waitFor, comes from AppTest.
        PayPalManualActivity guide = startNext(pay, PayPalManualActivity.class);
        assertEquals("manual@movies.example", ((TextView) guide.findViewById(R.id.tvAccount)).getText().toString());
        assertEquals("Send the fee by hand.", ((TextView) guide.findViewById(R.id.tvStepOne)).getText().toString());
    }

    // ---- helpers

    private static void assertRefused(Activity screen, int emptyField) {
        // A refusal is the complete_info toast plus the focus on the field that was empty.
        assertEquals(screen.getString(R.string.complete_info), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.findViewById(emptyField).isFocused());
        // Resetting the toasts makes the next assert see only the toast of the next refusal.
        ShadowToast.reset();
    }

    private static PayPalInforActivity startPayPalScreen() {
        PayPalInforActivity pay = Robolectric.buildActivity(PayPalInforActivity.class).setup().get();
        // Taps wait until the button is enabled, so they do not land before the screen is ready.
        waitFor(() -> pay.findViewById(R.id.btnPayPal).isEnabled());
        return pay;
    }

    /** Taps the PayPal button; returns the PayPal screen it started for a result. */
    private static Intent startPayPal(PayPalInforActivity pay) {
        pay.findViewById(R.id.btnPayPal).performClick();
        // PayPal must be started for a result, because the payment's outcome comes back through
        // onActivityResult.
        Intent intent = shadowOf(pay).getNextStartedActivityForResult().intent;
        assertEquals(PaymentActivity.class.getName(), intent.getComponent().getClassName());
        // Clearing the started list lets every later call find only its own PayPal intent.
        shadowOf(pay).clearNextStartedActivities();
        return intent;
    }

    /** The config as the server sends it, with its environment and payment way. */
    private static ConfigPayPal config(String environment, boolean isPayPal) {
        // Gson fills ConfigPayPal from the JSON field names, so this is the same shape the server
        // sends: a fee of 4.99 in USD.
        return new Gson().fromJson("{\"stepOne\": \"Send the fee by hand.\", \"isPayPal\": " + isPayPal
                + ", \"clientId\": \"live-client\", \"environment\": \"" + environment + "\","
                + " \"accountPayPal\": \"manual@movies.example\", \"serviceName\": \"VIP account\","
                + " \"currencyUnit\": \"USD\", \"fee\": 4.99}", ConfigPayPal.class);
    }
}

/*
 * Runs the paid registration step. loadData asks the view model for the PayPal configuration. The
 * observer set up in initViews builds a sandbox or production PayPalConfiguration, starts
 * PayPalService and stores the fee, currency, service name and manual-payment text before enabling
 * the button. The button then either launches PayPal's PaymentActivity for the fee or opens
 * PayPalManualActivity. A confirmed payment is posted to the server as JSON, and a true save
 * result moves the user on to RegisterActivity.
 */
package com.sollelio.freemovieero.ui.paypal;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.sollelio.freemovieero.R;
import com.sollelio.freemovieero.base.BaseActivity;
import com.sollelio.freemovieero.base.NavigationBar;
import com.sollelio.freemovieero.common.ActivityUtil;
import com.sollelio.freemovieero.common.SharedPrefsManager;
import com.sollelio.freemovieero.ui.register.RegisterActivity;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import java.math.BigDecimal;

public class PayPalInforActivity extends BaseActivity<PayPalInfoViewModel> {

    /**
     * Static, so every instance of this activity shares it. It is assigned only in the config
     * observer and passed both to PayPalService and to each PaymentActivity launch.
     */
    private static PayPalConfiguration payPalConfiguration;

    private String currency_unit;
    /**
     * The amount charged; it is also sent to the server as the transaction amount, via
     * String.valueOf.
     */
    private float fee;
    private String serviceName;

    /**
     * Chooses the button's path: true pays in-app, false opens the manual guide. It stays false
     * until a config arrives.
     */
    private boolean isPayPalActive;
    private String payPalAccount;
    private String stepOne;

    private SharedPrefsManager prefsManager;

    /**
     * Matched in onActivityResult to recognise the result that PaymentActivity sends back.
     */
    private int PAY_PAL_CODE_REQUEST = 123;

    @BindView(R.id.btnPayPal)
    Button btnPayPal;

    @BindView(R.id.linear_fb)
    LinearLayout linear_fb;
    @BindView(R.id.linear_whatapp)
    LinearLayout linear_whatApp;
    @BindView(R.id.linear_telegram)
    LinearLayout linear_telegram;
    @BindView(R.id.linear_line)
    LinearLayout linear_line;


    /**
     * No extras are read here; every value this screen uses comes from the fetched config.
     */
    @Override
    public void handleExtras(Intent intent) {

    }

    @Override
    public int layoutID() {
        return R.layout.activity_pay_pal_infor;
    }

    @Override
    public String bannerAdsId() {
        return null;
    }

    @Override
    public String interstitialAdsId() {
        return null;
    }

    @Override
    public RelativeLayout viewRoot() {
        return null;
    }

    @Override
    public Pair<Toolbar, NavigationBar> toolbar() {
        return null;
    }

    @Override
    public void initViews() {
        // The action bar can be absent, so it is checked before the up arrow and title are set.
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.create_acc);
        }

        prefsManager = SharedPrefsManager.getInstance();

        viewModel.getConfigPayPalMutableLiveData().observe(this, configPayPal -> {
            if (configPayPal != null) {
                // environment SandBox
                if(configPayPal.getEnvironment().equalsIgnoreCase("test")){
                    // Sandbox is picked only when the environment equals "test", ignoring case;
                    // any other value, such as "live", selects production below.
                    payPalConfiguration = new PayPalConfiguration()
                            .environment(PayPalConfiguration.ENVIRONMENT_SANDBOX)
                            .clientId(configPayPal.getClientId());

                }
                // environment LIVE
                else {
                    payPalConfiguration = new PayPalConfiguration()
                            .environment(PayPalConfiguration.ENVIRONMENT_PRODUCTION)
                            .clientId(configPayPal.getClientId());
                }
                // get Service Paypal
                Intent intent = new Intent(PayPalInforActivity.this, PayPalService.class);
                // The same configuration object is given to PaymentActivity again in
                // doPaymentByPayPal.
                intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, payPalConfiguration);
                startService(intent);

                currency_unit = configPayPal.getCurrencyUnit();
                fee = configPayPal.getFee();
                serviceName = configPayPal.getServiceName();
                // The button is enabled once the payment values above are stored. The fields below
                // are set in the same main-thread callback, so they are in place before any click
                // handler can run.
                btnPayPal.setEnabled(true);

                isPayPalActive = configPayPal.isPayPal();
                payPalAccount = configPayPal.getAccountPayPal();
                stepOne = configPayPal.getStepOne();

            }

        });
    }

    @Override
    public void loadData() {
        // The endpoint comes from the repository's ConfigUrl; if it is null, the view model
        // substitutes its own value.
        viewModel.getConfigPayPal(viewModel.getConfigUrl().getEndPointConfig());

        // Only a true save result leaves this screen; a false result keeps the user here.
        viewModel.getSaveTransitionMutableLiveData().observe(this, aBoolean -> {
            if (aBoolean) {
                // Move to Register Screen
                startActivity(new Intent(PayPalInforActivity.this,RegisterActivity.class));
                // Finishing removes the payment page, so pressing back from registration does not
                // return to it.
                finish();
            }

        });
    }

    @Override
    public void handleEvent() {
        btnPayPal.setOnClickListener(v -> {
            // Payment by Paypal
            if (isPayPalActive) {
                // Uses the fee, currency and service name stored by the config observer.
                doPaymentByPayPal(fee,currency_unit,serviceName);
            }

            // Manual payment guide
            else {
                // The keys DATA and TITLE must match the ones PayPalManualActivity.handleExtras
                // reads.
                Intent intent = new Intent(PayPalInforActivity.this,PayPalManualActivity.class);
                intent.putExtra("DATA",payPalAccount);
                intent.putExtra("TITLE",stepOne);
                startActivity(intent);

            }


        });

        // Each contact row opens a messaging app through ActivityUtil, using a handle read from
        // SharedPrefsManager at click time.
        linear_fb.setOnClickListener(v ->{
            ActivityUtil.openFbMessenger(PayPalInforActivity.this,prefsManager.getFacebook());
        });
        linear_whatApp.setOnClickListener(v -> {
            ActivityUtil.openWhatApp(PayPalInforActivity.this,prefsManager.getWhatapp());
        });

        linear_telegram.setOnClickListener(v -> {
            ActivityUtil.openTelegram(PayPalInforActivity.this,prefsManager.getTelegram());
        });

        linear_line.setOnClickListener(v -> {
            ActivityUtil.openLineApp(PayPalInforActivity.this,prefsManager.getLine());
        });
    }

    @Override
    public Class<PayPalInfoViewModel> viewModelClass() {
        return PayPalInfoViewModel.class;
    }

    private void doPaymentByPayPal(float Price, String currency, String serviceTitle) {

        // The float is passed through String.valueOf before BigDecimal so its short decimal text
        // is used. For example, 4.99f becomes 4.99, not the long binary expansion that new
        // BigDecimal(double) would give.
        PayPalPayment payPalPayment
                = new PayPalPayment(new BigDecimal(String.valueOf(Price)), currency,
                             serviceTitle, PayPalPayment.PAYMENT_INTENT_SALE);

        Intent intent = new Intent(PayPalInforActivity.this, PaymentActivity.class);
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, payPalConfiguration);
        intent.putExtra(PaymentActivity.EXTRA_PAYMENT, payPalPayment);

        // The outcome returns to onActivityResult under PAY_PAL_CODE_REQUEST.
        startActivityForResult(intent, PAY_PAL_CODE_REQUEST);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow closes the screen; the event is still passed on to super.
        if(item.getItemId() == android.R.id.home){
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A failure toast is shown for any non-OK result code, and for RESULT_OK with no data
        // intent.
        if (requestCode == PAY_PAL_CODE_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    PaymentConfirmation confirmation = data.getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION);
                    if (confirmation != null) {
                        try {
                            // toString(4) pretty-prints with an indent of 4 and can throw
                            // JSONException, hence the try. The text is sent with the service
                            // name, the fee as a string and the stored FCM token.
                            String payDetail = confirmation.toJSONObject().toString(4);
                            viewModel.saveTransitionDetail(PayPalInforActivity.this,viewModel.getConfigUrl().getEndPointConfig(),payDetail,serviceName,String.valueOf(fee),prefsManager.getFCMToken());
                        } catch (Exception e) {
                        }
                    }
                }
                else{
                    Toast.makeText(PayPalInforActivity.this, R.string.payment_failed, Toast.LENGTH_LONG).show();

                }
            }
            else {
                Toast.makeText(PayPalInforActivity.this, R.string.payment_failed, Toast.LENGTH_LONG).show();
            }
        }


    }

    @Override
    protected void onDestroy() {
        // Stops the PayPalService started by the config observer, before the base teardown.
        stopService(new Intent(this, PayPalService.class));
        super.onDestroy();
    }
}

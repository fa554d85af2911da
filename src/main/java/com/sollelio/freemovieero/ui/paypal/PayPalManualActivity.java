/*
 * Shows the manual payment guide. handleExtras reads the account and the step text that
 * PayPalInforActivity passes under DATA and TITLE. initViews writes them into two text views and
 * sets the guide title and the up arrow. The screen loads no data and registers no handlers,
 * though viewModelClass still names PayPalInfoViewModel.
 */
package com.sollelio.freemovieero.ui.paypal;

import android.content.Intent;
import android.util.Pair;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.sollelio.freemovieero.R;
import com.sollelio.freemovieero.base.BaseActivity;
import com.sollelio.freemovieero.base.NavigationBar;

public class PayPalManualActivity extends BaseActivity<PayPalInfoViewModel> {

    @BindView(R.id.tvAccount)
    TextView tvAccount;
    @BindView(R.id.tvStepOne)
    TextView tvStepOne;

    private String payPalAccount;
    private String stepOne;

    @Override
    public int layoutID() {
        return R.layout.activity_pay_pal_manual;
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
    public void handleExtras(Intent intent) {
        // Either extra is null when the caller omitted it; initViews then leaves that view showing
        // its layout text.
        payPalAccount = intent.getStringExtra("DATA");
        stepOne = intent.getStringExtra("TITLE");
    }

    @Override
    public void initViews() {
        if(getSupportActionBar() != null){
            getSupportActionBar().setTitle(getString(R.string.guide_title));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // initViews reads values that handleExtras stored, so handleExtras must have run first.
        if (payPalAccount != null)
            tvAccount.setText(payPalAccount);
        if (stepOne != null)
            tvStepOne.setText(stepOne);

    }

    @Override
    public void loadData() {

    }

    @Override
    public void handleEvent() {

    }

    @Override
    public Class<PayPalInfoViewModel> viewModelClass() {
        return PayPalInfoViewModel.class;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow finishes this guide and returns to the payment screen; the event still
        // reaches super.
        if(item.getItemId() == android.R.id.home){
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}

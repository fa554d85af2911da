/*
 * Shows four contact rows from the contact layout. Each row opens a messenger app through
 * ActivityUtil, using the handle stored in SharedPrefsManager.
 */
package com.sollelio.freemovieero.ui.support;

import android.content.Intent;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.sollelio.freemovieero.R;
import com.sollelio.freemovieero.base.BaseActivity;
import com.sollelio.freemovieero.base.BaseViewModel;
import com.sollelio.freemovieero.common.ActivityUtil;
import com.sollelio.freemovieero.common.SharedPrefsManager;

/**
 * The support contacts that home saved, each row opening its app as PayPalInforActivity's rows do.
 */
public class SupportActivity extends BaseActivity<BaseViewModel> {

    @Override
    public void handleExtras(Intent intent) {
    }

    @Override
    public void initViews() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void handleEvent() {
        // Each listener calls the getter when it is clicked, not when it is set, so a handle
        // stored after this screen opened is still used.
        SharedPrefsManager prefsManager = SharedPrefsManager.getInstance();
        // Each row pairs its view id with the matching ActivityUtil opener and preference getter.
        // Tests find these rows by these view id names.
        findViewById(R.id.linear_fb).setOnClickListener(v -> ActivityUtil.openFbMessenger(this, prefsManager.getFacebook()));
        findViewById(R.id.linear_whatapp).setOnClickListener(v -> ActivityUtil.openWhatApp(this, prefsManager.getWhatapp()));
        findViewById(R.id.linear_telegram).setOnClickListener(v -> ActivityUtil.openTelegram(this, prefsManager.getTelegram()));
        findViewById(R.id.linear_line).setOnClickListener(v -> ActivityUtil.openLineApp(this, prefsManager.getLine()));
    }

    @Override
    public void loadData() {
    }

    @Override
    public int layoutID() {
        // The rows come from a layout shared under a contact name rather than one made for this
        // screen.
        return R.layout.layout_contact;
    }

    @Override
    public Class<BaseViewModel> viewModelClass() {
        return BaseViewModel.class;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

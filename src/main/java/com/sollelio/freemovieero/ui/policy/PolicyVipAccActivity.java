/*
 * Shows a fixed policy screen built from its layout, with only an up arrow that closes it. There
 * are no extras, events or loads, so the base view model is enough.
 */
package com.sollelio.freemovieero.ui.policy;

import android.content.Intent;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.sollelio.freemovieero.R;
import com.sollelio.freemovieero.base.BaseActivity;
import com.sollelio.freemovieero.base.BaseViewModel;

/**
 * The rules of a VIP account, shown from the login screen.
 */
public class PolicyVipAccActivity extends BaseActivity<BaseViewModel> {

    @Override
    public void handleExtras(Intent intent) {
    }

    @Override
    public void initViews() {
        // getSupportActionBar is null when the theme has no action bar, so the up arrow is enabled
        // only when a bar exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void handleEvent() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public int layoutID() {
        return R.layout.activity_policy_vip_acc;
    }

    @Override
    public Class<BaseViewModel> viewModelClass() {
        return BaseViewModel.class;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Pressing up finishes this screen and returns to whichever screen opened it.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

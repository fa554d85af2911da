package com.sollelio.freemovieero.ui.policy;

import android.content.Intent;
import android.util.Pair;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.sollelio.freemovieero.R;
import com.sollelio.freemovieero.base.BaseActivity;
import com.sollelio.freemovieero.base.BaseViewModel;
import com.sollelio.freemovieero.base.NavigationBar;

/**
 * The rules of a VIP account, shown from the login screen.
 */
public class PolicyVipAccActivity extends BaseActivity<BaseViewModel> {

    @Override
    public void handleExtras(Intent intent) {
    }

    @Override
    public void initViews() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.policy_title);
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
    public Pair<Toolbar, NavigationBar> toolbar() {
        return null;
    }

    @Override
    public Class<BaseViewModel> viewModelClass() {
        return BaseViewModel.class;
    }

    @Override
    public RelativeLayout viewRoot() {
        return null;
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
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

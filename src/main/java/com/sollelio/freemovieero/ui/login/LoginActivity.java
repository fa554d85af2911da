package com.sollelio.freemovieero.ui.login;

import android.content.Intent;
import android.util.Pair;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.sollelio.freemovieero.R;
import com.sollelio.freemovieero.base.BaseActivity;
import com.sollelio.freemovieero.base.NavigationBar;
import com.sollelio.freemovieero.common.SharedPrefsManager;
import com.sollelio.freemovieero.ui.paypal.PayPalInforActivity;
import com.sollelio.freemovieero.ui.policy.PolicyVipAccActivity;
import com.jakewharton.rxbinding3.view.RxView;

public class LoginActivity extends BaseActivity<LoginViewModel> {
    @BindView(R.id.edtUsername)
    EditText edtUsername;
    @BindView(R.id.edtPassword)
    EditText edtPassword;
    @BindView(R.id.btnLogin)
    Button btnLogin;
    @BindView(R.id.tvRegister)
    TextView tvRegister;
    @BindView(R.id.tvPolicy)
    TextView tvPolicy;

    private SharedPrefsManager prefsManager;

    @Override
    public void loadData() {
        viewModel.getLoginMutableLiveData().observe(this, login -> {
            if(login.getSuccess()){
                viewModel.saveLogLogin(this,
                        viewModel.getConfigUrl().getEndPointConfig(),
                        edtUsername.getText().toString(),
                        edtPassword.getText().toString(),
                        login.getFullname(),
                        prefsManager.getFCMToken());
                prefsManager.saveAccVip(true);
                prefsManager.saveFullName(login.getFullname());
                setResult(RESULT_OK, new Intent());
                finish();
            } else {
                Toast.makeText(this, R.string.login_faild, Toast.LENGTH_SHORT).show();
                prefsManager.saveAccVip(false);
            }
        });
    }

    @Override
    public void handleExtras(Intent intent) {}

    @Override
    public void initViews() {
        prefsManager = SharedPrefsManager.getInstance();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.login_imovie);
        }
    }

    @Override
    public void handleEvent() {
        addDisposable(RxView.clicks(btnLogin).subscribe(unit -> {
            if(edtUsername.getText().toString().isEmpty()){
                Toast.makeText(this, R.string.complete_info, Toast.LENGTH_SHORT).show();
                edtUsername.requestFocus();
            } else if(edtPassword.getText().toString().isEmpty()) {
                Toast.makeText(this, R.string.complete_info, Toast.LENGTH_SHORT).show();
                edtPassword.requestFocus();
            } else {
                viewModel.doLogin(viewModel.getConfigUrl().getEndPointConfig(),
                        edtUsername.getText().toString().trim(),
                        edtPassword.getText().toString().trim());
            }
        }));

        addDisposable(RxView.clicks(tvPolicy).subscribe(unit -> {
            startActivity(new Intent(this, PolicyVipAccActivity.class));
        }));

        addDisposable(RxView.clicks(tvRegister).subscribe(unit -> {
            startActivity(new Intent(this, PayPalInforActivity.class));
        }));
    }

    @Override
    public int layoutID() {
        return R.layout.activity_login;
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
    public Pair<Toolbar, NavigationBar> toolbar() {
        return null;
    }

    @Override
    public Class<LoginViewModel> viewModelClass() {
        return LoginViewModel.class;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Collects a full name, username and password and refuses a blank field with a toast. Otherwise it
 * asks RegisterViewModel to register the account against the configured endpoint, passing the
 * stored FCM token. The reply comes back through observed LiveData. Success opens the login screen
 * and closes this one, and failure shows the server's message.
 */
package com.sollelio.freemovieero.ui.register;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.jakewharton.rxbinding3.view.RxView;
import com.sollelio.freemovieero.R;
import com.sollelio.freemovieero.base.BaseActivity;
import com.sollelio.freemovieero.common.SharedPrefsManager;
import com.sollelio.freemovieero.ui.login.LoginActivity;

/**
 * Creates the VIP account after a saved payment, then hands on to the login screen.
 */
public class RegisterActivity extends BaseActivity<RegisterViewModel> {
    /**
     * The three fields are bound once in initViews and read at every tap of the register button.
     */
    private EditText edtFullName;
    private EditText edtUsername;
    private EditText edtPassword;

    @Override
    public void handleExtras(Intent intent) {
    }

    @Override
    public void initViews() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        edtFullName = findViewById(R.id.edtFullName);
        edtUsername = findViewById(R.id.edtUsername);
        edtPassword = findViewById(R.id.edtPassword);
    }

    @Override
    public void handleEvent() {
        // The subscription joins the base activity's disposables through addDisposable.
        addDisposable(RxView.clicks(findViewById(R.id.btnRegister)).subscribe(unit -> {
            // Fields are checked in screen order: full name, username, then password. Text made
            // only of spaces counts as blank. The first blank field gets the toast and the focus,
            // and the return ends this tap, so one tap shows at most one toast.
            for (EditText editText : new EditText[]{edtFullName, edtUsername, edtPassword}) {
                if (editText.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, R.string.complete_info, Toast.LENGTH_SHORT).show();
                    editText.requestFocus();
                    return;
                }
            }
            // Values are trimmed exactly as they were checked, so " ada " registers as "ada".
            // Watch the argument order: username, password, then full name.
            viewModel.registerVIP(this, viewModel.getConfigUrl().getEndPointConfig(),
                    edtUsername.getText().toString().trim(),
                    edtPassword.getText().toString().trim(),
                    edtFullName.getText().toString().trim(),
                    SharedPrefsManager.getInstance().getFCMToken());
        }));
    }

    @Override
    public void loadData() {
        // Observing with this activity as the owner delivers replies only while the screen is
        // active, and the observer goes away when the screen is destroyed.
        viewModel.getRegisterMutableLiveData().observe(this, register -> {
            if (register.getSuccess()) {
                startActivity(new Intent(this, LoginActivity.class));
                // Finishing takes registration off the back stack, so going back from login does
                // not return to a used form.
                finish();
            } else {
                // The server's own message is shown for a failed registration, for example when no
                // payment exists for the device.
                Toast.makeText(this, register.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int layoutID() {
        return R.layout.activity_register;
    }

    @Override
    public Class<RegisterViewModel> viewModelClass() {
        return RegisterViewModel.class;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

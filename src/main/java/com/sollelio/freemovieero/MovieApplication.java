/*
 * Runs once at process start: it hands the three helpers the context they keep, then seeds Realm
 * with the bundled ConfigUrl when none is stored, so later code can read it through
 * RealmHelper.getInstance().
 */
package com.sollelio.freemovieero;

import android.app.Application;

import com.google.gson.Gson;
import com.sollelio.freemovieero.common.FunctionUtils;
import com.sollelio.freemovieero.common.RealmHelper;
import com.sollelio.freemovieero.common.SharedPrefsManager;
import com.sollelio.freemovieero.model.ConfigUrl;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Sets up what getInstance() without a context needs, and stores the bundled ConfigUrl settings
 * (assets/config_url.json) when none is stored.
 */
public class MovieApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPrefsManager.init(this);
        RealmHelper.init(this);
        FunctionUtils.init(this);
        // The three init calls must come first, because getInstance() returns whatever init set
        // and would be null before it.
        if (RealmHelper.getInstance().getBaseUrl() == null) {
            try (Reader reader = new InputStreamReader(getAssets().open("config_url.json"), "UTF-8")) {
                RealmHelper.getInstance().saveConfigUrl(new Gson().fromJson(reader, ConfigUrl.class));
            } catch (IOException e) {
                // An unreadable asset stops the app from starting, rather than letting it run with
                // no stored ConfigUrl.
                throw new IllegalStateException("The bundled settings can't be read", e);
            }
        }
    }
}

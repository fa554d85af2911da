package com.sollelio.freemovieero.common;

import android.content.Context;

import com.sollelio.freemovieero.model.ConfigUrl;

import io.realm.Realm;

/**
 * Reads and stores the app's ConfigUrl in Realm.
 */
public class RealmHelper {
    private static RealmHelper instance;

    private RealmHelper() {
    }

    /**
     * Called by the Application, so getInstance() needs no context.
     */
    public static void init(Context context) {
        Realm.init(context);
        instance = new RealmHelper();
    }

    public static RealmHelper getInstance() {
        return instance;
    }

    /**
     * The stored ConfigUrl, detached from Realm, or null when none is stored.
     */
    public ConfigUrl getBaseUrl() {
        Realm realm = Realm.getDefaultInstance();
        ConfigUrl configUrl = realm.where(ConfigUrl.class).findFirst();
        return configUrl == null ? null : realm.copyFromRealm(configUrl);
    }

    public void saveConfigUrl(ConfigUrl configUrl) {
        Realm.getDefaultInstance().executeTransaction(realm -> realm.insertOrUpdate(configUrl));
    }
}

/*
 * Wraps one private SharedPreferences file, with a typed getter and setter for each key. String
 * setters go through save. Every write uses apply, so a read right after a save sees the new value
 * from memory while the disk write finishes in the background.
 */
package com.sollelio.freemovieero.common;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsManager {
    /**
     * Name of the preferences file; changing it leaves every earlier value behind in the old file.
     */
    private static final String PREFS_NAME = "movie_prefs";
    /**
     * The key strings are what is stored on disk, so renaming one makes its saved value
     * unreadable.
     */
    private static final String KEY_ACC_VIP = "ACC_VIP";
    private static final String KEY_FULL_NAME = "FULL_NAME";
    private static final String KEY_FCM_TOKEN = "FCM_TOKEN";
    private static final String KEY_NICK_NAME = "NICK_NAME";
    private static final String KEY_RATING_APP = "RATING_APP";
    private static final String KEY_FACEBOOK = "FACEBOOK";
    private static final String KEY_TELEGRAM = "TELEGRAM";
    private static final String KEY_WHAT_APP = "WHAT_APP";
    private static final String KEY_LINE = "LINE";

    /**
     * Null until init runs, and getInstance() returns it as is.
     */
    private static SharedPrefsManager instance;
    private final SharedPreferences prefs;

    private SharedPrefsManager(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Called by the Application, so getInstance() needs no context.
     */
    public static void init(Context context) {
        // Calling init again replaces the instance, but the same file is opened, so stored values
        // stay.
        instance = new SharedPrefsManager(context.getApplicationContext());
    }

    public static SharedPrefsManager getInstance() {
        return instance;
    }

    private void save(String key, String value) {
        // apply reports no failure, so a write that fails on disk goes unnoticed.
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Defaults to false when nothing is stored, as getIsRatingApp does too.
     */
    public boolean getIsAccVip() {
        return prefs.getBoolean(KEY_ACC_VIP, false);
    }

    public void saveAccVip(boolean isVip) {
        prefs.edit().putBoolean(KEY_ACC_VIP, isVip).apply();
    }

    public String getFullName() {
        // Returns "" when no name has been saved.
        String fullName = prefs.getString(KEY_FULL_NAME, "");
        return fullName == null ? "" : fullName;
    }

    public void saveFullName(String fullName) {
        save(KEY_FULL_NAME, fullName);
    }

    /**
     * Null when no token is stored.
     */
    public String getFCMToken() {
        return prefs.getString(KEY_FCM_TOKEN, null);
    }

    /**
     * Defaults to null, unlike the contact fields below, which default to "".
     */
    public String getNickName() {
        return prefs.getString(KEY_NICK_NAME, null);
    }

    public void saveNickName(String nickName) {
        save(KEY_NICK_NAME, nickName);
    }

    public boolean getIsRatingApp() {
        return prefs.getBoolean(KEY_RATING_APP, false);
    }

    public void saveRatingApp(boolean isRating) {
        prefs.edit().putBoolean(KEY_RATING_APP, isRating).apply();
    }

    /**
     * The contact getters return "" rather than null when nothing is saved.
     */
    public String getFacebook() {
        return prefs.getString(KEY_FACEBOOK, "");
    }

    public void saveFacebook(String facebook) {
        save(KEY_FACEBOOK, facebook);
    }

    public String getTelegram() {
        return prefs.getString(KEY_TELEGRAM, "");
    }

    public void saveTelegram(String telegram) {
        save(KEY_TELEGRAM, telegram);
    }

    public String getWhatapp() {
        return prefs.getString(KEY_WHAT_APP, "");
    }

    public void saveWhatApp(String whatApp) {
        save(KEY_WHAT_APP, whatApp);
    }

    public String getLine() {
        return prefs.getString(KEY_LINE, "");
    }

    public void saveLINE(String line) {
        save(KEY_LINE, line);
    }
}

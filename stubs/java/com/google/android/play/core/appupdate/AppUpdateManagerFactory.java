// Stand-in for Play Core in-app update: creates the stand-in AppUpdateManager. By default
// every check answers "no update"; only a test may change that.
package com.google.android.play.core.appupdate;

import android.content.Context;

public final class AppUpdateManagerFactory {

    private static boolean updateAvailable = false;
    private static Exception failure;

    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }

    /**
     * For tests only; the app never calls this. When true, update checks answer
     * UPDATE_AVAILABLE instead of UPDATE_NOT_AVAILABLE. Defaults to false.
     */
    public static void setUpdateAvailableForTest(boolean available) {
        updateAvailable = available;
    }

    /** For tests only: when not null, update checks fail with this exception. */
    public static void setFailureForTest(Exception failure) {
        AppUpdateManagerFactory.failure = failure;
    }

    static Exception getFailure() {
        return failure;
    }

    static boolean isUpdateAvailable() {
        return updateAvailable;
    }
}

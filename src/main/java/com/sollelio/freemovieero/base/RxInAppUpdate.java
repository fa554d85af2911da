/*
 * Wraps the Play Core in-app update check in an RxJava Flowable that emits the AppUpdateInfo and
 * completes when an update is available.
 */
package com.sollelio.freemovieero.base;

import android.content.Context;
import android.util.Log;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

public final class RxInAppUpdate {

    private RxInAppUpdate() {

    }

    /**
     * Check the update and return AppUpdateInfo if update is available
     */
    public static Flowable<AppUpdateInfo> inAppUpdate(Context context) {
        // Creates instance of the manager.
        AppUpdateManager manager = AppUpdateManagerFactory.create(context);
        // Flowable.create runs this lambda per subscription, so each subscriber triggers its own
        // getAppUpdateInfo query on the one manager.
        return Flowable.create(emitter -> {
            Task<AppUpdateInfo> appUpdateInfoTask = manager.getAppUpdateInfo();
            // Emit the info only when an update is available
            appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
                Log.d("RxInAppUpdate", appUpdateInfo.updateAvailability() + "");
                // For any other availability value the listener emits nothing, so the Flowable
                // neither emits nor completes.
                if (appUpdateInfo.updateAvailability()
                        == UpdateAvailability.UPDATE_AVAILABLE) {
                    // Skips emitting once the subscriber has cancelled; BUFFER backpressure holds
                    // the single item until it is requested.
                    if (emitter != null && !emitter.isCancelled()) {
                        try {
                            emitter.onNext(appUpdateInfo);
                            emitter.onComplete();
                        } catch (Exception ignore) {
                        }
                    }
                }
            });
            // A failed query is only logged; no onError reaches the subscriber.
            appUpdateInfoTask.addOnFailureListener(e -> Log.d("RxInAppUpdate", String.valueOf(e.getMessage())));
        }, BackpressureStrategy.BUFFER);
    }
}

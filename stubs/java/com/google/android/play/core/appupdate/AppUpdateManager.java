// Stand-in for Play Core in-app update: answers every update check at once, with no update
// available unless a test has called AppUpdateManagerFactory.setUpdateAvailableForTest(true).
// The returned task succeeds unless a test has set a failure with
// AppUpdateManagerFactory.setFailureForTest; its listeners are called synchronously when added.
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;

public final class AppUpdateManager {

    AppUpdateManager() {
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        final AppUpdateInfo info = new AppUpdateInfo(AppUpdateManagerFactory.isUpdateAvailable()
                ? UpdateAvailability.UPDATE_AVAILABLE
                : UpdateAvailability.UPDATE_NOT_AVAILABLE);
        final Exception failure = AppUpdateManagerFactory.getFailure();
        return new Task<AppUpdateInfo>() {
            @Override
            public Task<AppUpdateInfo> addOnSuccessListener(
                    OnSuccessListener<? super AppUpdateInfo> listener) {
                if (failure == null) listener.onSuccess(info);
                return this;
            }

            @Override
            public Task<AppUpdateInfo> addOnFailureListener(OnFailureListener listener) {
                if (failure != null) listener.onFailure(failure);
                return this;
            }
        };
    }
}

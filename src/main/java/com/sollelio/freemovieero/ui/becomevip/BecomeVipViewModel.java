/*
 * Fetches the VIP missions and logs a chosen one through the inherited filmRepository. Results are
 * posted to two LiveData fields that BecomeVipActivity observes. Failures go to the base exception
 * subject, which BaseActivity turns into a message.
 */
package com.sollelio.freemovieero.ui.becomevip;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.sollelio.freemovieero.base.BaseViewModel;
import com.sollelio.freemovieero.model.ConfigUrl;
import com.sollelio.freemovieero.model.MissionVip;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class BecomeVipViewModel extends BaseViewModel {
    private MutableLiveData<List<MissionVip>> missionMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> saveMissionMutableLiveData = new MutableLiveData<>();

    public MutableLiveData<List<MissionVip>> getMissionMutableLiveData() {
        return missionMutableLiveData;
    }

    public MutableLiveData<Boolean> getSaveMissionMutableLiveData() {
        return saveMissionMutableLiveData;
    }

    public ConfigUrl getConfigUrl() {
        // filmRepository comes from BaseViewModel.
        return filmRepository.getConfigUrl();
    }

    public void getMission(String configUrl) {
        // The loading flag goes true on subscribe, and doFinally sets it false after success,
        // error or disposal. Results arrive on the main thread, which setValue requires.
        addDisposable(filmRepository.getMission(configUrl, "getMission")
                .doOnSubscribe(disposable -> getSubjectLoading().onNext(true))
                .doFinally(() -> getSubjectLoading().onNext(false))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(missions -> missionMutableLiveData.setValue(missions),
                        e -> getSubjectHandleHttpException().onNext(e)));
    }

    public void saveLogMission(Context context, String configUrl, MissionVip mission, String fcmToken) {
        // This call shows no loading dialog, and a failure goes to the same exception subject as
        // getMission.
        addDisposable(filmRepository.saveLogMission(context, configUrl, "saveLogMission",
                mission.getName(), mission.getContent(), mission.getMissionType(), fcmToken)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> saveMissionMutableLiveData.setValue(true),
                        e -> getSubjectHandleHttpException().onNext(e)));
    }
}

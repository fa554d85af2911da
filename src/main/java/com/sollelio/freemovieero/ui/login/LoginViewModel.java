package com.sollelio.freemovieero.ui.login;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.sollelio.freemovieero.base.BaseViewModel;
import com.sollelio.freemovieero.model.ConfigUrl;
import com.sollelio.freemovieero.model.Login;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginViewModel extends BaseViewModel {
    private MutableLiveData<Login> loginMutableLiveData;

    public LoginViewModel() {
        loginMutableLiveData = new MutableLiveData<>();
    }

    public MutableLiveData<Login> getLoginMutableLiveData() {
        return loginMutableLiveData;
    }

    public ConfigUrl getConfigUrl() {
        return filmRepository.getConfigUrl();
    }

    public void doLogin(String configUrl, String username, String password) {
        addDisposable(filmRepository.login(configUrl,"login", username, password)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> getSubjectLoading().onNext(true))
                .doFinally(() -> getSubjectLoading().onNext(false))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(login -> loginMutableLiveData.setValue(login),
                        e -> getSubjectHandleHttpException().onNext(e)));
    }

    public void saveLogLogin(Context context, String configUrl, String username, String password, String fullname, String fcmToken) {
        addDisposable(filmRepository.saveLogLogin(context, configUrl, "saveLogLogin", username, password, fullname, fcmToken)
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                }));
    }
}

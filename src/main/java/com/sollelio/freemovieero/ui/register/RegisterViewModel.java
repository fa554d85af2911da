/*
 * Wraps the repository's registration call for RegisterActivity. It raises the shared loading
 * signal when the request is subscribed and lowers it when the request ends. The Register reply is
 * set on LiveData on the main thread, and an error goes to the shared HTTP error subject.
 */
package com.sollelio.freemovieero.ui.register;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.sollelio.freemovieero.base.BaseViewModel;
import com.sollelio.freemovieero.model.ConfigUrl;
import com.sollelio.freemovieero.model.Register;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class RegisterViewModel extends BaseViewModel {
    private MutableLiveData<Register> registerMutableLiveData = new MutableLiveData<>();

    public MutableLiveData<Register> getRegisterMutableLiveData() {
        return registerMutableLiveData;
    }

    public ConfigUrl getConfigUrl() {
        return filmRepository.getConfigUrl();
    }

    /**
     * The fixed "register" string is passed to the repository beside the endpoint. The
     * subscription is kept through addDisposable with the view model's other work.
     */
    public void registerVIP(Context context, String configUrl, String username, String password, String fullName, String fcmToken) {
        // doFinally lowers the loading flag whether the request succeeds, fails or is disposed.
        addDisposable(filmRepository.registerVIP(context, configUrl, "register", username, password, fullName, fcmToken)
                .doOnSubscribe(disposable -> getSubjectLoading().onNext(true))
                .doFinally(() -> getSubjectLoading().onNext(false))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(register -> registerMutableLiveData.setValue(register),
                        e -> getSubjectHandleHttpException().onNext(e)));
    }
}

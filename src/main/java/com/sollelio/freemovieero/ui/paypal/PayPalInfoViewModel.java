/*
 * Fetches the PayPal payment configuration and saves completed transactions through the inherited
 * filmRepository, and publishes each result as LiveData that the PayPal activities observe. Both
 * requests run on the io scheduler. They raise the inherited loading subject on subscribe and
 * lower it in doFinally, so the loading state clears on success and on error alike. Results are
 * delivered on the main thread because LiveData.setValue must be called there. Each subscription
 * is handed to addDisposable so the base class tracks it.
 */
package com.sollelio.freemovieero.ui.paypal;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.sollelio.freemovieero.base.BaseViewModel;
import com.sollelio.freemovieero.model.ConfigPayPal;
import com.sollelio.freemovieero.model.ConfigUrl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PayPalInfoViewModel extends BaseViewModel {

    /**
     * Receives each ConfigPayPal fetched by getConfigPayPal; PayPalInforActivity observes it to
     * configure the payment service and the button.
     */
    private MutableLiveData<ConfigPayPal> configPayPalMutableLiveData = new MutableLiveData<>();

    /**
     * Set to true only when the server reply has a Success field reading true, and to false for
     * any other reply.
     */
    private MutableLiveData<Boolean> saveTransitionMutableLiveData = new MutableLiveData<>();

    public MutableLiveData<Boolean> getSaveTransitionMutableLiveData() {
        return saveTransitionMutableLiveData;
    }

    public MutableLiveData<ConfigPayPal> getConfigPayPalMutableLiveData() {
        return configPayPalMutableLiveData;
    }

    public ConfigUrl getConfigUrl(){
        return filmRepository.getConfigUrl();
    }

    /**
     * A null endPoint is replaced by a fixed literal before the request. Fetch errors go to the
     * inherited HTTP exception subject, not to the LiveData.
     */
    public void getConfigPayPal(String endPoint){
        if (endPoint == null){
            endPoint = "YOUR_SCRIPT_DEPLOYMENT_ID";
        }
        addDisposable(filmRepository.getConfigPayPal(endPoint,"getConfigPayPal")
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> getSubjectLoading().onNext(true))
                .doFinally(() -> getSubjectLoading().onNext(false))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(configPayPal -> configPayPalMutableLiveData.setValue(configPayPal),
                        error -> getSubjectHandleHttpException().onNext(error)));
    }

    public void saveTransitionDetail(Context context,String endPoint,String transitionDetail,String serviceName,String amount,String tokenId){
        addDisposable(filmRepository.saveTransitionDetail(context,endPoint,"saveTransition",transitionDetail,
                serviceName,amount,tokenId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> getSubjectLoading().onNext(true))
                .doFinally(() -> getSubjectLoading().onNext(false))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {
                    // A reply without Success makes get return null, so getAsBoolean throws; the
                    // catch turns that, or a non-boolean value, into false.
                    try {
                        boolean isSuccess = jsonObject.get("Success").getAsBoolean();
                        if (isSuccess){
                            getSaveTransitionMutableLiveData().setValue(true);
                        }else {
                            getSaveTransitionMutableLiveData().setValue(false);
                        }
                    }catch (Exception e){
                        getSaveTransitionMutableLiveData().setValue(false);
                    }

                }));
    }

}

/*
 * Reports a broken film link to the backend through the film repository and exposes only the
 * success. The request is subscribed on the io scheduler, and the shared loading subject is set
 * true on subscribe and false when the request ends either way. A reply is delivered on the main
 * thread and posts true to errorLinkMutableLiveData, while any error goes to the shared
 * HTTP-exception subject.
 */
package com.sollelio.freemovieero.ui.moviedetail;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.sollelio.freemovieero.base.BaseViewModel;
import com.sollelio.freemovieero.model.ConfigUrl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MovieDetailViewModel extends BaseViewModel {
    private MutableLiveData<Boolean> errorLinkMutableLiveData = new MutableLiveData<>();

    public MutableLiveData<Boolean> getErrorLinkMutableLiveData() {
        return errorLinkMutableLiveData;
    }

    public ConfigUrl getConfigUrl(){
        return filmRepository.getConfigUrl();
    }

    public void saveErrorLinkClick(Context context, String configUrl,
                                   String link, String filmName, String categoryName, String tokenId){
        // The literal "errorLink" is passed along with the link details; the subscription is
        // handed to addDisposable.
        addDisposable(filmRepository.saveErrorLink(context, configUrl, "errorLink",
                link, filmName, categoryName, tokenId)
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(disposable -> {
            getSubjectLoading().onNext(true);
        })
        .doFinally(() -> {
            getSubjectLoading().onNext(false);
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(jsonObject -> {
            // Only true is ever posted, so observers never receive false; a failure reaches them
            // only through the exception subject.
            getErrorLinkMutableLiveData().setValue(true);
        },throwable -> {
            getSubjectHandleHttpException().onNext(throwable);
        }));
    }
}

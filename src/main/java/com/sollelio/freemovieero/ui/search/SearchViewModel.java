/*
 * Runs a keyword search through the repository and signals loading around the request. It sets the
 * resulting list on LiveData on the main thread for SearchActivity. A failure goes to the shared
 * HTTP error subject.
 */
package com.sollelio.freemovieero.ui.search;

import androidx.lifecycle.MutableLiveData;

import com.sollelio.freemovieero.base.BaseViewModel;
import com.sollelio.freemovieero.model.MovieInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class SearchViewModel extends BaseViewModel {
    private MutableLiveData<List<MovieInfo>> searchMutableLiveData = new MutableLiveData<>();

    public MutableLiveData<List<MovieInfo>> getSearchMutableLiveData() {
        return searchMutableLiveData;
    }

    /**
     * Every call starts a new request and no earlier one is cancelled. Quick repeated searches
     * therefore set the LiveData in the order their replies arrive, not the order they were sent.
     */
    public void searchMovie(String keyword) {
        addDisposable(filmRepository.searchMovie(keyword)
                .doOnSubscribe(disposable -> getSubjectLoading().onNext(true))
                .doFinally(() -> getSubjectLoading().onNext(false))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(movieInfos -> searchMutableLiveData.setValue(movieInfos),
                        throwable -> getSubjectHandleHttpException().onNext(throwable)));
    }
}

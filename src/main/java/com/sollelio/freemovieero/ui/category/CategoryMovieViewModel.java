/*
 * Loads category movie pages from the film repository and keeps them in one growing list exposed
 * as LiveData. Each loadMoviesByCategory call reports progress on one of two boolean subjects,
 * chosen by whether it starts at position 1, and optionally on the shared loading subject. Errors
 * go to the base class's HTTP exception subject. The list is owned here and changed only in the
 * main-thread subscriber.
 */
package com.sollelio.freemovieero.ui.category;

import androidx.lifecycle.MutableLiveData;

import com.sollelio.freemovieero.base.BaseViewModel;
import com.sollelio.freemovieero.model.ConfigUrl;
import com.sollelio.freemovieero.model.MovieInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class CategoryMovieViewModel extends BaseViewModel {
    private MutableLiveData<List<MovieInfo>> moviesMutableLiveData;
    private PublishSubject<Boolean> loadMorePublishSubject;
    private PublishSubject<Boolean> refreshPublishSubject;
    /**
     * Movies accumulated across pages. The same instance is set on the LiveData each time, so
     * observers see one list that grows.
     */
    private List<MovieInfo> listMovies;

    public CategoryMovieViewModel() {
        moviesMutableLiveData = new MutableLiveData<>();
        loadMorePublishSubject = PublishSubject.create();
        refreshPublishSubject = PublishSubject.create();
        listMovies = new ArrayList<>();
    }

    public PublishSubject<Boolean> getRefreshPublishSubject() {
        return refreshPublishSubject;
    }

    public PublishSubject<Boolean> getLoadMorePublishSubject() {
        return loadMorePublishSubject;
    }

    public MutableLiveData<List<MovieInfo>> getMoviesMutableLiveData() {
        return moviesMutableLiveData;
    }

    public ConfigUrl getConfigUrl() {
        return filmRepository.getConfigUrl();
    }

    /**
     * A currentPos of 1 means refresh: it signals refreshPublishSubject and clears the list before
     * adding. Any other position signals loadMorePublishSubject and appends. Example: positions 1
     * and then 21 leave 40 movies when both pages are full. doFinally sends false after success,
     * error or disposal, so no indicator stays on.
     */
    public void loadMoviesByCategory(String googleSheetId, String action, int currentPos, boolean isShowLoading) {
        addDisposable(filmRepository.loadCategory(googleSheetId, action, currentPos)
                .doOnSubscribe(disposable -> {
                    if (currentPos == 1) {
                        refreshPublishSubject.onNext(true);
                    } else {
                        getLoadMorePublishSubject().onNext(true);
                    }
                    if (isShowLoading) getSubjectLoading().onNext(true);
                })
                .doFinally(() -> {
                    if (currentPos == 1) {
                        refreshPublishSubject.onNext(false);
                    } else {
                        getLoadMorePublishSubject().onNext(false);
                    }
                    if (isShowLoading) getSubjectLoading().onNext(false);

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(movieInfos -> {
                    if (currentPos == 1) {
                        listMovies.clear();
                    }
                    listMovies.addAll(movieInfos);
                    getMoviesMutableLiveData().setValue(listMovies);
                }, throwable -> getSubjectHandleHttpException().onNext(throwable)));
    }

}

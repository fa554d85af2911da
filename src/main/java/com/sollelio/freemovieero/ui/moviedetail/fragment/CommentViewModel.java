/*
 * Holds comment state for CommentFragment and works through the film repository. getCommentByFilm
 * treats page as an item offset: 0 clears the accumulated listComment before appending, any larger
 * value appends, and the same list object is posted to commentMutableLiveData each time. Only
 * later pages toggle loadMorePublishSubject, while sendComment toggles the shared loading subject
 * and posts true or false based on the reply's Success field. Errors from both calls go to the
 * shared HTTP-exception subject. Requests run on the io scheduler and results arrive on the main
 * thread, where listComment is changed.
 */
package com.sollelio.freemovieero.ui.moviedetail.fragment;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.sollelio.freemovieero.base.BaseViewModel;
import com.sollelio.freemovieero.model.Comment;
import com.sollelio.freemovieero.model.ConfigUrl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class CommentViewModel extends BaseViewModel {
    private MutableLiveData<Boolean> resultCommentMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<List<Comment>> commentMutableLiveData = new MutableLiveData<>();
    private PublishSubject<Boolean> loadMorePublishSubject = PublishSubject.create();
    /**
     * Accumulates pages across calls and is shared with the adapter by reference through the live
     * data.
     */
    private List<Comment> listComment = new ArrayList<>();

    public PublishSubject<Boolean> getLoadMorePublishSubject() {
        return loadMorePublishSubject;
    }

    public MutableLiveData<Boolean> getResultCommentMutableLiveData() {
        return resultCommentMutableLiveData;
    }

    public MutableLiveData<List<Comment>> getCommentMutableLiveData() {
        return commentMutableLiveData;
    }

    public ConfigUrl getConfigUrl(){
        return filmRepository.getConfigUrl();
    }

    public void sendComment(Context context, String configUrl, String name, String message, String url, String category,String fcm){
        addDisposable(filmRepository.saveComment(context, configUrl, name, message, url, category, fcm)
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(disposable -> {
            getSubjectLoading().onNext(true);
        })
        .doFinally(() -> {
            getSubjectLoading().onNext(false);
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(jsonObject -> {
            try {
                // If Success is missing or not a boolean, the exception is caught and the send is
                // reported as false.
                if (jsonObject.get("Success").getAsBoolean())
                    resultCommentMutableLiveData.setValue(true);
                else
                    resultCommentMutableLiveData.setValue(false);
            }catch (Exception e){
                resultCommentMutableLiveData.setValue(false);
            }

        },throwable -> {
            getSubjectHandleHttpException().onNext(throwable);
        }));
    }

    public void getCommentByFilm(String configUrl, int page, String filmUrl, String category){
        addDisposable(filmRepository.getComment(configUrl, page, filmUrl, category)
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(disposable -> {
            // The first page never raises the load-more flag, so the loading state shows only
            // while paging.
            if (page > 0)
                getLoadMorePublishSubject().onNext(true);
        })
        .doFinally(() -> {
            if (page > 0)
                getLoadMorePublishSubject().onNext(false);
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(commentList -> {
            // Example: page 0 returning 20 comments leaves 20; page 20 returning 20 more gives 40;
            // a later page 0 starts over from empty.
            if (page == 0)
                listComment.clear();
            listComment.addAll(commentList);
            getCommentMutableLiveData().setValue(listComment);
        },throwable -> {
            getSubjectHandleHttpException().onNext(throwable);
        }));
    }
}

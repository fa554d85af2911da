/*
 * A base ViewModel that exposes PublishSubjects for views to observe: loading, refresh loading,
 * errors, title/message pairs, in-app update results and raw void responses. Subclasses push
 * events into them, and BaseFragment subscribes to four of them. Because they are PublishSubjects,
 * events emitted while no view is subscribed are lost. The constructor takes the shared
 * FilmRepository, and the model's own subscriptions are cleared in onCleared.
 */
package com.sollelio.freemovieero.base;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.sollelio.freemovieero.model.FilmRepository;
import com.google.android.play.core.appupdate.AppUpdateInfo;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import retrofit2.Response;

public class BaseViewModel extends ViewModel {
  private CompositeDisposable compositeDisposable = new CompositeDisposable();

  private PublishSubject<Boolean> subjectLoading = PublishSubject.create();

  private PublishSubject<Boolean> subjectRefreshLoading = PublishSubject.create();

  private PublishSubject<Throwable> subjectHandleHttpException = PublishSubject.create();

  private PublishSubject<Pair<String, String>> subjectMessage = PublishSubject.create();

  private PublishSubject<AppUpdateInfo> subjectInAppUpdateSuccesss = PublishSubject.create();

  private MutableLiveData<String> stringMutableLiveData = new MutableLiveData<>();

  private PublishSubject<Response<Void>> voidResponsePublishSubject = PublishSubject.create();

  public PublishSubject<Response<Void>> getaVoidPublishSubject() {
    return voidResponsePublishSubject;
  }

  public MutableLiveData<String> getStringMutableLiveData() {
    return stringMutableLiveData;
  }

  public FilmRepository filmRepository;

  public PublishSubject<AppUpdateInfo> getSubjectInAppUpdateSuccesss() {
    return subjectInAppUpdateSuccesss;
  }

  public PublishSubject<Boolean> getSubjectRefreshLoading() {
    return subjectRefreshLoading;
  }


  public PublishSubject<Pair<String, String>> getSubjectMessage() {
    return subjectMessage;
  }

  public PublishSubject<Throwable> getSubjectHandleHttpException() {
    return subjectHandleHttpException;
  }

  public void addDisposable(Disposable disposable) {
    compositeDisposable.add(disposable);
  }

  public PublishSubject<Boolean> getSubjectLoading() {
    return subjectLoading;
  }

  public BaseViewModel() {
    filmRepository = FilmRepository.getInstance();
  }

  public void saveLogClick(Context context, String urlLink, String clickName, String filmName, String categoryName, String tokenId) {
    if (urlLink == null) {
      // A null link is replaced by a fixed value before the request is made.
      urlLink = "YOUR_SCRIPT_DEPLOYMENT_ID";
    }
    // Sent on the io scheduler with the fixed action "saveLog"; both the result and any error are
    // ignored.
    addDisposable(filmRepository.saveClick(context, urlLink, "saveLog", clickName, filmName, categoryName, tokenId)
        .subscribeOn(Schedulers.io())
        .subscribe((response) -> {
        }, throwable -> {
        }));
  }


  public void inAppUpdate(Activity activity) {
    addDisposable(
        RxInAppUpdate.inAppUpdate(activity)
            .subscribe(
                this::inAppUpdateSuccess,
                (error) -> {
                  // A failed update check goes to the error subject, so an observing BaseFragment
                  // shows it as a "Sorry!" message.
                  getSubjectHandleHttpException().onNext(error);
                }
            )
    );
  }

  private void inAppUpdateSuccess(AppUpdateInfo appUpdateInfo) {
    getSubjectInAppUpdateSuccesss().onNext(appUpdateInfo);
  }


  @Override
  protected void onCleared() {
    super.onCleared();
    // Cancels every subscription added through addDisposable when the model is destroyed.
    compositeDisposable.clear();
  }

}

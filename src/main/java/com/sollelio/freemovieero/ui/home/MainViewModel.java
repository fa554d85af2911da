/*
 * Loads the home screen's data through filmRepository and publishes each result in its own
 * MutableLiveData for the activity to observe. Each loader runs its request on the io scheduler,
 * delivers the result on the main thread and passes its Disposable to addDisposable. Failures go
 * to the shared HTTP-exception subject. Most loaders also send true at the start and false at the
 * end on either the refresh-loading or the normal loading subject, chosen by isRefresh. Loads that
 * run at the same time each send their own pair. updateViewedMovie sends no signal and ignores its
 * result.
 */
package com.sollelio.freemovieero.ui.home;

import androidx.lifecycle.MutableLiveData;

import com.sollelio.freemovieero.base.BaseViewModel;
import com.sollelio.freemovieero.model.Category;
import com.sollelio.freemovieero.model.ConfigUrl;
import com.sollelio.freemovieero.model.MovieInfo;
import com.sollelio.freemovieero.model.SupportOnline;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MainViewModel extends BaseViewModel {

  /**
   * Each LiveData keeps the latest result of one loader; the getters hand it out as mutable, so
   * observers receive every later setValue.
   */
  private MutableLiveData<List<MovieInfo>> movieClassicMutableLiveData = new MutableLiveData<>();
  private MutableLiveData<List<MovieInfo>> movieActionMutableLiveData = new MutableLiveData<>();
  private MutableLiveData<List<MovieInfo>> movieRomanceMutableLiveData = new MutableLiveData<>();
  private MutableLiveData<List<MovieInfo>> movieOtherMutableLiveData = new MutableLiveData<>();
  private MutableLiveData<List<MovieInfo>> featureMovieMutableLiveData = new MutableLiveData<>();
  private MutableLiveData<List<Category>> categoryMutableLiveData = new MutableLiveData<>();
  private MutableLiveData<List<MovieInfo>> movieWebMutableLiveData = new MutableLiveData<>();
  private MutableLiveData<SupportOnline> supportOnlineMutableLiveData = new MutableLiveData<>();

  public MutableLiveData<SupportOnline> getSupportOnlineMutableLiveData() {
    return supportOnlineMutableLiveData;
  }

  public MutableLiveData<List<MovieInfo>> getMovieWebMutableLiveData() {
    return movieWebMutableLiveData;
  }

  public MutableLiveData<List<Category>> getCategoryMutableLiveData() {
    return categoryMutableLiveData;
  }

  public MutableLiveData<List<MovieInfo>> getFeatureMovieMutableLiveData() {
    return featureMovieMutableLiveData;
  }

  public MutableLiveData<List<MovieInfo>> getMovieActionMutableLiveData() {
    return movieActionMutableLiveData;
  }

  public MutableLiveData<List<MovieInfo>> getMovieRomanceMutableLiveData() {
    return movieRomanceMutableLiveData;
  }

  public MutableLiveData<List<MovieInfo>> getMovieOtherMutableLiveData() {
    return movieOtherMutableLiveData;
  }

  public MutableLiveData<List<MovieInfo>> getMovieClassicMutableLiveData() {
    return movieClassicMutableLiveData;
  }

  /**
   * Runs on the caller's thread and returns the repository's value directly, without a
   * subscription.
   */
  public ConfigUrl getConfigUrl() {
    return filmRepository.getConfigUrl();
  }

  /**
   * Uses the fixed action getSupport and sends no loading signal; a failure only reaches the
   * HTTP-exception subject, and the LiveData keeps its old value.
   */
  public void getSupportOnline(String url) {
    addDisposable(filmRepository.getSupportOnline(url, "getSupport")
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(supportOnline -> supportOnlineMutableLiveData.setValue(supportOnline),
          throwable -> {
            getSubjectHandleHttpException().onNext(throwable);
          }));
  }

  /**
   * All five section loaders call loadTopMovie and differ only in the LiveData they fill. url
   * picks the section's script.
   */
  public void loadMoviesClassic(String url, String action, boolean isRefresh) {
    // subscribeOn moves the request to an io thread, and observeOn further down brings the result
    // back to the main thread, where setValue must be called.
    addDisposable(filmRepository.loadTopMovie(url, action)
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(disposable -> {
          if (isRefresh) {
            getSubjectRefreshLoading().onNext(true);
          } else {
            getSubjectLoading().onNext(true);
          }
        })
        .doFinally(() -> {
          if (isRefresh) {
            getSubjectRefreshLoading().onNext(false);
          } else {
            getSubjectLoading().onNext(false);
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(movieInfos -> {
          // The fetched list replaces the previous value as a whole.
          getMovieClassicMutableLiveData().setValue(movieInfos);
        }, throwable -> {
          // The error is forwarded unchanged, and the classic LiveData keeps whatever it held
          // before.
          getSubjectHandleHttpException().onNext(throwable);
        }));
  }

  public void loadMoviesAction(String url, String action, boolean isRefresh) {
    addDisposable(filmRepository.loadTopMovie(url, action)
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(disposable -> {
          if (isRefresh) {
            getSubjectRefreshLoading().onNext(true);
          } else {
            getSubjectLoading().onNext(true);
          }
        })
        .doFinally(() -> {
          if (isRefresh) {
            getSubjectRefreshLoading().onNext(false);
          } else {
            getSubjectLoading().onNext(false);
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(movieInfos -> {
          getMovieActionMutableLiveData().setValue(movieInfos);
        }, throwable -> {
          getSubjectHandleHttpException().onNext(throwable);
        }));
  }

  public void loadMoviesRomance(String url, String action, boolean isRefresh) {
    addDisposable(filmRepository.loadTopMovie(url, action)
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(disposable -> {
          if (isRefresh) {
            getSubjectRefreshLoading().onNext(true);
          } else {
            getSubjectLoading().onNext(true);
          }
        })
        .doFinally(() -> {
          if (isRefresh) {
            getSubjectRefreshLoading().onNext(false);
          } else {
            getSubjectLoading().onNext(false);
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(movieInfos -> {
          getMovieRomanceMutableLiveData().setValue(movieInfos);
        }, throwable -> {
          getSubjectHandleHttpException().onNext(throwable);
        }));
  }

  public void loadMoviesOther(String url, String action, boolean isRefresh) {
    addDisposable(filmRepository.loadTopMovie(url, action)
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(disposable -> {
          if (isRefresh) {
            getSubjectRefreshLoading().onNext(true);
          } else {
            getSubjectLoading().onNext(true);
          }
        })
        .doFinally(() -> {
          if (isRefresh) {
            getSubjectRefreshLoading().onNext(false);
          } else {
            getSubjectLoading().onNext(false);
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(movieInfos -> {
          getMovieOtherMutableLiveData().setValue(movieInfos);
        }, throwable -> {
          getSubjectHandleHttpException().onNext(throwable);
        }));
  }

  /**
   * Same pipeline as the other section loaders; its result goes to the web LiveData.
   */
  public void loadMoviesOfWeb(String url, String action, boolean isRefresh) {
    addDisposable(filmRepository.loadTopMovie(url, action)
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(disposable -> {
          if (isRefresh) {
            getSubjectRefreshLoading().onNext(true);
          } else {
            getSubjectLoading().onNext(true);
          }
        })
        .doFinally(() -> {
          if (isRefresh) {
            getSubjectRefreshLoading().onNext(false);
          } else {
            getSubjectLoading().onNext(false);
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(movieInfos -> {
          getMovieWebMutableLiveData().setValue(movieInfos);
        }, throwable -> {
          getSubjectHandleHttpException().onNext(throwable);
        }));
  }

  /**
   * Takes no url or action, so the source of the featured list is decided in the repository;
   * otherwise the pipeline matches the section loaders.
   */
  public void loadFeatureMovie(boolean isRefresh) {
    addDisposable(filmRepository.loadFeatureMovie()
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(disposable -> {
          if (isRefresh) {
            getSubjectRefreshLoading().onNext(true);
          } else {
            getSubjectLoading().onNext(true);
          }
        })
        .doFinally(() -> {
          if (isRefresh) {
            getSubjectRefreshLoading().onNext(false);
          } else {
            getSubjectLoading().onNext(false);
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(movieInfos -> {
          getFeatureMovieMutableLiveData().setValue(movieInfos);

        }, throwable -> {
          getSubjectHandleHttpException().onNext(throwable);
        }));
  }

  public void updateViewedMovie(String url, long idMovie) {
    // Subscribes on io without observeOn, and both the response and any error are dropped, so a
    // failed update is silent; the disposable is still tracked.
    addDisposable(filmRepository.updateViewed(url, idMovie)
        .subscribeOn(Schedulers.io())
        .subscribe(updateResponse -> {
          //ignore
        }, throwable -> {
          //ignore
        }));
  }

  public void getConfigCategory(String configCategoryLink, String movieSheetName, boolean isRefresh) {
    // Only null is replaced with the fixed string YOUR_SCRIPT_ID; an empty link is passed on as it
    // is.
    if (configCategoryLink == null) {
      configCategoryLink = "YOUR_SCRIPT_ID";
    }
    addDisposable(filmRepository.getConfig(configCategoryLink, movieSheetName)
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(disposable -> {
          if (isRefresh) {
            getSubjectRefreshLoading().onNext(true);
          } else {
            getSubjectLoading().onNext(true);
          }
        })
        .doFinally(() -> {
          if (isRefresh) {
            getSubjectRefreshLoading().onNext(false);
          } else {
            getSubjectLoading().onNext(false);
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(categories -> {

          // The category list is set on the main thread, replacing any previous list.
          getCategoryMutableLiveData().setValue(categories);
        }, throwable -> {
          getSubjectHandleHttpException().onNext(throwable);
        }));
  }
}

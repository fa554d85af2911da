/*
 * Each screen's view model reports through subjects, and this class turns them into UI on the main
 * thread. The loading flag drives one loading dialog, and errors and messages drive one reused
 * message sheet. Every subscription goes into one CompositeDisposable, which onDestroy clears
 * along with both dialogs.
 */
package com.sollelio.freemovieero.base;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sollelio.freemovieero.R;
import com.sollelio.freemovieero.common.ActivityUtil;
import com.sollelio.freemovieero.common.ViewUtils;
import com.sollelio.freemovieero.model.BaseMsgResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base for screens tied to a view model of type T, the activity twin of BaseFragment. onCreate
 * sets the layout, binds the views, makes the view model, then runs handleExtras, initViews,
 * handleEvent and loadData in that order. A banner goes into viewRoot() when bannerAdsId() is not
 * null, and an interstitial is loaded when interstitialAdsId() is not null.
 */
public abstract class BaseActivity<T extends BaseViewModel> extends AppCompatActivity {

    protected T viewModel;
    /**
     * Holds every subscription made through addDisposable. Clearing it in onDestroy stops the view
     * model's subjects from calling back into a destroyed screen.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Both dialogs are built lazily on first use and then reused for the life of the activity.
     */
    private BottomSheetDialog mBottomSheetMessage;
    private TextView mTvTitle, mTvMessage;
    private AlertDialog mDialogLoading;
    private InterstitialAd interstitialAd;

    /**
     * Passed to setContentView before ButterKnife.bind, which looks up the bound views in this
     * layout.
     */
    public abstract int layoutID();


    /**
     * Must be the class of T, since ViewModelProvider creates or returns an instance of exactly
     * this class.
     */
    public abstract Class<T> viewModelClass();

    public abstract void handleExtras(Intent intent);

    public abstract void initViews();

    public abstract void loadData();

    public abstract void handleEvent();

    /**
     * Kept for the screens' signatures: every screen uses the theme's action bar.
     */
    public Pair<Toolbar, NavigationBar> toolbar() {
        return null;
    }

    /**
     * Where the banner goes; null for none.
     */
    public RelativeLayout viewRoot() {
        return null;
    }

    @Nullable
    public String bannerAdsId() {
        return null;
    }

    @Nullable
    public String interstitialAdsId() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutID());
        ButterKnife.bind(this);
        // ViewModelProvider(this) scopes the view model to this activity, so the same instance
        // survives a rotation.
        viewModel = new ViewModelProvider(this).get(viewModelClass());

        // The empty error handlers on this stream and the next drop an error, which also ends that
        // subscription.
        addDisposable(viewModel.getSubjectLoading()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(show -> {
                    if (show) showLoading();
                    else hideLoading();
                }, error -> {
                }));
        // NetworkUtil.processError turns the throwable into the pair that handleHttpException
        // reads.
        addDisposable(viewModel.getSubjectHandleHttpException()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(e -> handleHttpException(NetworkUtil.processError(e)), error -> {
                }));
        addDisposable(viewModel.getSubjectMessage()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> showMessage(message.first, message.second)));
        // Each item is parsed by NetworkUtil.handleResponseError, and a null result falls back to
        // fixed text.
        addDisposable(viewModel.getaVoidPublishSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(voidResponse -> {
                    BaseMsgResponse msgResponse = NetworkUtil.handleResponseError(voidResponse);
                    showMessage("Sorry!", msgResponse == null ? "An unknown error!" : msgResponse.getMsg());
                }));
        // An available update is only told to the user.
        addDisposable(viewModel.getSubjectInAppUpdateSuccesss()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(appUpdateInfo -> showMessage(getString(R.string.notify), getString(R.string.update_available))));

        // handleExtras runs before initViews, so fields read from the intent exist when the views
        // are set up. handleEvent attaches listeners before loadData starts any fetch.
        handleExtras(getIntent());
        initViews();
        handleEvent();
        loadData();

        // The banner needs both an ad id and a root. It is pinned to the bottom centre of
        // viewRoot() and loads straight away.
        if (bannerAdsId() != null && viewRoot() != null) {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(bannerAdsId());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            viewRoot().addView(adView, params);
            adView.loadAd(new AdRequest.Builder().build());
        }
        if (interstitialAdsId() != null) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(interstitialAdsId());
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Null when this screen uses no interstitial ad.
     */
    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    /**
     * Subclasses register their own subscriptions here so that onDestroy disposes them too.
     */
    protected final void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    /**
     * setCancelable(false) means the back key can't close the dialog; only hideLoading or
     * onDestroy does. The isShowing check makes repeated true values harmless.
     */
    public void showLoading() {
        if (mDialogLoading == null) {
            mDialogLoading = new AlertDialog.Builder(this, R.style.Dialog_Loading)
                    .setView(View.inflate(this, R.layout.dialog_loading_new, null))
                    .setCancelable(false)
                    .create();
        }
        if (!mDialogLoading.isShowing()) mDialogLoading.show();
    }

    public void hideLoading() {
        // Does nothing when the dialog was never built or is already hidden.
        if (mDialogLoading != null && mDialogLoading.isShowing()) mDialogLoading.dismiss();
    }

    /**
     * Every error kind ends in the same message. A missing message falls back to fixed text.
     */
    public final void handleHttpException(Pair<NetworkUtil.NETWORK_ERROR, BaseMsgResponse> pair) {
        // The error kind in pair.first is not read. For example, a pair of any kind with a null
        // second part becomes an empty response whose null msg shows "An unknown error!".
        BaseMsgResponse response = pair.second != null ? pair.second : new BaseMsgResponse();
        showMessage("Sorry!", response.getMsg() == null ? "An unknown error!" : response.getMsg());
    }

    /**
     * The keyboard is hidden first so it doesn't cover the sheet. If the sheet is already showing,
     * its texts are replaced in place. A null or empty msg hides the message line, so
     * showMessage("Sorry!", "") shows the title alone.
     */
    public final void showMessage(String title, String msg) {
        ActivityUtil.hideKeyboardFrom(this);
        if (mBottomSheetMessage == null) {
            mBottomSheetMessage = ViewUtils.bottomSheetMessage(this);
            mTvTitle = mBottomSheetMessage.findViewById(R.id.tv_title);
            mTvMessage = mBottomSheetMessage.findViewById(R.id.tv_msg);
            Button btOk = mBottomSheetMessage.findViewById(R.id.btn_yes);
            btOk.setOnClickListener(view -> mBottomSheetMessage.dismiss());
        }
        mTvTitle.setText(title);
        mTvMessage.setText(msg);
        mTvMessage.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        if (!mBottomSheetMessage.isShowing()) mBottomSheetMessage.show();
    }

    @Override
    protected void onDestroy() {
        // Subscriptions are cleared before the dialogs close, so no late event can reopen them.
        // Dismissing the dialogs keeps their windows from outliving the activity.
        compositeDisposable.clear();
        hideLoading();
        if (mBottomSheetMessage != null) mBottomSheetMessage.dismiss();
        super.onDestroy();
    }
}

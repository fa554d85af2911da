/*
 * Shows one movie's detail screen from a MovieInfo passed in the launching Intent, and routes
 * playback through optional ads. initViews fills the header and stars, sets up the tab pager and,
 * when the config enables ads, loads a native ad strip and a rewarded ad. handleEvent wires the
 * play buttons, the error-link report and the image tap. Play goes straight to a player for VIP
 * users or when ads are off; otherwise a dialog offers the rewarded ad, and earning the reward
 * starts the player. When the player returns, onActivityResult asks for an app rating or, once
 * rated, for a comment.
 */
package com.sollelio.freemovieero.ui.moviedetail;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sollelio.freemovieero.R;
import com.sollelio.freemovieero.base.BaseActivity;
import com.sollelio.freemovieero.base.NavigationBar;
import com.sollelio.freemovieero.base.widget.NestedScrollViewCustom;
import com.sollelio.freemovieero.common.ActivityUtil;
import com.sollelio.freemovieero.common.SharedPrefsManager;
import com.sollelio.freemovieero.model.MovieInfo;
import com.sollelio.freemovieero.showimage.ShowImageActivity;
import com.sollelio.freemovieero.ui.moviedetail.adapter.PagerAdapter;
import com.sollelio.freemovieero.ui.player.PlayYouTubeActivity;
import com.sollelio.freemovieero.ui.player.PlayerVideoActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.jakewharton.rxbinding3.view.RxView;

public class MovieDetailActivity extends BaseActivity<MovieDetailViewModel> {

    /**
     * These view fields are filled by MovieDetailActivity_ViewBinding from the layout ids named
     * here and set back to null when it unbinds.
     */
    @BindView(R.id.imgDetail)
    ImageView imgDetail;
    @BindView(R.id.imgHeader)
    ImageView imgHeader;
    @BindView(R.id.imgMask)
    ImageView imgMask;
    @BindView(R.id.fabPlay)
    FloatingActionButton fabPlay;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTimeTotal)
    TextView tvTimeTotal;
    @BindView(R.id.tvViewed)
    TextView tvViewed;
    @BindView(R.id.tvCategory)
    TextView tvCategory;
    @BindView(R.id.tvIMDb)
    TextView tvIMDb;
    @BindView(R.id.linear_rate)
    LinearLayout linearRate;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.rela_container)
    RelativeLayout rela_container;
    @BindView(R.id.nesScroll)
    NestedScrollViewCustom nestedScrollViewCustom;
    @BindView(R.id.linear_ads)
    LinearLayout linear_ads;
    @BindView(R.id.tvSendErrorLink)
    TextView tvSendErrorLink;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Overlay shown while a rewarded ad is loading and hidden again whether the load succeeds or
     * fails.
     */
    @BindView(R.id.linear_mask)
    LinearLayout linear_mask;

    private MovieInfo movieInfo;
    /**
     * Set on the first error-link tap, so each instance of this screen sends at most one error
     * report.
     */
    private boolean isClickErrorLink = false;
    private SharedPrefsManager prefsManager;
    /**
     * Used by watchFilm and checked in onActivityResult, so only returns from the player open the
     * rating or comment dialogs.
     */
    private int REQUEST_CODE_ACTIVITY = 123;

    @Override
    public void handleExtras(Intent data) {
        // The movie arrives as a Serializable extra under "DATA", the same key watchFilm uses when
        // it passes the movie on to the player.
        movieInfo = (MovieInfo) data.getSerializableExtra("DATA");
        MobileAds.initialize(this, initializationStatus -> {
        });
    }

    public MovieInfo getMovieInfo() {
        return movieInfo;
    }

    /**
     * Shows the blocking mask first; loadCallback hides it once the load succeeds or fails, and
     * the new ad replaces any earlier rewardedAd.
     */
    private void loadRewardedAds() {
        linear_mask.setVisibility(View.VISIBLE);
        rewardedAd = new RewardedAd(this, viewModel.getConfigUrl().getRewardedAds());
        rewardedAd.loadAd(new AdRequest.Builder().build(), loadCallback());
    }

    @Override
    public void loadData() {
        // Each value posted for the error-link submission shows the same success toast; the value
        // itself is ignored.
        viewModel.getErrorLinkMutableLiveData()
                .observe(this, aBoolean -> {
                    Toast.makeText(this, R.string.submit_success, Toast.LENGTH_SHORT).show();
                });
    }

    @Override
    public void initViews() {
        // With ads off the scroll view's padding is removed and the ad strip hidden. With ads on,
        // the strip wraps its content, is cleared of any old ad views, and both the native and the
        // rewarded ad start loading.
        if (!viewModel.getConfigUrl().isShowAds()) {
            nestedScrollViewCustom.setPadding(0, 0, 0, 0);
            linear_ads.setVisibility(View.GONE);
        } else {
            linear_ads.setVisibility(View.VISIBLE);
            linear_ads.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            linear_ads.requestLayout();
            linear_ads.removeAllViews();
            loadAds();

            loadRewardedAds();
        }
        prefsManager = SharedPrefsManager.getInstance();
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        tabLayout.setupWithViewPager(viewPager);
        // Any exception while filling the header is caught and printed, so the remaining fields
        // and stars are skipped, but the animations below still run.
        try {
            linearRate.setOrientation(LinearLayout.HORIZONTAL);
            tvTitle.setText(movieInfo.getName());
            tvTitle.setSelected(true);
            // An empty time shows "..." before the minute label; for example "120" becomes "120 "
            // followed by the label.
            if (movieInfo.getTime().isEmpty())
                tvTimeTotal.setText("...".concat(getString(R.string.min)));
            else
                tvTimeTotal.setText(movieInfo.getTime().concat(" ").concat(getString(R.string.min)));
            tvCategory.setText(movieInfo.getCategory());
            tvViewed.setText(movieInfo.getViewed());
            tvIMDb.setText(movieInfo.getIMDb());

            // The first thumbnail goes to the detail image, which showInterstitialAd also opens
            // full screen; the header image uses the second URL.
            Glide
                    .with(this)
                    .load(movieInfo.getThumbOne())
                    .placeholder(R.drawable.ic_loading)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(imgDetail);

            Glide
                    .with(this)
                    .load(movieInfo.getThumbUrl())
                    .placeholder(R.drawable.ic_loading_feature)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(imgHeader);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(movieInfo.getName());
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
            // Adds one 16dp star view per whole rate step, so a rate of 3 yields three stars; a
            // rate of 0 or less adds none.
            if (movieInfo.getRate() > 0) {
                for (int i = 0; i < movieInfo.getRate(); i++) {
                    ImageView star = new ImageView(this);
                    int sizeStar16dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
                    star.setLayoutParams(new LinearLayout.LayoutParams(sizeStar16dp, sizeStar16dp));
                    star.setImageResource(R.drawable.ic_rate_star);
                    linearRate.addView(star);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        imgHeader.setAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_img_header));
        fabPlay.setAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_img_header));
    }

    /**
     * Both outcomes only remove the mask, so the screen never stays blocked; after a failure,
     * isLoaded() stays false and showDialogAds falls back to playing directly.
     */
    private RewardedAdLoadCallback loadCallback() {
        return new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                super.onRewardedAdLoaded();
                linear_mask.setVisibility(View.GONE);
            }

            @Override
            public void onRewardedAdFailedToLoad(LoadAdError adError) {
                super.onRewardedAdFailedToLoad(adError);
                linear_mask.setVisibility(View.GONE);
            }
        };
    }

    /**
     * Playback starts only from onUserEarnedReward, so closing the ad before the reward starts
     * nothing. Every close starts loading a new ad for the next play.
     */
    private RewardedAdCallback adCallback() {
        return new RewardedAdCallback() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                watchFilm();
            }

            @Override
            public void onRewardedAdOpened() {
                super.onRewardedAdOpened();
            }

            @Override
            public void onRewardedAdClosed() {
                super.onRewardedAdClosed();
                loadRewardedAds();
            }

            @Override
            public void onRewardedAdFailedToShow(AdError adError) {
                super.onRewardedAdFailedToShow(adError);
            }
        };
    }

    @Override
    public void handleEvent() {
        // The empty listener makes the mask clickable, so taps are consumed while it is visible
        // instead of reaching the views beneath it.
        linear_mask.setOnClickListener(v -> {
        });
        fabPlay.setOnClickListener(v -> {
            onClickPlayMovie();
        });
        imgMask.setOnClickListener(v -> {
            onClickPlayMovie();
        });
        // The RxView subscription is handed to addDisposable.
        addDisposable(
                RxView.clicks(tvSendErrorLink).subscribe(unit -> {
                    if (isClickErrorLink == false) {
                        isClickErrorLink = true;
                        // The endpoint falls back to a fixed string when the config has none, and
                        // a missing FCM token is sent as an empty string.
                        viewModel.saveErrorLinkClick(this, viewModel.getConfigUrl().getEndPointConfig() == null ? "YOUR_SCRIPT_DEPLOYMENT_ID" : viewModel.getConfigUrl().getEndPointConfig(), movieInfo.getFilmUrl(), movieInfo.getName(), movieInfo.getCategory(), prefsManager.getFCMToken() == null ? "" : prefsManager.getFCMToken());
                    }

                })
        );
        imgDetail.setOnClickListener(view -> {
            showInterstitialAd();
        });
    }

    /**
     * VIP users and ad-free configs play at once; others get the ad dialog. The click log is sent
     * in every case, after the branch, using the title and category text shown in the views.
     */
    private void onClickPlayMovie() {
        if (prefsManager.getIsAccVip()) {
            watchFilm();
        } else {
            if (viewModel.getConfigUrl().isShowAds()) {
                showDialogAds();
            } else {
                watchFilm();
            }
        }
        viewModel.saveLogClick(this, viewModel.getConfigUrl().getEndPointConfig() == null ? "YOUR_SCRIPT_DEPLOYMENT_ID" : viewModel.getConfigUrl().getEndPointConfig(), "Play Movie", tvTitle.getText().toString(), tvCategory.getText().toString(), prefsManager.getFCMToken() == null ? "" : prefsManager.getFCMToken());
    }

    /**
     * Only assigned in loadRewardedAds, which initViews calls under the same isShowAds check that
     * guards showDialogAds.
     */
    private RewardedAd rewardedAd;

    /**
     * The confirm action sits on the negative button and cancel on the positive one. If no
     * rewarded ad is ready yet, confirming starts a reload and plays the film right away instead
     * of waiting.
     */
    private void showDialogAds() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(viewModel.getConfigUrl().getNotifyAds());
        builder.setNegativeButton(getString(R.string.ok), (dialog, which) -> {
            if (!rewardedAd.isLoaded()) {
                loadRewardedAds();
                watchFilm();
            } else
                rewardedAd.show(MovieDetailActivity.this, adCallback());
            dialog.dismiss();
        });
        builder.setPositiveButton(getString(R.string.cancel), (dialog, which) -> {
            dialog.dismiss();
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Tapping the detail image shows a loaded interstitial first, then opens the full image when
     * the ad is closed or clicked; with no ad ready, the image opens at once. Closing also starts
     * loading the next interstitial.
     */
    private void showInterstitialAd() {
        if (getInterstitialAd() != null && getInterstitialAd().isLoaded()) {
            getInterstitialAd().show();
            getInterstitialAd().setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    getInterstitialAd().loadAd(new AdRequest.Builder().build());
                    Intent intent = new Intent(MovieDetailActivity.this, ShowImageActivity.class);
                    intent.putExtra("DATA", movieInfo.getThumbOne());
                    startActivity(intent);
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    Intent intent = new Intent(MovieDetailActivity.this, ShowImageActivity.class);
                    intent.putExtra("DATA", movieInfo.getThumbOne());
                    startActivity(intent);
                }
            });
        } else {
            Intent intent = new Intent(MovieDetailActivity.this, ShowImageActivity.class);
            intent.putExtra("DATA", movieInfo.getThumbOne());
            startActivity(intent);
        }
    }

    /**
     * Picks the YouTube player or the generic video player from the movie's flag. It passes the
     * whole movie plus a default URL, empty when the config has none, and starts the player for a
     * result.
     */
    private void watchFilm() {
        Intent intent = null;
        if (movieInfo.getIsYoutubeUrl())
            intent = new Intent(this, PlayYouTubeActivity.class);
        else
            intent = new Intent(this, PlayerVideoActivity.class);
        intent.putExtra("DATA", movieInfo);
        intent.putExtra("URL_DEFAULT", viewModel.getConfigUrl().getVideoDefault() == null ? "" : viewModel.getConfigUrl().getVideoDefault());
        startActivityForResult(intent, REQUEST_CODE_ACTIVITY);
    }

    @Override
    public Class<MovieDetailViewModel> viewModelClass() {
        return MovieDetailViewModel.class;
    }

    @Override
    public String interstitialAdsId() {
        // Returns null when the config disables ads; otherwise the configured interstitial id.
        return viewModel.getConfigUrl().isShowAds() ? viewModel.getConfigUrl().getInterAds() : null;
    }

    @Override
    public RelativeLayout viewRoot() {
        return rela_container;
    }

    @Override
    public String bannerAdsId() {
        // Same rule as interstitialAdsId: null with ads off, otherwise the configured banner id.
        return viewModel.getConfigUrl().isShowAds() ? viewModel.getConfigUrl().getBannerId() : null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up button shows a loaded interstitial and finishes only when it is closed; otherwise
        // it finishes at once. The superclass result is returned either way.
        if (item.getItemId() == android.R.id.home) {
            if (getInterstitialAd() != null && getInterstitialAd().isLoaded()) {
                getInterstitialAd().show();
                getInterstitialAd().setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        finish();
                    }
                });
            } else {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private UnifiedNativeAd nativeAd;

    /**
     * Every loaded native ad is inflated into its own view and appended to the strip, but only the
     * first one is kept in nativeAd for destruction in onDestroy. A load failure hides the whole
     * strip.
     */
    private void loadAds() {
        AdLoader.Builder builder = new AdLoader.Builder(this, viewModel.getConfigUrl().getNativeAds());
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                if (nativeAd == null) nativeAd = unifiedNativeAd;
                UnifiedNativeAdView nativeAdView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.native_ads_layout, null);
                populateNativeAd(unifiedNativeAd, nativeAdView);
                linear_ads.addView(nativeAdView);
            }
        });
        AdLoader adLoader = builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        linear_ads.setVisibility(View.GONE);
                        super.onAdFailedToLoad(loadAdError);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Registers each asset view before filling it, and calls setNativeAd last, after all assets
     * are bound. Missing optional assets become INVISIBLE, which keeps their layout space.
     */
    private void populateNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView view) {
        view.setHeadlineView(view.findViewById(R.id.ad_headline));
        view.setAdvertiserView(view.findViewById(R.id.ad_advertiser));
        view.setBodyView(view.findViewById(R.id.ad_body_text));
        view.setStarRatingView(view.findViewById(R.id.start_rating));
        view.setMediaView(view.findViewById(R.id.media_view));
        view.setCallToActionView(view.findViewById(R.id.add_call_to_action));
        view.setIconView(view.findViewById(R.id.adv_icon));
        view.getMediaView().setMediaContent(nativeAd.getMediaContent());
        ((TextView) view.getHeadlineView()).setText(nativeAd.getHeadline());
        if (nativeAd.getBody() == null) view.getBodyView().setVisibility(View.INVISIBLE);
        else {
            ((TextView) view.getBodyView()).setText(nativeAd.getBody());
            view.getBodyView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) view.getAdvertiserView().setVisibility(View.INVISIBLE);
        else {
            ((TextView) view.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            view.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getStarRating() == null)
            view.getStarRatingView().setVisibility(View.INVISIBLE);
        else {
            ((RatingBar) view.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            view.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getIcon() == null) view.getIconView().setVisibility(View.INVISIBLE);
        else {
            ((ImageView) view.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            view.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getCallToAction() == null)
            view.getCallToActionView().setVisibility(View.INVISIBLE);
        else {
            // When the config sets the change-text flag, the button is neither relabelled nor made
            // visible here, so it keeps the text and visibility from the layout.
            if (!viewModel.getConfigUrl().isChangeTextAds()){
                ((Button) view.getCallToActionView()).setText(nativeAd.getCallToAction());
                view.getCallToActionView().setVisibility(View.VISIBLE);
            }
        }
        view.setNativeAd(nativeAd);
    }

    @Override
    public void onBackPressed() {
        // With an interstitial showing, the early return keeps the screen open until the ad's
        // close callback finishes it. Otherwise finish() runs before the default back handling.
        if (getInterstitialAd() != null && getInterstitialAd().isLoaded()) {
            getInterstitialAd().show();
            getInterstitialAd().setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    finish();
                }
            });
            return;
        } else {
            finish();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Releases the first native ad, the one retained by loadAds.
        if (nativeAd != null) nativeAd.destroy();
        super.onDestroy();
    }

    @Override
    public int layoutID() {
        return R.layout.activity_movie_detail;
    }

    @Override
    public Pair<Toolbar, NavigationBar> toolbar() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ACTIVITY) {
            // After a return from the player, users who already accepted the rating prompt get the
            // comment prompt; all others get the rating prompt again.
            if (prefsManager.getIsRatingApp())
                showDialogComment();
            else
                showDialogRating();
        }
    }

    /**
     * Confirming stores the rated flag before opening the store page, so later returns from the
     * player switch to the comment dialog.
     */
    private void showDialogRating() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.please_rating);
        builder.setNegativeButton(getString(R.string.ok), (dialog, which) -> {
            prefsManager.saveRatingApp(true);
            ActivityUtil.openAppForRating(this);
            dialog.dismiss();
        });
        builder.setPositiveButton(getString(R.string.cancel), (dialog, which) -> {
            dialog.dismiss();
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void showDialogComment() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.share_feeling);
        builder.setNegativeButton(getString(R.string.ok), (dialog, which) -> {
            // Moves to the second pager tab and scrolls the page to its bottom.
            viewPager.setCurrentItem(1);
            nestedScrollViewCustom.fullScroll(View.FOCUS_DOWN);
            dialog.dismiss();
        });
        builder.setPositiveButton(getString(R.string.cancel), (dialog, which) -> {
            dialog.dismiss();
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


}

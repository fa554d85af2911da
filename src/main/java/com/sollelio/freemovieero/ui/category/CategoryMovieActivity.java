/*
 * Shows one movie category as a paged list with pull-to-refresh and endless scrolling.
 * handleExtras picks the category's sheet endpoint from the intent, and loadData, the scroll
 * listener and the refresh listener all pass that endpoint to
 * CategoryMovieViewModel.loadMoviesByCategory with a start position, so handleExtras must have run
 * before any of them. Loaded lists come back through LiveData into MovieListAdapter, while two
 * boolean subjects drive the footer loading state and the refresh spinner. Tapping a movie opens
 * its detail screen, or a login/register dialog when the movie is VIP and the saved account is
 * not.
 */
package com.sollelio.freemovieero.ui.category;

import android.app.ActivityOptions;
import android.content.Intent;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.sollelio.freemovieero.R;
import com.sollelio.freemovieero.base.BaseActivity;
import com.sollelio.freemovieero.base.NavigationBar;
import com.sollelio.freemovieero.base.widget.NetworkState;
import com.sollelio.freemovieero.common.EndLessRecycleViewScroller;
import com.sollelio.freemovieero.common.SharedPrefsManager;
import com.sollelio.freemovieero.ui.category.adapter.MovieListAdapter;
import com.sollelio.freemovieero.ui.login.LoginActivity;
import com.sollelio.freemovieero.ui.moviedetail.MovieDetailActivity;
import com.sollelio.freemovieero.ui.paypal.PayPalInforActivity;
import com.sollelio.freemovieero.ui.search.SearchActivity;
import com.google.android.gms.ads.AdListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class CategoryMovieActivity extends BaseActivity<CategoryMovieViewModel> {

    private MovieListAdapter movieListAdapter;

    @BindView(R.id.rcv_category)
    RecyclerView rcv_category;

    @BindView(R.id.swfRefresh)
    SwipeRefreshLayout swfRefresh;

    @BindView(R.id.rela_container)
    RelativeLayout rela_container;

    /**
     * Read from the TITLE extra and shown as the action bar title in initViews.
     */
    private String title = "";

    /**
     * Endpoint id sent with every category request; it keeps its initial value when the type
     * matches none of the four cases.
     */
    private String googleSheetId = "";

    private SharedPrefsManager prefsManager;

    /**
     * Kept as a field so the refresh listener can reset its paging state.
     */
    private EndLessRecycleViewScroller endLessRecycleViewScroller;

    @Override
    public void handleExtras(Intent intent) {
        // The intent must carry a type_movie extra, because switching on a null String throws
        // NullPointerException.
        title = intent.getStringExtra("TITLE");
        switch (intent.getStringExtra("type_movie")) {
            case "Classic":
                // Each case prefers the endpoint from the remote config and falls back to the
                // built-in id only when that value is null.
                googleSheetId = viewModel.getConfigUrl().getEndPointClassic() == null ? "AKfycbwN8sKRw2MtPt9hJleD07utG-Pq3Kl471-e4l2KWfMnddQoAIRx"
                        : viewModel.getConfigUrl().getEndPointClassic();
                break;
            case "Action":
                googleSheetId = viewModel.getConfigUrl().getEndPointAction() == null ? "AKfycbx9P5cFOEie0fUzFJTz2NHjm0mRyiR7pSyThCPH2IUa8I-Ao0Y"
                        : viewModel.getConfigUrl().getEndPointAction();
                break;
            case "Romance":
                googleSheetId = viewModel.getConfigUrl().getEndPointRomantic() == null ? "AKfycbzWtUbc6h1aV9tgUpaGdEbjidI2-ZdhjGgAKTQ21Gpx8vLbOv0-"
                        : viewModel.getConfigUrl().getEndPointRomantic();
                break;
            case "Other":
                googleSheetId = viewModel.getConfigUrl().getEndPointOther() == null ? "AKfycbwf4-nTs3VgKemO9kES4Tclx50jIVm4Lvw6-lc0mAn4dE2PQ-VA"
                        : viewModel.getConfigUrl().getEndPointOther();
                break;
        }
    }

    @Override
    public void loadData() {
        // Position 1 makes the view model clear its list before adding, and true raises the shared
        // loading indicator for this first load only.
        viewModel.loadMoviesByCategory(googleSheetId, "getList", 1, true);

        // The view model posts its whole accumulated list each time, so the adapter gets the full
        // list rather than just the new page.
        viewModel.getMoviesMutableLiveData().observe(this, movieInfos -> movieListAdapter.submitData(movieInfos));

        // True while a load-more request is in flight and false once it ends in any way; the
        // adapter shows this as its footer network state.
        addDisposable(viewModel.getLoadMorePublishSubject().observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> movieListAdapter.setNetWorkState(aBoolean ? NetworkState.LOADING : NetworkState.LOADED)));

        // Requests that start at position 1, including the first load, drive the swipe spinner.
        addDisposable(viewModel.getRefreshPublishSubject().observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> swfRefresh.setRefreshing(aBoolean)));
    }

    @Override
    public void initViews() {

        prefsManager = SharedPrefsManager.getInstance();

        // bannerAdsId and interstitialAdsId also return null in this case.
        if (!viewModel.getConfigUrl().isShowAds()) {
            swfRefresh.setPadding(0, 0, 0, 0);
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        // The page argument is unused. Positions count from 1, so the position sent is the one
        // after the current item count: with 40 items loaded, the next request starts at position
        // 41. It is never 1 here, so a load-more never clears the list.
        endLessRecycleViewScroller = new EndLessRecycleViewScroller(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Pages hold 20 items; only request more when the last page came back full
                if (!movieListAdapter.hasExtraRow() && totalItemsCount % 20 == 0 && totalItemsCount >= 20) {
                    // Example: 25 items fails the modulo test, so a short final page ends paging.
                    // No request goes out while hasExtraRow is true. False keeps the full-screen
                    // loading indicator off for load-more.
                    viewModel.loadMoviesByCategory(googleSheetId, "getList", totalItemsCount + 1, false);
                }
            }
        };

        movieListAdapter = new MovieListAdapter(this);
        // Free movies always open. VIP movies open only when the saved account flag says VIP;
        // otherwise the dialog offers login or registration.
        movieListAdapter.setmOnItemClick((position, view) -> {
            if (movieListAdapter.getData().get(position).getVip()) {
                if (prefsManager.getIsAccVip()) {
                    viewMovieDetail(position, view);
                } else {
                    showDialogAccVip();
                }
            } else {
                viewMovieDetail(position, view);
            }
        });

        rcv_category.setLayoutManager(linearLayoutManager);
        rcv_category.setAdapter(movieListAdapter);
        rcv_category.addOnScrollListener(endLessRecycleViewScroller);
    }

    private void showDialogAccVip() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setIcon(R.drawable.ic_vip);
        alertDialog.setTitle(getString(R.string.notify));
        alertDialog.setMessage(getString(R.string.notify_acc_vip));
        // The negative button leads to login and the positive one to the PayPal registration
        // screen; each dismisses the dialog after starting the activity.
        alertDialog.setNegativeButton(getString(R.string.login), (dialog, which) -> {
            startActivity(new Intent(this, LoginActivity.class));
            dialog.dismiss();
        });
        alertDialog.setPositiveButton(getString(R.string.register), (dialog, which) -> {
            startActivity(new Intent(this, PayPalInforActivity.class));
            dialog.dismiss();
        });

        alertDialog.create().show();
    }

    private void viewMovieDetail(int position, View view) {
        Intent intent = new Intent(this, MovieDetailActivity.class);
        // The movie travels as the DATA extra. The tapped view becomes the shared element under
        // the name ShareName, and the detail screen's view must use the same transition name for
        // the animation to pair them.
        intent.putExtra("DATA", movieListAdapter.getData().get(position));
        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this, view, "ShareName");
        startActivity(intent, options.toBundle());
    }

    @Override
    public void handleEvent() {
        swfRefresh.setOnRefreshListener(() -> {
            // Resetting the scroller first lets it fire load-more again once the list is rebuilt.
            // Position 1 makes the view model clear the list, and false leaves progress to the
            // swipe spinner.
            endLessRecycleViewScroller.resetState();
            viewModel.loadMoviesByCategory(googleSheetId, "getList", 1, false);
        });
    }

    @Override
    public Class<CategoryMovieViewModel> viewModelClass() {
        return CategoryMovieViewModel.class;
    }

    @Override
    public int layoutID() {
        return R.layout.activity_category_movie;
    }

    @Override
    public Pair<Toolbar, NavigationBar> toolbar() {
        return null;
    }

    @Override
    public RelativeLayout viewRoot() {
        return rela_container;
    }

    @Override
    public String interstitialAdsId() {
        // Both ad ids are null whenever the config turns ads off.
        return viewModel.getConfigUrl().isShowAds() ? viewModel.getConfigUrl().getInterAds() : null;
    }

    @Override
    public String bannerAdsId() {
        return viewModel.getConfigUrl().isShowAds() ? viewModel.getConfigUrl().getBannerId() : null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        // Returning false leaves the click unconsumed, so it still reaches onOptionsItemSelected.
        searchItem.setOnMenuItemClickListener(menuItem -> {
            startActivity(new Intent(this, SearchActivity.class));
            return false;
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up navigation first shows an interstitial if one is loaded and finishes only when
            // the ad closes. With no ad ready it finishes at once. super is called in both cases.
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
}

/*
 * Builds the home screen: a drawer, an auto-advancing slider of featured movies and five
 * horizontal rows (classic, action, romance, other, web), each filled from MainViewModel LiveData.
 * initViews creates the adapters and the slider timer. loadData starts the remote loads and binds
 * observers that push results into those adapters. handleEvent wires the drawer, row-title and
 * pull-to-refresh actions. Taps on a row item record a view and a click log through the view
 * model, then open the movie or, for VIP movies without a VIP account, offer login or
 * registration; category names from the config endpoint rename rows and drawer items and are
 * reused when opening a category screen.
 */
package com.sollelio.freemovieero.ui.home;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.sollelio.freemovieero.BuildConfig;
import com.sollelio.freemovieero.R;
import com.sollelio.freemovieero.base.BaseActivity;
import com.sollelio.freemovieero.base.NavigationBar;
import com.sollelio.freemovieero.base.widget.NestedScrollViewCustom;
import com.sollelio.freemovieero.common.ActivityUtil;
import com.sollelio.freemovieero.common.SharedPrefsManager;
import com.sollelio.freemovieero.model.MovieInfo;
import com.sollelio.freemovieero.ui.becomevip.BecomeVipActivity;
import com.sollelio.freemovieero.ui.category.CategoryMovieActivity;
import com.sollelio.freemovieero.ui.home.adapter.ListMovieAdapter;
import com.sollelio.freemovieero.ui.home.adapter.SliderPagerAdapter;
import com.sollelio.freemovieero.ui.login.LoginActivity;
import com.sollelio.freemovieero.ui.moviedetail.MovieDetailActivity;
import com.sollelio.freemovieero.ui.paypal.PayPalInforActivity;
import com.sollelio.freemovieero.ui.search.SearchActivity;
import com.sollelio.freemovieero.ui.support.SupportActivity;
import com.sollelio.freemovieero.ui.webview.WebViewActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity<MainViewModel> {
    @BindView(R.id.nav_view)
    NavigationView navigationView;

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.indicator)
    TabLayout indicator;
    @BindView(R.id.slider_pager)
    ViewPager slider_pager;

    @BindView(R.id.rcv_classic_movie)
    RecyclerView rcv_classic_movie;
    @BindView(R.id.rcv_action_movie)
    RecyclerView rcv_action_movie;
    @BindView(R.id.rcv_romance_movie)
    RecyclerView rcv_romance_movie;
    @BindView(R.id.rcv_other_movie)
    RecyclerView rcv_other_movie;
    @BindView(R.id.rcv_web_movie)
    RecyclerView rcv_web_movie;

    @BindView(R.id.rela_container)
    RelativeLayout rela_container;
    @BindView(R.id.swfRefresh)
    SwipeRefreshLayout swfRefresh;

    @BindView(R.id.tvClassicMovie)
    TextView tvClassicMovie;
    @BindView(R.id.tvActionMovie)
    TextView tvActionMovie;
    @BindView(R.id.tvRomanceMovie)
    TextView tvRomanceMovie;

    @BindView(R.id.tvOtherMovie)
    TextView tvOtherMovie;
    @BindView(R.id.tvWebMovie)
    TextView tvWebMovie;

    @BindView(R.id.nesScroll)
    NestedScrollViewCustom nestedScrollViewCustom;

    /**
     * The five row adapters are created in initViews; the observers in loadData call submitData on
     * them, so they stay null until initViews has run.
     */
    private ListMovieAdapter classicMovieAdapter;
    private ListMovieAdapter actionMovieAdapter;
    private ListMovieAdapter otherMovieAdapter;
    private ListMovieAdapter romanceMovieAdapter;
    private ListMovieAdapter webMovieAdapter;


    /**
     * Slider adapter built over listMovies; that same list is refilled in place by the feature
     * observer and read by SliderTimer to know where to wrap.
     */
    private SliderPagerAdapter adapter;
    /**
     * Drives SliderTimer on its own background thread; created in initViews and cancelled in
     * onDestroy.
     */
    private Timer timer;
    private List<MovieInfo> listMovies = new ArrayList<>();
    private SharedPrefsManager prefsManager;

    /**
     * Category names from the config list, empty until it arrives; click handlers fall back to
     * string resources while a name is empty.
     */
    private String titleListOne = "";
    private String titleListTwo = "";
    private String titleListThree = "";
    private String titleListFour = "";
    private String titleListFive = "";
    /**
     * Request code used when the VIP dialog launches LoginActivity, and matched again in
     * onActivityResult.
     */
    private int REQUEST_CODE_LOGIN = 2323;

    @Override
    public int layoutID() {
        return R.layout.activity_main;
    }

    @Override
    public void loadData() {
        // Every remote load starts before any observer is attached; LiveData hands its latest
        // value to an observer once it becomes active, so a result that arrives before observe is
        // still delivered. The observers call submitData on adapters built in initViews, so
        // initViews must have run before any of them fires.
        viewModel.loadFeatureMovie(false);
        // Each endpoint comes from the view model's config, and the literal default id string is
        // passed when it is null. The last argument is false here and true in the pull-to-refresh
        // handler.
        viewModel.loadMoviesClassic(viewModel.getConfigUrl().getEndPointClassic() == null
                ? "YOUR_CLASSIC_SCRIPT_ID" : viewModel.getConfigUrl().getEndPointClassic(), "getTop", false);
        viewModel.loadMoviesAction(viewModel.getConfigUrl().getEndPointAction() == null
                ? "YOUR_ACTION_SCRIPT_ID" : viewModel.getConfigUrl().getEndPointAction(), "getTop", false);
        viewModel.loadMoviesRomance(viewModel.getConfigUrl().getEndPointRomantic() == null
                ? "YOUR_ROMANCE_SCRIPT_ID" : viewModel.getConfigUrl().getEndPointRomantic(), "getTop", false);
        viewModel.loadMoviesOther(viewModel.getConfigUrl().getEndPointOther() == null
                ? "YOUR_OTHER_SCRIPT_ID" : viewModel.getConfigUrl().getEndPointOther(), "getTop", false);
        // The config endpoint feeds both the category list here and the support contacts fetched
        // below.
        viewModel.getConfigCategory(viewModel.getConfigUrl().getEndPointConfig() == null
                ? "YOUR_CONFIG_SCRIPT_ID" : viewModel.getConfigUrl().getEndPointConfig(), "getConfig", false);
        viewModel.loadMoviesOfWeb(viewModel.getConfigUrl().getEndPointWebMovie() == null
                ? "YOUR_WEB_MOVIE_SCRIPT_ID" : viewModel.getConfigUrl().getEndPointWebMovie(), "getTop", false);
        viewModel.getMovieClassicMutableLiveData().observe(this, movieInfos ->
                classicMovieAdapter.submitData(movieInfos));
        // The list is cleared and refilled instead of replaced because this same instance was
        // handed to SliderPagerAdapter and is read by SliderTimer; an empty result leaves the
        // slider with no pages.
        viewModel.getFeatureMovieMutableLiveData().observe(this, movieInfos -> {
            listMovies.clear();
            listMovies.addAll(movieInfos);
            adapter.setData(listMovies);
        });
        viewModel.getSupportOnline(viewModel.getConfigUrl().getEndPointConfig() == null ?
                "YOUR_CONFIG_SCRIPT_ID" :
                viewModel.getConfigUrl().getEndPointConfig());
        viewModel.getMovieActionMutableLiveData().observe(this, movieInfos -> actionMovieAdapter.submitData(movieInfos));
        viewModel.getMovieRomanceMutableLiveData().observe(this, movieInfos -> romanceMovieAdapter.submitData(movieInfos));
        viewModel.getMovieOtherMutableLiveData().observe(this, movieInfos -> otherMovieAdapter.submitData(movieInfos));
        viewModel.getMovieWebMutableLiveData().observe(this, movieInfos -> webMovieAdapter.submitData(movieInfos));
        // Category names are positional. Entries 0 to 4 title the classic, action, romance, other
        // and web rows, in that order, and the matching drawer items; a list of four leaves the
        // web row's title as it is. Any exception raised while applying them is printed and
        // swallowed, so a bad list never stops the screen.
        viewModel.getCategoryMutableLiveData().observe(this, list -> {
            try {
                // A null list or one with fewer than four entries changes nothing, so the titles
                // from the layout stay. Example: entries A, B, C, D, E title the rows A to E.
                if (list != null && list.size() >= 4) {
                    titleListOne = list.get(0).getName();
                    titleListTwo = list.get(1).getName();
                    titleListThree = list.get(2).getName();
                    titleListFour = list.get(3).getName();
                    titleListFive = list.size() > 4 ? list.get(4).getName() : titleListFive;
                    tvClassicMovie.setText(titleListOne);
                    tvActionMovie.setText(titleListTwo);
                    tvRomanceMovie.setText(titleListThree);
                    tvOtherMovie.setText(titleListFour);
                    if (list.size() > 4) tvWebMovie.setText(titleListFive);
                    // The drawer items take the same positional entries as the row titles, so each
                    // drawer item reads the same as its row.
                    navigationView.getMenu().findItem(R.id.nav_classic).setTitle(list.get(0).getName());
                    navigationView.getMenu().findItem(R.id.nav_action).setTitle(list.get(1).getName());
                    navigationView.getMenu().findItem(R.id.nav_romance).setTitle(list.get(2).getName());
                    navigationView.getMenu().findItem(R.id.nav_other).setTitle(list.get(3).getName());
                    if (list.size() > 4) navigationView.getMenu().findItem(R.id.nav_webView).setTitle(list.get(4).getName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Each support contact is written to SharedPrefsManager as received; the contacts are
        // fetched only in loadData and not on refresh.
        viewModel.getSupportOnlineMutableLiveData().observe(this, supportOnline -> {
            prefsManager.saveFacebook(supportOnline.getFacebook());
            prefsManager.saveTelegram(supportOnline.getTelegram());
            prefsManager.saveWhatApp(supportOnline.getWhatApp());
            prefsManager.saveLINE(supportOnline.getLine());
        });

    }

    @Override
    public void initViews() {
        // prefsManager is assigned here and is used by the support observer and by every click
        // handler, so those must not run before this line.
        prefsManager = SharedPrefsManager.getInstance();
        // When ads are off, all four paddings of the scroll view are set to zero.
        if (!viewModel.getConfigUrl().isShowAds()) {
            nestedScrollViewCustom.setPadding(0, 0, 0, 0);
        }
        // A null tint list makes the drawer draw its icons in their own colours instead of one
        // shared tint.
        navigationView.setItemIconTintList(null);
        // The web row and its title show only for a VIP account, as read once when the views are
        // set up.
        if (prefsManager.getIsAccVip()) {
            rcv_web_movie.setVisibility(View.VISIBLE);
            tvWebMovie.setVisibility(View.VISIBLE);
        } else {
            rcv_web_movie.setVisibility(View.GONE);
            tvWebMovie.setVisibility(View.GONE);
        }
        View headerView = navigationView.getHeaderView(0);
        TextView tvVersion = headerView.findViewById(R.id.tvVersion);
        LinearLayout lnIsAccVip = headerView.findViewById(R.id.linear_vip);
        TextView tvFullName = headerView.findViewById(R.id.tvFullName);
        // The drawer header shows "- V" followed by the build's version name.
        tvVersion.setText("- V".concat(BuildConfig.VERSION_NAME));
        // A non-empty stored full name shows the VIP block with that name; an empty name hides it.
        if (!prefsManager.getFullName().isEmpty()) {
            lnIsAccVip.setVisibility(View.VISIBLE);
            tvFullName.setText(prefsManager.getFullName());
        } else {
            lnIsAccVip.setVisibility(View.GONE);
        }

        // The home button gets a menu icon; onOptionsItemSelected turns its clicks into opening
        // the drawer. The bar title comes from config.
        if (getSupportActionBar() != null) {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_24);
            actionBar.setTitle(viewModel.getConfigUrl().getTitleApp());

        }
        // The slider starts over listMovies while it is still empty; the feature observer fills it
        // later.
        timer = new Timer();
        adapter = new SliderPagerAdapter(this, listMovies);
        // Slider taps go through the same handler as the category rows and read the adapter's
        // current data, so the position indexes the list actually shown.
        adapter.setmOnItemClick((position, view) -> {
            clickItemRecyclerView(position, view, adapter.getData());

        });
        slider_pager.setAdapter(adapter);
        // Passing true keeps the indicator tabs in step whenever the pager adapter's data changes.
        indicator.setupWithViewPager(slider_pager, true);
        // The first advance comes after 4000 ms, then one every 4000 ms at a fixed rate, on the
        // timer's thread.
        timer.scheduleAtFixedRate(new MainActivity.SliderTimer(), 4000, 4000);

        // Binding Data to Classic Movie Adapter
        classicMovieAdapter = new ListMovieAdapter(this);
        // Each row's click lambda reads its own adapter's data at click time, so the position
        // always indexes the list currently shown in that row.
        classicMovieAdapter.setmOnItemClick((position, view) -> {
            clickItemRecyclerView(position, view, classicMovieAdapter.getData());
        });
        // Rows scroll horizontally and are not reversed; each row gets its own LayoutManager
        // because one instance can be attached to only one RecyclerView.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rcv_classic_movie.setLayoutManager(layoutManager1);
        rcv_classic_movie.setAdapter(classicMovieAdapter);

        // Binding Data to Action Movie Adapter
        actionMovieAdapter = new ListMovieAdapter(this);
        actionMovieAdapter.setmOnItemClick((position, view) -> {
            clickItemRecyclerView(position, view, actionMovieAdapter.getData());
        });
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rcv_action_movie.setLayoutManager(layoutManager2);
        rcv_action_movie.setAdapter(actionMovieAdapter);

        // Binding Data to Romance Movie Adapter
        romanceMovieAdapter = new ListMovieAdapter(this);
        romanceMovieAdapter.setmOnItemClick((position, view) -> {
            clickItemRecyclerView(position, view, romanceMovieAdapter.getData());
        });
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rcv_romance_movie.setLayoutManager(layoutManager3);
        rcv_romance_movie.setAdapter(romanceMovieAdapter);

        otherMovieAdapter = new ListMovieAdapter(this);
        otherMovieAdapter.setmOnItemClick((position, view) -> {
            clickItemRecyclerView(position, view, otherMovieAdapter.getData());
        });
        LinearLayoutManager layoutManager4 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rcv_other_movie.setLayoutManager(layoutManager4);
        rcv_other_movie.setAdapter(otherMovieAdapter);

        //Web movies adapter
        webMovieAdapter = new ListMovieAdapter(this);
        // Web row taps use a separate handler that opens the film URL in a web view instead of the
        // detail screen.
        webMovieAdapter.setmOnItemClick((position, view) -> {
            clickItemWebMovieRecyclerView(position, view, webMovieAdapter.getData());
        });
        LinearLayoutManager layoutManager5 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rcv_web_movie.setLayoutManager(layoutManager5);
        rcv_web_movie.setAdapter(webMovieAdapter);
    }

    /**
     * Handles a tap on the slider or on one of the four category rows. The item's category picks
     * which endpoint receives updateViewedMovie with the movie id. Each of the four cases also
     * sends a click log carrying the name twice and the category, and a category outside the four
     * skips both. The VIP check comes afterwards, so a VIP movie tapped without a VIP account is
     * still counted and logged before the dialog appears.
     */
    private void clickItemRecyclerView(int position, View view, List<MovieInfo> data) {
        switch (data.get(position).getCategory()) {
            // Case labels must equal the item's category string exactly, including case; "Romance"
            // pairs with the romantic endpoint.
            case "Action":
                viewModel.updateViewedMovie(
                        viewModel.getConfigUrl().getEndPointAction() == null
                                ? "YOUR_ACTION_SCRIPT_ID"
                                : viewModel.getConfigUrl().getEndPointAction()
                        , data.get(position).getId());
                // The click log goes to the config endpoint as read from the config; a null FCM
                // token is sent as an empty string.
                viewModel.saveLogClick(MainActivity.this,
                        viewModel.getConfigUrl().getEndPointConfig(),
                        data.get(position).getName(),
                        data.get(position).getName(),
                        data.get(position).getCategory(),
                        prefsManager.getFCMToken() != null ? prefsManager.getFCMToken() : ""
                );
                break;
            case "Classic":
                viewModel.updateViewedMovie(
                        viewModel.getConfigUrl().getEndPointClassic() == null
                                ? "YOUR_CLASSIC_SCRIPT_ID"
                                : viewModel.getConfigUrl().getEndPointClassic()
                        , data.get(position).getId());
                viewModel.saveLogClick(MainActivity.this,
                        viewModel.getConfigUrl().getEndPointConfig(),
                        data.get(position).getName(),
                        data.get(position).getName(),
                        data.get(position).getCategory(),
                        prefsManager.getFCMToken() != null ? prefsManager.getFCMToken() : ""
                );
                break;
            case "Romance":
                viewModel.updateViewedMovie(
                        viewModel.getConfigUrl().getEndPointRomantic() == null
                                ? "YOUR_ROMANCE_SCRIPT_ID"
                                : viewModel.getConfigUrl().getEndPointRomantic()
                        , data.get(position).getId());
                viewModel.saveLogClick(MainActivity.this,
                        viewModel.getConfigUrl().getEndPointConfig(),
                        data.get(position).getName(),
                        data.get(position).getName(),
                        data.get(position).getCategory(),
                        prefsManager.getFCMToken() != null ? prefsManager.getFCMToken() : ""
                );
                break;
            case "Other":
                viewModel.updateViewedMovie(
                        viewModel.getConfigUrl().getEndPointOther() == null
                                ? "YOUR_OTHER_SCRIPT_ID"
                                : viewModel.getConfigUrl().getEndPointOther()
                        , data.get(position).getId());
                viewModel.saveLogClick(MainActivity.this,
                        viewModel.getConfigUrl().getEndPointConfig(),
                        data.get(position).getName(),
                        data.get(position).getName(),
                        data.get(position).getCategory(),
                        prefsManager.getFCMToken() != null ? prefsManager.getFCMToken() : ""
                );
                break;
        }
        // A VIP movie opens only for a VIP account, and otherwise the dialog offers login or
        // registration; a non-VIP movie always opens. The whole MovieInfo goes under "DATA", and
        // the tapped view is the shared element named "ShareName" for the transition.
        if (data.get(position).getVip()) {
            if (prefsManager.getIsAccVip()) {
                Intent intent = new Intent(this, MovieDetailActivity.class);
                intent.putExtra("DATA", data.get(position));
                startActivity(intent,
                        ActivityOptions.makeSceneTransitionAnimation(this, view, "ShareName").toBundle());
            } else {
                //Show menu login or register VIP acc
                showDialogAccVip();
            }
        } else {
            Intent intent = new Intent(this, MovieDetailActivity.class);
            intent.putExtra("DATA", data.get(position));
            startActivity(intent,
                    ActivityOptions.makeSceneTransitionAnimation(this, view, "ShareName").toBundle());
        }
    }

    /**
     * Two choices: login, the negative button, launches LoginActivity for a result under
     * REQUEST_CODE_LOGIN; register, the positive button, opens PayPalInforActivity without a
     * result. Each dismisses the dialog after starting its screen.
     */
    private void showDialogAccVip() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_vip);
        builder.setTitle(getString(R.string.notify));
        builder.setMessage(getString(R.string.notify_acc_vip));
        builder.setNegativeButton(getString(R.string.login),
                (dialog, which) -> {
                    startActivityForResult(new Intent(MainActivity.this, LoginActivity.class), REQUEST_CODE_LOGIN);
                    dialog.dismiss();
                });
        builder.setPositiveButton(getString(R.string.register),
                (dialog, which) -> {
                    startActivity(new Intent(MainActivity.this, PayPalInforActivity.class));
                    dialog.dismiss();
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /*
     *Click Item in WebMovie RecyclerView
     */
    private void clickItemWebMovieRecyclerView(int position, View view, List<MovieInfo> data) {
        // Unlike the category rows, there is no viewed-count update, and the log is sent before
        // the VIP check, so a tap is logged even when the dialog then blocks it.
        viewModel.saveLogClick(MainActivity.this,
                viewModel.getConfigUrl().getEndPointConfig(),
                data.get(position).getName(),
                data.get(position).getName(),
                data.get(position).getCategory(),
                prefsManager.getFCMToken() == null ? "" : prefsManager.getFCMToken());
        // The web view gets only the movie's film URL string under "DATA", not the whole
        // MovieInfo, and opens without a shared-element transition.
        if (data.get(position).getVip()) {
            if (prefsManager.getIsAccVip()) {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("DATA", data.get(position).getFilmUrl());
                startActivity(intent);
            } else {
                //Show menu login or register VIP acc
                showDialogAccVip();
            }
        } else {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("DATA", data.get(position).getFilmUrl());
            startActivity(intent);
        }
    }

    /**
     * Runs on the Timer's thread, so it posts the page change to the UI thread. It moves one page
     * forward and wraps to page 0 from the last page. Example: three movies, page 1 goes to 2; on
     * page 2 the test 2 < 2 fails, so it goes to 0. With no movies, 0 < -1 fails and it keeps
     * setting page 0.
     */
    private class SliderTimer extends TimerTask {

        @Override
        public void run() {
            runOnUiThread(() -> {
                if (slider_pager.getCurrentItem() < listMovies.size() - 1) {
                    slider_pager.setCurrentItem(slider_pager.getCurrentItem() + 1);
                } else {
                    slider_pager.setCurrentItem(0);
                }
            });
        }
    }

    @Override
    public void handleEvent() {
        // Each selection checks the item and closes the drawer before acting. The four category
        // items open the category screen with a fixed type key and the loaded title, or a string
        // resource while no title has arrived. Their log uses whatever text the row's TextView
        // shows at that moment. Returning true keeps the item shown as selected.
        navigationView.setNavigationItemSelectedListener(item -> {
            item.setChecked(true);
            mDrawerLayout.closeDrawers();
            switch (item.getItemId()) {
                case R.id.nav_classic:
                    handleClickTextView("Classic", titleListOne != null && !titleListOne.isEmpty() ? titleListOne : MainActivity.this.getString(R.string.classic_movie));
                    viewModel.saveLogClick(MainActivity.this,
                            viewModel.getConfigUrl().getEndPointConfig(),
                            tvClassicMovie.getText().toString(),
                            "", tvClassicMovie.getText().toString(),
                            prefsManager.getFCMToken() != null ? prefsManager.getFCMToken() : ""
                    );
                    break;
                case R.id.nav_action:
                    handleClickTextView("Action", titleListTwo != null && !titleListTwo.isEmpty() ? titleListTwo : MainActivity.this.getString(R.string.action_movie));
                    viewModel.saveLogClick(MainActivity.this,
                            viewModel.getConfigUrl().getEndPointConfig(),
                            tvActionMovie.getText().toString(),
                            "", tvActionMovie.getText().toString(),
                            prefsManager.getFCMToken() != null ? prefsManager.getFCMToken() : ""
                    );
                    break;
                case R.id.nav_romance:
                    handleClickTextView("Romance", titleListThree != null && !titleListThree.isEmpty() ? titleListThree : MainActivity.this.getString(R.string.romance_movie));
                    viewModel.saveLogClick(MainActivity.this,
                            viewModel.getConfigUrl().getEndPointConfig(),
                            tvRomanceMovie.getText().toString(),
                            "", tvRomanceMovie.getText().toString(),
                            prefsManager.getFCMToken() != null ? prefsManager.getFCMToken() : ""
                    );
                    break;
                case R.id.nav_other:
                    handleClickTextView("Other", titleListFour != null && !titleListFour.isEmpty() ? titleListFour : MainActivity.this.getString(R.string.other_movie));
                    viewModel.saveLogClick(MainActivity.this,
                            viewModel.getConfigUrl().getEndPointConfig(),
                            tvOtherMovie.getText().toString(),
                            "", tvOtherMovie.getText().toString(),
                            prefsManager.getFCMToken() != null ? prefsManager.getFCMToken() : ""
                    );
                    break;
                case R.id.nav_webView:
                    // The drawer's web entry opens WebViewActivity with no "DATA" extra, unlike
                    // row taps, which pass a film URL.
                    startActivity(new Intent(MainActivity.this, WebViewActivity.class));
                    viewModel.saveLogClick(MainActivity.this,
                            viewModel.getConfigUrl().getEndPointConfig(),
                            "WebMovies",
                            "", "WebMovies",
                            prefsManager.getFCMToken() != null ? prefsManager.getFCMToken() : ""
                    );
                    break;
                // Become-VIP, rating and support only navigate; they send no click log.
                case R.id.nav_becomeVip:
                    startActivity(new Intent(MainActivity.this, BecomeVipActivity.class));
                    break;
                case R.id.nav_rating:
                    ActivityUtil.openAppForRating(MainActivity.this);
                    break;
                case R.id.nav_support:
                    startActivity(new Intent(MainActivity.this, SupportActivity.class));
                    break;
            }
            return true;
        });

        // Tapping a row title does the same as the matching drawer item; each click subscription
        // is registered through addDisposable.
        addDisposable(RxView.clicks(tvClassicMovie).subscribe(unit -> {
            handleClickTextView("Classic", titleListOne != null && !titleListOne.isEmpty() ? titleListOne : MainActivity.this.getString(R.string.classic_movie));
            viewModel.saveLogClick(MainActivity.this,
                    viewModel.getConfigUrl().getEndPointConfig(),
                    tvClassicMovie.getText().toString(),
                    "", tvClassicMovie.getText().toString(),
                    prefsManager.getFCMToken() == null ? "" : prefsManager.getFCMToken()
            );
        }));

        addDisposable(RxView.clicks(tvActionMovie).subscribe(unit -> {
            handleClickTextView("Action", titleListTwo != null && !titleListTwo.isEmpty() ? titleListTwo :
                    MainActivity.this.getString(R.string.action_movie));
            viewModel.saveLogClick(MainActivity.this,
                    viewModel.getConfigUrl().getEndPointConfig(),
                    tvActionMovie.getText().toString(),
                    "", tvActionMovie.getText().toString(),
                    prefsManager.getFCMToken() == null ? "" : prefsManager.getFCMToken()
            );
        }));
        addDisposable(RxView.clicks(tvRomanceMovie).subscribe(unit -> {
            handleClickTextView("Romance", titleListThree != null && !titleListThree.isEmpty() ? titleListThree :
                    MainActivity.this.getString(R.string.romance_movie));
            viewModel.saveLogClick(MainActivity.this,
                    viewModel.getConfigUrl().getEndPointConfig(),
                    tvRomanceMovie.getText().toString(),
                    "", tvRomanceMovie.getText().toString(),
                    prefsManager.getFCMToken() == null ? "" : prefsManager.getFCMToken()
            );
        }));

        addDisposable(RxView.clicks(tvOtherMovie).subscribe(unit -> {
            handleClickTextView("Other", titleListFour != null && !titleListFour.isEmpty() ? titleListFour :
                    MainActivity.this.getString(R.string.other_movie));
            viewModel.saveLogClick(MainActivity.this,
                    viewModel.getConfigUrl().getEndPointConfig(),
                    tvOtherMovie.getText().toString(),
                    "", tvOtherMovie.getText().toString(),
                    prefsManager.getFCMToken() == null ? "" : prefsManager.getFCMToken()
            );
        }));
        // The web row title only sends a click log; it opens no screen.
        addDisposable(RxView.clicks(tvWebMovie).subscribe(unit -> viewModel.saveLogClick(MainActivity.this,
                viewModel.getConfigUrl().getEndPointConfig(),
                tvWebMovie.getText().toString(),
                "", tvWebMovie.getText().toString(),
                prefsManager.getFCMToken() == null ? "" : prefsManager.getFCMToken()
        )));
        // Pull-to-refresh repeats the loads with true as the last argument, and requests the
        // category list before the rows; support contacts are not fetched again. The spinner is
        // stopped by the subject observed below, not by this listener.
        swfRefresh.setOnRefreshListener(() -> {
            viewModel.loadFeatureMovie(true);
            viewModel.getConfigCategory(viewModel.getConfigUrl().getEndPointConfig() == null
                    ? "YOUR_CONFIG_SCRIPT_ID" : viewModel.getConfigUrl().getEndPointConfig(), "getConfig", true);
            viewModel.loadMoviesClassic(viewModel.getConfigUrl().getEndPointClassic() == null
                    ? "YOUR_CLASSIC_SCRIPT_ID" : viewModel.getConfigUrl().getEndPointClassic(), "getTop", true);
            viewModel.loadMoviesAction(viewModel.getConfigUrl().getEndPointAction() == null
                    ? "YOUR_ACTION_SCRIPT_ID" : viewModel.getConfigUrl().getEndPointAction(), "getTop", true);
            viewModel.loadMoviesRomance(viewModel.getConfigUrl().getEndPointRomantic() == null
                    ? "YOUR_ROMANCE_SCRIPT_ID" : viewModel.getConfigUrl().getEndPointRomantic(), "getTop", true);
            viewModel.loadMoviesOther(viewModel.getConfigUrl().getEndPointOther() == null
                    ? "YOUR_OTHER_SCRIPT_ID" : viewModel.getConfigUrl().getEndPointOther(), "getTop", true);
            viewModel.loadMoviesOfWeb(viewModel.getConfigUrl().getEndPointWebMovie() == null
                    ? "YOUR_WEB_MOVIE_SCRIPT_ID" : viewModel.getConfigUrl().getEndPointWebMovie(), "getTop", true);

        });
        // Refresh loading state comes from the view model's subject and is applied on the main
        // thread, since the swipe layout must be touched from the UI thread.
        addDisposable(viewModel.getSubjectRefreshLoading()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> swfRefresh.setRefreshing(aBoolean)));

    }

    @Override
    public Class<MainViewModel> viewModelClass() {
        return MainViewModel.class;
    }

    @Nullable
    @Override
    public String interstitialAdsId() {
        // With ads disabled, this id and the banner id are both null; otherwise each is read from
        // config.
        return viewModel.getConfigUrl().isShowAds() ? viewModel.getConfigUrl().getInterAds() : null;
    }

    @Override
    public RelativeLayout viewRoot() {
        return rela_container;
    }

    @Nullable
    @Override
    public String bannerAdsId() {
        return viewModel.getConfigUrl().isShowAds() ? viewModel.getConfigUrl().getBannerId() : null;
    }

    @Override
    public void handleExtras(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public Pair<Toolbar, NavigationBar> toolbar() {
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is the menu icon set in initViews; it opens the drawer from the start edge and
        // consumes the event, while other items go to super.
        if (item.getItemId() == android.R.id.home) {
            mDrawerLayout.openDrawer(GravityCompat.START);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        // The listener returns false, so the click is not consumed and normal menu dispatch still
        // reaches onOptionsItemSelected, which passes it to super.
        menu.findItem(R.id.action_search)
                .setOnMenuItemClickListener(item -> {
                    startActivity(new Intent(MainActivity.this, SearchActivity.class));
                    viewModel.saveLogClick(MainActivity.this,
                            viewModel.getConfigUrl().getEndPointConfig(),
                            MainActivity.this.getString(R.string.click_btn_search),
                            "", "",
                            prefsManager.getFCMToken() == null ? "" : prefsManager.getFCMToken());
                    return false;
                });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Opens CategoryMovieActivity with "TITLE" and "type_movie" extras, after an interstitial when
     * one is ready. A loaded ad is shown, and the screen opens only when the ad closes. Otherwise
     * the screen opens at once, and an ad that exists but is not loaded starts loading so a later
     * tap can show it. With no interstitial at all, the screen opens directly.
     */
    private void handleClickTextView(String type, String title) {
        if (getInterstitialAd() != null && getInterstitialAd().isLoaded()) {
            getInterstitialAd().show();
            // The listener is replaced each time an ad is shown, so the title and type it opens
            // are those of the latest tap.
            getInterstitialAd().setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Intent intent = new Intent(MainActivity.this, CategoryMovieActivity.class);
                    intent.putExtra("TITLE", title);
                    intent.putExtra("type_movie", type);
                    startActivity(intent);
                }
            });
        } else {
            if (getInterstitialAd() != null && !getInterstitialAd().isLoaded()) {
                getInterstitialAd().loadAd(new AdRequest.Builder().build());
            }
            Intent intent1 = new Intent(MainActivity.this, CategoryMovieActivity.class);
            intent1.putExtra("TITLE", title);
            intent1.putExtra("type_movie", type);
            startActivity(intent1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the login started by the VIP dialog shows a toast; other
        // results get only the base class handling.
        if (requestCode == REQUEST_CODE_LOGIN){
            if (resultCode == Activity.RESULT_OK){
                Toast.makeText(this, getString(R.string.login_success), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view model's in-app update step runs on every resume, not only on the first launch.
        viewModel.inAppUpdate(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the slider's timer thread, which would otherwise outlive the screen.
        timer.cancel();
        super.onDestroy();
    }

    private void showAdmob() {
        if (getInterstitialAd() != null && getInterstitialAd().isLoaded()) {
            getInterstitialAd().show();
            getInterstitialAd().setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    startActivity(new Intent(MainActivity.this, WebViewActivity.class));
                }
            });
        } else {
            if (getInterstitialAd() != null && !getInterstitialAd().isLoaded()) {
                getInterstitialAd().loadAd(new AdRequest.Builder().build());
            }
            startActivity(new Intent(MainActivity.this, WebViewActivity.class));
        }
    }

}

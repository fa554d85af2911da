/*
 * Searches movies by keyword and lists the results. The keyboard's search action calls
 * SearchViewModel, whose LiveData list is handed to the adapter. A tap on a VIP movie without a
 * VIP account, as stored in SharedPrefsManager, shows a dialog offering login or payment. Any
 * other movie opens its detail screen with the MovieInfo in "DATA".
 */
package com.sollelio.freemovieero.ui.search;

import android.content.Intent;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollelio.freemovieero.R;
import com.sollelio.freemovieero.base.BaseActivity;
import com.sollelio.freemovieero.common.SharedPrefsManager;
import com.sollelio.freemovieero.model.MovieInfo;
import com.sollelio.freemovieero.ui.category.adapter.MovieListAdapter;
import com.sollelio.freemovieero.ui.login.LoginActivity;
import com.sollelio.freemovieero.ui.moviedetail.MovieDetailActivity;
import com.sollelio.freemovieero.ui.paypal.PayPalInforActivity;

/**
 * Searches movies by keyword (the keyboard's search key) and lists them; a tap opens the movie
 * with the same VIP check as the category list.
 */
public class SearchActivity extends BaseActivity<SearchViewModel> {
    private EditText edtSearch;
    private MovieListAdapter movieListAdapter;
    /**
     * The VIP flag is read from preferences at every tap, so a login made after this screen opened
     * is taken into account.
     */
    private SharedPrefsManager prefsManager;

    @Override
    public void handleExtras(Intent intent) {
    }

    @Override
    public void initViews() {
        prefsManager = SharedPrefsManager.getInstance();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        edtSearch = findViewById(R.id.edtSearch);
        RecyclerView rcvSearch = findViewById(R.id.rcvSearch);
        movieListAdapter = new MovieListAdapter(this);
        movieListAdapter.setmOnItemClick((position, view) -> {
            // The position indexes the adapter's current data, so the tap refers to the list from
            // the latest search.
            MovieInfo movieInfo = movieListAdapter.getData().get(position);
            // Example: a VIP movie while getIsAccVip is false shows the dialog. A free movie, or
            // any movie for a VIP account, opens the detail screen.
            if (movieInfo.getVip() && !prefsManager.getIsAccVip()) {
                showDialogAccVip();
            } else {
                Intent intent = new Intent(this, MovieDetailActivity.class);
                intent.putExtra("DATA", movieInfo);
                startActivity(intent);
            }
        });
        rcvSearch.setLayoutManager(new LinearLayoutManager(this));
        rcvSearch.setAdapter(movieListAdapter);
    }

    /**
     * The dialog only starts another screen; this search screen stays open underneath.
     */
    private void showDialogAccVip() {
        new AlertDialog.Builder(this)
                .setIcon(R.drawable.ic_vip)
                .setTitle(getString(R.string.notify))
                .setMessage(getString(R.string.notify_acc_vip))
                .setNegativeButton(getString(R.string.login),
                        (dialog, which) -> startActivity(new Intent(this, LoginActivity.class)))
                .setPositiveButton(getString(R.string.register),
                        (dialog, which) -> startActivity(new Intent(this, PayPalInforActivity.class)))
                .show();
    }

    @Override
    public void handleEvent() {
        edtSearch.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            // Other editor actions return false, so they keep their default handling.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
            // A blank keyword sends nothing.
            String keyword = edtSearch.getText().toString().trim();
            if (!keyword.isEmpty()) viewModel.searchMovie(keyword);
            // Returning true marks the search action as handled, even for a blank keyword, so the
            // keyboard does not act on it as well.
            return true;
        });
    }

    @Override
    public void loadData() {
        // LiveData also hands over the last value it holds when observation starts, so a list
        // already loaded reaches the adapter again after the screen is recreated.
        viewModel.getSearchMutableLiveData().observe(this, movieInfos -> movieListAdapter.submitData(movieInfos));
    }

    @Override
    public int layoutID() {
        return R.layout.activity_search;
    }

    @Override
    public Class<SearchViewModel> viewModelClass() {
        return SearchViewModel.class;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

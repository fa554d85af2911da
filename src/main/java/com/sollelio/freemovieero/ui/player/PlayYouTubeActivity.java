package com.sollelio.freemovieero.ui.player;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.sollelio.freemovieero.R;
import com.sollelio.freemovieero.base.BaseActivity;
import com.sollelio.freemovieero.base.BaseViewModel;
import com.sollelio.freemovieero.model.MovieInfo;

/**
 * Plays the YouTube link of the "DATA" movie in a WebView.
 */
public class PlayYouTubeActivity extends BaseActivity<BaseViewModel> {
    private String url;

    @Override
    public void handleExtras(Intent intent) {
        // A film without a URL plays the default video.
        MovieInfo movieInfo = (MovieInfo) intent.getSerializableExtra("DATA");
        url = movieInfo == null || TextUtils.isEmpty(movieInfo.getFilmUrl())
                ? intent.getStringExtra("URL_DEFAULT") : movieInfo.getFilmUrl();
    }

    @Override
    public void initViews() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.play_film);
        }
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(url);
    }

    @Override
    public void handleEvent() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public int layoutID() {
        return R.layout.activity_web_view;
    }

    @Override
    public Class<BaseViewModel> viewModelClass() {
        return BaseViewModel.class;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Loads a web page in a WebView with JavaScript enabled. handleExtras picks the address and
 * initViews loads it, so handleExtras must run first. PlayYouTubeActivity reuses the whole screen
 * and overrides only handleExtras to set url.
 */
package com.sollelio.freemovieero.ui.webview;

import android.content.Intent;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.sollelio.freemovieero.R;
import com.sollelio.freemovieero.base.BaseActivity;
import com.sollelio.freemovieero.base.BaseViewModel;

/**
 * A web page in a WebView: the "DATA" URL, or the web movies page of the settings without one.
 */
public class WebViewActivity extends BaseActivity<BaseViewModel> {
    /**
     * Protected so that subclasses can set it in their own handleExtras.
     */
    protected String url;

    @Override
    public void handleExtras(Intent intent) {
        String data = intent.getStringExtra("DATA");
        // Without a "DATA" string, the web movie address from the repository's config is used.
        // This reads viewModel, so the view model must already exist when extras are handled.
        url = data != null ? data : viewModel.filmRepository.getConfigUrl().getUrlWebMovie();
    }

    @Override
    public void initViews() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links opening inside this WebView instead of handing them to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        // The url field is loaded as it stands, whatever handleExtras put there.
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

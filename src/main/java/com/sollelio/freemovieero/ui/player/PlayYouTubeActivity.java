package com.sollelio.freemovieero.ui.player;

import android.content.Intent;
import android.text.TextUtils;

import com.sollelio.freemovieero.model.MovieInfo;
import com.sollelio.freemovieero.ui.webview.WebViewActivity;

/**
 * Plays the YouTube link of the "DATA" movie in a WebView.
 */
public class PlayYouTubeActivity extends WebViewActivity {

    @Override
    public void handleExtras(Intent intent) {
        // A film without a URL plays the default video.
        MovieInfo movieInfo = (MovieInfo) intent.getSerializableExtra("DATA");
        url = movieInfo == null || TextUtils.isEmpty(movieInfo.getFilmUrl())
                ? intent.getStringExtra("URL_DEFAULT") : movieInfo.getFilmUrl();
    }
}

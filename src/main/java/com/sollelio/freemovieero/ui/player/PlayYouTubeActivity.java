package com.sollelio.freemovieero.ui.player;

import android.content.Intent;

import com.sollelio.freemovieero.ui.webview.WebViewActivity;

/**
 * Plays the YouTube link of the "DATA" movie in a WebView.
 */
public class PlayYouTubeActivity extends WebViewActivity {

    @Override
    public void handleExtras(Intent intent) {
        url = PlayerVideoActivity.filmUrl(intent);
    }
}

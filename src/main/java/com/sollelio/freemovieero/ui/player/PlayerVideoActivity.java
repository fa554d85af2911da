/*
 * Plays a movie's film in a VideoView with the platform's MediaController as its playback bar.
 * handleExtras resolves the address through filmUrl, which PlayYouTubeActivity also uses, and
 * stores it in url. initViews then parses that field and starts playback, so handleExtras must
 * have run before initViews.
 */
package com.sollelio.freemovieero.ui.player;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.annotation.NonNull;

import com.sollelio.freemovieero.R;
import com.sollelio.freemovieero.base.BaseActivity;
import com.sollelio.freemovieero.base.BaseViewModel;
import com.sollelio.freemovieero.model.MovieInfo;

/**
 * Plays the film file of the "DATA" movie in a VideoView with controls.
 */
public class PlayerVideoActivity extends BaseActivity<BaseViewModel> {
    /**
     * Set only by handleExtras and read once by initViews, where Uri.parse turns it into the
     * video's source.
     */
    private String url;

    /**
     * The film URL of the "DATA" movie, for both players. A film without a URL plays the default
     * video.
     */
    static String filmUrl(Intent intent) {
        // getSerializableExtra gives null when the intent has no "DATA" extra, and the null check
        // on the next line covers that case.
        MovieInfo movieInfo = (MovieInfo) intent.getSerializableExtra("DATA");
        // Example: a MovieInfo whose film URL is "" falls back to the "URL_DEFAULT" string extra,
        // which is itself null if the sender did not add it.
        return movieInfo == null || TextUtils.isEmpty(movieInfo.getFilmUrl())
                ? intent.getStringExtra("URL_DEFAULT") : movieInfo.getFilmUrl();
    }

    @Override
    public void handleExtras(Intent intent) {
        url = filmUrl(intent);
    }

    @Override
    public void initViews() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        VideoView videoView = findViewById(R.id.videoView);
        MediaController mediaController = new MediaController(this);
        // Anchoring the controller to the video view places its play, pause and seek bar over the
        // video.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(Uri.parse(url));
        // VideoView accepts start before the media is prepared and begins playing once the URI has
        // loaded.
        videoView.start();
    }

    @Override
    public void handleEvent() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public int layoutID() {
        return R.layout.activity_player_video;
    }

    @Override
    public Class<BaseViewModel> viewModelClass() {
        return BaseViewModel.class;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow only finishes this screen; the item still goes on to the base handling
        // below.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

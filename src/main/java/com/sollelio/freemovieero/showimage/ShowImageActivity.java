/*
 * Shows the image at the URL passed in the intent, loaded by Glide into imgShow, with a loading
 * drawable until it arrives. The up arrow closes the screen. It uses the plain BaseViewModel, so
 * it still gets the base loading and message handling.
 */
package com.sollelio.freemovieero.showimage;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.sollelio.freemovieero.R;
import com.sollelio.freemovieero.base.BaseActivity;
import com.sollelio.freemovieero.base.BaseViewModel;

/**
 * The "DATA" image URL, full screen.
 */
public class ShowImageActivity extends BaseActivity<BaseViewModel> {
    private String url;

    @Override
    public void handleExtras(Intent intent) {
        // Null when the intent has no "DATA" extra.
        url = intent.getStringExtra("DATA");
    }

    @Override
    public void initViews() {
        // There may be no action bar under some themes, so the up arrow is enabled only when one
        // exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // This works in initViews because handleExtras has already set url.
        Glide.with(this)
                .load(url)
                .placeholder(R.drawable.ic_loading)
                .into((ImageView) findViewById(R.id.imgShow));
    }

    @Override
    public void handleEvent() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public int layoutID() {
        return R.layout.activity_show_image;
    }

    @Override
    public Class<BaseViewModel> viewModelClass() {
        return BaseViewModel.class;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow finishes the screen, and super still runs for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Binds each of MovieDetailActivity's view fields to its layout view by id and type, and clears
 * them all again on unbind. The constructor that takes only the activity searches the window's
 * decor view; the other searches a given root. After unbind, the target is dropped, so a second
 * unbind call throws.
 */
package com.sollelio.freemovieero.ui.moviedetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollelio.freemovieero.R;
import com.sollelio.freemovieero.base.widget.NestedScrollViewCustom;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public class MovieDetailActivity_ViewBinding implements Unbinder {
  private MovieDetailActivity target;

  public MovieDetailActivity_ViewBinding(MovieDetailActivity target) {
    // Uses the window's decor view as the search root, so every id must be present in the
    // activity's inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  public MovieDetailActivity_ViewBinding(MovieDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has the wrong type, and the quoted
    // field name identifies which binding failed.
    target.imgDetail = Utils.findRequiredViewAsType(source, R.id.imgDetail, "field 'imgDetail'", ImageView.class);
    target.imgHeader = Utils.findRequiredViewAsType(source, R.id.imgHeader, "field 'imgHeader'", ImageView.class);
    target.imgMask = Utils.findRequiredViewAsType(source, R.id.imgMask, "field 'imgMask'", ImageView.class);
    target.fabPlay = Utils.findRequiredViewAsType(source, R.id.fabPlay, "field 'fabPlay'", FloatingActionButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTimeTotal = Utils.findRequiredViewAsType(source, R.id.tvTimeTotal, "field 'tvTimeTotal'", TextView.class);
    target.tvViewed = Utils.findRequiredViewAsType(source, R.id.tvViewed, "field 'tvViewed'", TextView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tvCategory, "field 'tvCategory'", TextView.class);
    target.tvIMDb = Utils.findRequiredViewAsType(source, R.id.tvIMDb, "field 'tvIMDb'", TextView.class);
    target.linearRate = Utils.findRequiredViewAsType(source, R.id.linear_rate, "field 'linearRate'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.rela_container = Utils.findRequiredViewAsType(source, R.id.rela_container, "field 'rela_container'", RelativeLayout.class);
    target.nestedScrollViewCustom = Utils.findRequiredViewAsType(source, R.id.nesScroll, "field 'nestedScrollViewCustom'", NestedScrollViewCustom.class);
    target.linear_ads = Utils.findRequiredViewAsType(source, R.id.linear_ads, "field 'linear_ads'", LinearLayout.class);
    target.tvSendErrorLink = Utils.findRequiredViewAsType(source, R.id.tvSendErrorLink, "field 'tvSendErrorLink'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.linear_mask = Utils.findRequiredViewAsType(source, R.id.linear_mask, "field 'linear_mask'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MovieDetailActivity target = this.target;
    // Unbinding only works once; the target is cleared before the fields, so a repeated call hits
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views; any use of them after this
    // point will see null.
    target.imgDetail = null;
    target.imgHeader = null;
    target.imgMask = null;
    target.fabPlay = null;
    target.tvTitle = null;
    target.tvTimeTotal = null;
    target.tvViewed = null;
    target.tvCategory = null;
    target.tvIMDb = null;
    target.linearRate = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.rela_container = null;
    target.nestedScrollViewCustom = null;
    target.linear_ads = null;
    target.tvSendErrorLink = null;
    target.progressBar = null;
    target.linear_mask = null;
  }
}

/*
 * Looks up the home screen's views and assigns them to MainActivity's fields, then clears those
 * fields on unbind. These views are the slider pager and its tab indicator, five movie lists with
 * their five title views, the drawer and navigation view, the refresh layout, the container and
 * the custom scroll view. The one-argument constructor searches the activity's window decor view,
 * so the activity's layout must already be set. The two-argument constructor searches whatever
 * view it is given.
 */
package com.sollelio.freemovieero.ui.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollelio.freemovieero.R;
import com.sollelio.freemovieero.base.widget.NestedScrollViewCustom;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view spans the whole window, so every lookup below succeeds only after the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.slider_pager = Utils.findRequiredViewAsType(source, R.id.slider_pager, "field 'slider_pager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", TabLayout.class);
    target.rcv_classic_movie = Utils.findRequiredViewAsType(source, R.id.rcv_classic_movie, "field 'rcv_classic_movie'", RecyclerView.class);
    target.rcv_action_movie = Utils.findRequiredViewAsType(source, R.id.rcv_action_movie, "field 'rcv_action_movie'", RecyclerView.class);
    target.rcv_romance_movie = Utils.findRequiredViewAsType(source, R.id.rcv_romance_movie, "field 'rcv_romance_movie'", RecyclerView.class);
    target.rcv_other_movie = Utils.findRequiredViewAsType(source, R.id.rcv_other_movie, "field 'rcv_other_movie'", RecyclerView.class);
    // Some field names differ from their ids: mDrawerLayout comes from drawer_layout,
    // navigationView from nav_view and nestedScrollViewCustom from nesScroll; each message string
    // names the field, not the id.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.tvClassicMovie = Utils.findRequiredViewAsType(source, R.id.tvClassicMovie, "field 'tvClassicMovie'", TextView.class);
    target.tvActionMovie = Utils.findRequiredViewAsType(source, R.id.tvActionMovie, "field 'tvActionMovie'", TextView.class);
    target.tvRomanceMovie = Utils.findRequiredViewAsType(source, R.id.tvRomanceMovie, "field 'tvRomanceMovie'", TextView.class);
    target.tvOtherMovie = Utils.findRequiredViewAsType(source, R.id.tvOtherMovie, "field 'tvOtherMovie'", TextView.class);
    target.swfRefresh = Utils.findRequiredViewAsType(source, R.id.swfRefresh, "field 'swfRefresh'", SwipeRefreshLayout.class);
    target.rela_container = Utils.findRequiredViewAsType(source, R.id.rela_container, "field 'rela_container'", RelativeLayout.class);
    // The view with id nesScroll must be a NestedScrollViewCustom; a view of any other class there
    // makes this lookup throw.
    target.nestedScrollViewCustom = Utils.findRequiredViewAsType(source, R.id.nesScroll, "field 'nestedScrollViewCustom'", NestedScrollViewCustom.class);
    target.tvWebMovie = Utils.findRequiredViewAsType(source, R.id.tvWebMovie, "field 'tvWebMovie'", TextView.class);
    target.rcv_web_movie = Utils.findRequiredViewAsType(source, R.id.rcv_web_movie, "field 'rcv_web_movie'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is set to null so the activity stops holding its views; code that reads these
    // fields after unbind gets null.
    target.slider_pager = null;
    target.indicator = null;
    target.rcv_classic_movie = null;
    target.rcv_action_movie = null;
    target.rcv_romance_movie = null;
    target.rcv_other_movie = null;
    target.mDrawerLayout = null;
    target.navigationView = null;
    target.tvClassicMovie = null;
    target.tvActionMovie = null;
    target.tvRomanceMovie = null;
    target.tvOtherMovie = null;
    target.swfRefresh = null;
    target.rela_container = null;
    target.nestedScrollViewCustom = null;
    target.tvWebMovie = null;
    target.rcv_web_movie = null;
  }
}

/*
 * Looks up each view of a movie row by id inside the given row view and assigns it to the matching
 * field of a MovieListAdapter.MovieViewHolder, then clears those fields when unbind is called. The
 * constructor must run before any holder field is read.
 */
package com.sollelio.freemovieero.ui.category.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollelio.freemovieero.R;

public class MovieListAdapter$MovieViewHolder_ViewBinding implements Unbinder {
  private MovieListAdapter.MovieViewHolder target;

  public MovieListAdapter$MovieViewHolder_ViewBinding(MovieListAdapter.MovieViewHolder target,
      View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if an id is missing from source or its view is not of
    // the given class, so the row layout must contain all eight ids with these view types.
    target.imgThumb = Utils.findRequiredViewAsType(source, R.id.imgThumb, "field 'imgThumb'", ImageView.class);
    target.tvMovieName = Utils.findRequiredViewAsType(source, R.id.tvMovieName, "field 'tvMovieName'", TextView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tvCategory, "field 'tvCategory'", TextView.class);
    target.tvViewed = Utils.findRequiredViewAsType(source, R.id.tvViewed, "field 'tvViewed'", TextView.class);
    target.card_item = Utils.findRequiredViewAsType(source, R.id.card_item, "field 'card_item'", LinearLayout.class);
    target.linear_rate = Utils.findRequiredViewAsType(source, R.id.linear_rate, "field 'linear_rate'", LinearLayout.class);
    target.tvIMDb = Utils.findRequiredViewAsType(source, R.id.tvIMDb, "field 'tvIMDb'", TextView.class);
    target.imgVip = Utils.findRequiredViewAsType(source, R.id.imgVip, "field 'imgVip'", ImageView.class);
  }

  @Override
  public void unbind() {
    MovieListAdapter.MovieViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgThumb = null;
    target.tvMovieName = null;
    target.tvCategory = null;
    target.tvViewed = null;
    target.card_item = null;
    target.linear_rate = null;
    target.tvIMDb = null;
    target.imgVip = null;
  }
}

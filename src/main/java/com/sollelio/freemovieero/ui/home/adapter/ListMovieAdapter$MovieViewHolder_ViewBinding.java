package com.sollelio.freemovieero.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollelio.freemovieero.R;

public class ListMovieAdapter$MovieViewHolder_ViewBinding implements Unbinder {
  private ListMovieAdapter.MovieViewHolder target;

  public ListMovieAdapter$MovieViewHolder_ViewBinding(ListMovieAdapter.MovieViewHolder target,
      View source) {
    this.target = target;

    target.imgThumb = Utils.findRequiredViewAsType(source, R.id.imgThumb, "field 'imgThumb'", ImageView.class);
    target.tvMovieName = Utils.findRequiredViewAsType(source, R.id.tvMovieName, "field 'tvMovieName'", TextView.class);
    target.rela_item = Utils.findRequiredViewAsType(source, R.id.rela_item, "field 'rela_item'", RelativeLayout.class);
    target.imgVip = Utils.findRequiredViewAsType(source, R.id.imgVip, "field 'imgVip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListMovieAdapter.MovieViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgThumb = null;
    target.tvMovieName = null;
    target.rela_item = null;
    target.imgVip = null;
  }
}

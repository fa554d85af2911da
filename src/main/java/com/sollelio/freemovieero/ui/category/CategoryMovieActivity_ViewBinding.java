/*
 * Binds the activity's three view fields by id, using the window's decor view when no source view
 * is given, and clears them again on unbind. findRequiredViewAsType fails when a view is missing
 * or has another type, and the description string names the field in that error. unbind nulls
 * target before clearing the fields, so a second call throws IllegalStateException.
 */
package com.sollelio.freemovieero.ui.category;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollelio.freemovieero.R;

public class CategoryMovieActivity_ViewBinding implements Unbinder {
    private CategoryMovieActivity target;

    public CategoryMovieActivity_ViewBinding(CategoryMovieActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CategoryMovieActivity_ViewBinding(CategoryMovieActivity target, View source) {
        this.target = target;

        target.rcv_category = Utils.findRequiredViewAsType(source, R.id.rcv_category, "field 'rcv_category'", RecyclerView.class);
        target.swfRefresh = Utils.findRequiredViewAsType(source, R.id.swfRefresh, "field 'swfRefresh'", SwipeRefreshLayout.class);
        target.rela_container = Utils.findRequiredViewAsType(source, R.id.rela_container, "field 'rela_container'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        CategoryMovieActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcv_category = null;
        target.swfRefresh = null;
        target.rela_container = null;
    }
}

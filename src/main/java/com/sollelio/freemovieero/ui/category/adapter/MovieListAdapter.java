/*
 * Shows a list of MovieInfo items as category rows in a RecyclerView, built on
 * BaseRecyclerViewPagingAdapter. submitData replaces the whole list and redraws it.
 * onCreatItemViewHolder inflates a row, and MovieViewHolder binds that row's views.
 * onBindViewHolder then fills the row from data at its position, drawing one star per rate unit
 * and showing or hiding the VIP badge. Taps on a row go to the OnItemClick given to
 * setmOnItemClick.
 */
package com.sollelio.freemovieero.ui.category.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sollelio.freemovieero.R;
import com.sollelio.freemovieero.base.widget.BaseRecyclerViewPagingAdapter;
import com.sollelio.freemovieero.model.MovieInfo;
import com.sollelio.freemovieero.onclick.OnItemClick;

import java.util.List;

public class MovieListAdapter extends BaseRecyclerViewPagingAdapter<MovieInfo> {
    private OnItemClick mOnItemClick;

    private Context mContext;

    public MovieListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Replaces the list reference instead of appending to it, then redraws every row; the list
     * passed in is kept by reference.
     */
    @Override
    public void submitData(List<MovieInfo> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setmOnItemClick(OnItemClick mOnItemClick) {
        this.mOnItemClick = mOnItemClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreatItemViewHolder(ViewGroup parent, int viewType) {
        return new MovieViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie_category_rcv, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only rows whose view type equals the row layout id are filled; rows of any other type
        // are left untouched.
        if (getItemViewType(position) == R.layout.item_movie_category_rcv) {
            // Any exception while filling the row, such as a holder of another class or an index
            // past the list, is printed, and the row stays partly filled.
            try {
                MovieViewHolder movieViewHolder = (MovieViewHolder) holder;
                MovieInfo info = data.get(position);
                movieViewHolder.tvMovieName.setText(info.getName());
                movieViewHolder.tvMovieName.setSelected(true);
                movieViewHolder.tvCategory.setText(info.getCategory());
                movieViewHolder.tvIMDb.setText(info.getIMDb());
                movieViewHolder.tvViewed.setText(info.getViewed());

                Glide.with(movieViewHolder.imgThumb)
                        .load(info.getThumbOne())
                        .placeholder(R.drawable.ic_loading)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .into(movieViewHolder.imgThumb);

                // The listener captures the position from this bind, and mOnItemClick is read when
                // the row is tapped, so it must be set by then.
                movieViewHolder.card_item.setOnClickListener(view -> mOnItemClick.OnClick(position, view));

                // A recycled holder still holds the stars of the row it showed before, so they are
                // removed first; otherwise stars from earlier rows would pile up.
                if (movieViewHolder.linear_rate.getChildCount() > 0) {
                    movieViewHolder.linear_rate.removeAllViews();
                }
                if (info.getRate() > 0) {
                    // One star is added per rate unit: a rate of 3 runs i = 0, 1, 2 and adds three
                    // stars.
                    for (int i = 0; i < info.getRate(); i++) {
                        ImageView imageView = new ImageView(mContext);
                        // Converts 16 dp to pixels using the screen density; at density 2.0 this
                        // gives 32 px, and the int cast drops any fraction.
                        int size = (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                16,
                                mContext.getResources().getDisplayMetrics());
                        imageView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                        imageView.setImageResource(R.drawable.ic_rate_star);
                        movieViewHolder.linear_rate.addView(imageView);
                    }
                }

                // Visibility is set in both branches because a recycled holder may still show the
                // badge from an earlier VIP row.
                if (info.getVip()) {
                    movieViewHolder.imgVip.setVisibility(View.VISIBLE);
                } else {
                    movieViewHolder.imgVip.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every position returns the same row layout id, which is the value onBindViewHolder checks
     * against.
     */
    @Override
    public int getLayoutItemResourceId(int position) {
        return R.layout.item_movie_category_rcv;
    }

    /**
     * Holds the eight views of one row; ButterKnife.bind in the constructor fills them through the
     * binding class, so they are non-null once construction ends.
     */
    static class MovieViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgThumb)
        ImageView imgThumb;
        @BindView(R.id.tvMovieName)
        TextView tvMovieName;
        @BindView(R.id.tvCategory)
        TextView tvCategory;
        @BindView(R.id.tvViewed)
        TextView tvViewed;
        @BindView(R.id.card_item)
        LinearLayout card_item;
        @BindView(R.id.linear_rate)
        LinearLayout linear_rate;
        @BindView(R.id.tvIMDb)
        TextView tvIMDb;
        @BindView(R.id.imgVip)
        ImageView imgVip;

        public MovieViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

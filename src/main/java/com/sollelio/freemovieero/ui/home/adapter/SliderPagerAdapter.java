package com.sollelio.freemovieero.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sollelio.freemovieero.R;
import com.sollelio.freemovieero.model.MovieInfo;
import com.sollelio.freemovieero.onclick.OnItemClick;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

public class SliderPagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<MovieInfo> listMovies;
    private OnItemClick mOnItemClick;

    public SliderPagerAdapter(Context mContext, List<MovieInfo> listMovies) {
        this.mContext = mContext;
        this.listMovies = listMovies;
    }

    public void setData(List<MovieInfo> listMovies) {
        this.listMovies = listMovies;
        notifyDataSetChanged();
    }

    public List<MovieInfo> getData() {
        return listMovies;
    }

    public void setmOnItemClick(OnItemClick mOnItemClick) {
        this.mOnItemClick = mOnItemClick;
    }

    @Override
    public int getCount() {
        return listMovies == null ? 0 : listMovies.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view.equals(o);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_slider, container, false);
        ImageView imageSlider = view.findViewById(R.id.imgMovie);
        TextView textSliderTitle = view.findViewById(R.id.slide_title);
        FloatingActionButton fabPlayMovie = view.findViewById(R.id.fabPlay);


        MovieInfo movieInfo = listMovies.get(position);
        try {
            textSliderTitle.setText(movieInfo.getName());


            Glide.with(mContext)
                    .load(movieInfo.getThumbUrl())
                    .placeholder(R.drawable.ic_loading_feature)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(imageSlider);
        } catch (Exception e) {
            e.printStackTrace();
        }

        imageSlider.setOnClickListener(v -> mOnItemClick.OnClick(position, v));

        fabPlayMovie.setOnClickListener(v -> mOnItemClick.OnClick(position, v));

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}

/*
 * Shows the current movie's short and long text and up to two images. The movie is read from the
 * hosting MovieDetailActivity when the view is created. Views are looked up by initView, which
 * must run after inflation and before anything is filled. Each image is hidden when its URL is
 * empty, and otherwise loaded with Glide using a loading placeholder and automatic disk caching.
 */
package com.sollelio.freemovieero.ui.moviedetail.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sollelio.freemovieero.R;
import com.sollelio.freemovieero.model.MovieInfo;
import com.sollelio.freemovieero.ui.moviedetail.MovieDetailActivity;

public class DescriptionFragment extends Fragment {
    private MovieDetailActivity movieDetailActivity;
    private View view;
    private MovieInfo movieInfo;
    private TextView tvShortDesc;
    private TextView tvLongDesc;

    private ImageView imgOne;
    private ImageView imgTwo;


    public DescriptionFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_description, container, false);
        // initView searches the view field, so it has to follow the inflate call.
        initView();
        movieDetailActivity = (MovieDetailActivity) getActivity();
        if (movieDetailActivity != null) {
            movieInfo = movieDetailActivity.getMovieInfo();
        }
        // A null movieInfo or a null thumbnail URL throws inside this block and is only printed.
        // For example, a null first thumbnail leaves the texts set but both images in their layout
        // state.
        try {
            tvShortDesc.setText(movieInfo.getShortDesc());
            tvLongDesc.setText(movieInfo.getLongDesc());
            if (movieInfo.getThumbOne().isEmpty()){
                imgOne.setVisibility(View.GONE);
            }else {
                imgOne.setVisibility(View.VISIBLE);
                Glide.with(this).load(movieInfo.getThumbOne())
                        .placeholder(R.drawable.ic_loading)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .into(imgOne);
            }
            if (movieInfo.getThumbTwo().isEmpty()){
                imgTwo.setVisibility(View.GONE);
            }else {
                imgTwo.setVisibility(View.VISIBLE);
                Glide.with(this).load(movieInfo.getThumbTwo())
                        .placeholder(R.drawable.ic_loading)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .into(imgTwo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    private void initView() {
        tvShortDesc = view.findViewById(R.id.tvDescFirst);
        tvLongDesc = view.findViewById(R.id.tvDescSecond);
        imgOne = view.findViewById(R.id.imgContent);
        imgTwo = view.findViewById(R.id.imgContentSecond);
    }
}

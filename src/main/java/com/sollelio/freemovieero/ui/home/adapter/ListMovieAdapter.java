package com.sollelio.freemovieero.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class ListMovieAdapter extends BaseRecyclerViewPagingAdapter<MovieInfo> {
    static class MovieViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgThumb)
        ImageView imgThumb;
        @BindView(R.id.tvMovieName)
        TextView tvMovieName;
        @BindView(R.id.rela_item)
        RelativeLayout rela_item;
        @BindView(R.id.imgVip)
        ImageView imgVip;

        public MovieViewHolder(@NonNull final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private Context mContext;
    private OnItemClick mOnItemClick;

    public ListMovieAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setmOnItemClick(OnItemClick mOnItemClick) {
        this.mOnItemClick = mOnItemClick;
    }

    @Override
    public void submitData(List<MovieInfo> moreData) {
        data = moreData;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreatItemViewHolder(ViewGroup parent, int viewType) {
        return new MovieViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie_rcv,
                parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case R.layout.item_movie_rcv: {
                MovieViewHolder viewHolder = (MovieViewHolder) holder;
                MovieInfo movieInfo = data.get(position);

                try {
                    if(movieInfo.getVip()){
                        viewHolder.imgVip.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.imgVip.setVisibility(View.GONE);
                    }
                    viewHolder.tvMovieName.setText(movieInfo.getName());

                    Glide.with(viewHolder.imgThumb)
                            .load(movieInfo.getThumbOne())
                            .placeholder(R.drawable.ic_loading)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .into(viewHolder.imgThumb);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                viewHolder.rela_item.setOnClickListener(view -> {
                    mOnItemClick.OnClick(position, view);
                });

                viewHolder.tvMovieName.setSelected(true);
            }
            break;
        }
    }

    @Override
    public int getLayoutItemResourceId(int position) {
        return R.layout.item_movie_rcv;
    }
}

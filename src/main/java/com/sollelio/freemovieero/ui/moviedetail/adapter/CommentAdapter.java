/*
 * Displays comments on top of the paging adapter base. submitData swaps in a whole new list and
 * redraws everything, onCreatItemViewHolder inflates the comment row, and onBindViewHolder copies
 * name, content and time into that row's holder. The comment row's layout id doubles as its view
 * type.
 */
package com.sollelio.freemovieero.ui.moviedetail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sollelio.freemovieero.R;
import com.sollelio.freemovieero.base.widget.BaseRecyclerViewPagingAdapter;
import com.sollelio.freemovieero.model.Comment;

import java.util.List;

public class CommentAdapter extends BaseRecyclerViewPagingAdapter<Comment> {
    @Override
    public void submitData(List<Comment> list) {
        // The caller's list is kept by reference, not copied; CommentViewModel passes the same
        // accumulated list every time, and the full redraw picks up whatever it now holds.
        this.data = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreatItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_rcv, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Only positions whose view type equals the comment layout id are filled here; this method
        // leaves any other view type unbound.
        if (getItemViewType(i) == getLayoutItemResourceId(i)) {
            CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
            Comment comment = data.get(i);
            // A failure while filling a row is only printed, so that recycled row keeps whatever
            // text it showed before.
            try {
                commentViewHolder.tvName.setText(comment.getName());
                commentViewHolder.tvMessage.setText(comment.getContent());
                // Appending a space turns the time into text, with a trailing blank.
                commentViewHolder.tvTime.setText(comment.getTime() + " ");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getLayoutItemResourceId(int position) {
        return R.layout.item_comment_rcv;
    }


    /**
     * Fields are injected by ButterKnife in the constructor through the generated binding class.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvMessage)
        TextView tvMessage;
        @BindView(R.id.tvTime)
        TextView tvTime;

        public CommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * Subclasses supply the rows and their view types, while this base class adds and removes the
 * footer according to setNetWorkState and reports those changes to the RecyclerView. The footer
 * always sits at the position equal to the data size.
 */
package com.sollelio.freemovieero.base.widget;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sollelio.freemovieero.R;

import java.util.List;

/**
 * Adapter for a paged list. Data rows use getLayoutItemResourceId as their view type; while the
 * network state is LOADING one extra row, the loading footer, follows them.
 */
public abstract class BaseRecyclerViewPagingAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be null, in which case it counts as zero rows.
     */
    protected List<T> data;
    private NetworkState networkState;

    public abstract void submitData(List<T> data);

    public abstract RecyclerView.ViewHolder onCreatItemViewHolder(ViewGroup parent, int viewType);

    public abstract int getLayoutItemResourceId(int position);

    public List<T> getData() {
        return data;
    }

    public boolean hasExtraRow() {
        return networkState == NetworkState.LOADING;
    }

    /**
     * Notifies only when the footer's presence changes. With 20 rows, going from LOADING to LOADED
     * removes position 20, while setting LOADING twice notifies nothing.
     */
    public void setNetWorkState(NetworkState newNetworkState) {
        boolean hadExtraRow = hasExtraRow();
        this.networkState = newNetworkState;
        boolean hasExtraRow = hasExtraRow();
        if (hadExtraRow && !hasExtraRow) {
            notifyItemRemoved(getDataCount());
        } else if (!hadExtraRow && hasExtraRow) {
            notifyItemInserted(getDataCount());
        }
    }

    private int getDataCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemCount() {
        return getDataCount() + (hasExtraRow() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // With 20 rows plus the footer, position 20 gets item_loading and positions 0 to 19 get
        // the subclass's types.
        if (hasExtraRow() && position == getItemCount() - 1) {
            return R.layout.item_loading;
        }
        return getLayoutItemResourceId(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View types are layout ids, so a subclass must not use item_loading for a row. Subclasses
        // bind rows in onBindViewHolder, where the footer's position equals the data size and has
        // no item behind it.
        if (viewType == R.layout.item_loading) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_loading, parent, false)) {
            };
        }
        return onCreatItemViewHolder(parent, viewType);
    }
}

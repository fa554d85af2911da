/*
 * A scroll listener that asks for the next page near the end of the list. The loading flag stays
 * true until the item count grows past the last known total, and then one onLoadMore call is
 * allowed before it is set again.
 */
package com.sollelio.freemovieero.common;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore when the list is scrolled to within visibleThreshold items of its end, once
 * per growth of the item count.
 */
public abstract class EndLessRecycleViewScroller extends RecyclerView.OnScrollListener {
    private int visibleThreshold = 5;
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    /**
     * Starts true so nothing fires until the first items arrive and raise the count above zero.
     */
    private boolean loading = true;
    private LinearLayoutManager layoutManager;

    public EndLessRecycleViewScroller(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        int totalItemCount = layoutManager.getItemCount();
        // A shrunk list, such as one that was cleared, restarts the paging; an empty list waits
        // for items before it can load again.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = 0;
            previousTotalItemCount = totalItemCount;
            if (totalItemCount == 0) loading = true;
        }
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        // With 20 items, last visible 15 gives 15+5=20, which is not over 20, so nothing happens.
        // Last visible 16 gives 21, so page 1 is requested and loading stays true until the count
        // passes 20. A load that adds nothing leaves it waiting.
        if (!loading && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount, view);
            loading = true;
        }
    }

    /**
     * Call this when the list's data is replaced, so page counting starts again from zero.
     */
    public void resetState() {
        currentPage = 0;
        previousTotalItemCount = 0;
        loading = true;
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}

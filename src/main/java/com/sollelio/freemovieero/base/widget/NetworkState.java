package com.sollelio.freemovieero.base.widget;

/**
 * State of a paging load: LOADING shows the footer row of a BaseRecyclerViewPagingAdapter.
 */
public enum NetworkState {
    LOADING,
    LOADED
}

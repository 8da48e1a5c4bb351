package com.lanrera.zxbook.common.arch;

public interface LoadMoreListener {

    void onLoadMore();

    /**
     * A tap on the footer, with its state: MultiTypeAdapter.STATE_LOADING, STATE_END or STATE_ERROR.
     */
    void onStateClick(int state);
}

package com.lanrera.zxbook.common.arch;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    ItemClickListener listener;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    protected abstract void bind(T item, int position);

    /**
     * Hands the click to the listener of the adapter that bound this holder.
     */
    protected void dispatchClick(ItemClickListener.ItemViewHolder type, Object item, int position) {
        if (listener != null) {
            listener.onItemClick(type, item, position);
        }
    }
}

/*
 * A row whose height, colour and optional margins come from the item. ViewTypeRegistry registers
 * it in its constructor.
 */
package com.lanrera.zxbook.common.arch;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A plain coloured row, heightPx high. ItemAdapter shows it without registration.
 */
public class DividerItem implements FilterGroup {
    final int heightPx;
    final int color;
    /**
     * The margins stay 0 unless setMargins is called.
     */
    private int left, top, right, bottom;

    public DividerItem(int heightPx, int color) {
        this.heightPx = heightPx;
        this.color = color;
    }

    public void setMargins(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static class ViewHolder extends BaseViewHolder<DividerItem> {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bind(DividerItem item, int position) {
            // The cast holds because ItemAdapter inflates rows with the RecyclerView as parent,
            // which gives them RecyclerView.LayoutParams.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            params.height = item.heightPx;
            // Height and margins are set again on every bind, because a recycled holder may have
            // shown a divider with other values.
            params.setMargins(item.left, item.top, item.right, item.bottom);
            itemView.setLayoutParams(params);
            itemView.setBackgroundColor(item.color);
        }
    }
}

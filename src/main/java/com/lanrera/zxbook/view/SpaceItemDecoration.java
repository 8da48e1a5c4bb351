package com.lanrera.zxbook.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spreads a grid's items, itemWidth wide, evenly across screenWidth, with rowSpacing below each row.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int itemWidth;
    private final int screenWidth;
    private final int rowSpacing;

    public SpaceItemDecoration(int itemWidth, int screenWidth, int rowSpacing) {
        this.itemWidth = itemWidth;
        this.screenWidth = screenWidth;
        this.rowSpacing = rowSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spans = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int column = parent.getChildAdapterPosition(view) % spans;
        int space = (screenWidth - spans * itemWidth) / (spans + 1);
        // the item starts space * (column + 1) + column * itemWidth from the left, its cell column * cell width
        int left = space * (column + 1) + column * itemWidth - column * screenWidth / spans;
        outRect.set(left, 0, screenWidth / spans - itemWidth - left, rowSpacing);
    }
}

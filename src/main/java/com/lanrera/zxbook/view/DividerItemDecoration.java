/*
 * A RecyclerView decoration that reserves a strip below each row and paints the divider drawable
 * inside it. getItemOffsets sizes the strip as padding.top + dividerHeight + padding.bottom.
 * onDraw places the drawable padding.top below each child's bottom edge, inset horizontally by the
 * list's padding plus padding.left and padding.right. The setters only store values, so the list
 * needs a fresh layout for a change to show.
 */
package com.lanrera.zxbook.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the divider drawable below every row but the last, dividerHeight px high, inset by the
 * padding. The lists that use it are vertical.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;
    private int dividerHeight = 1;
    private final Rect padding = new Rect();

    public DividerItemDecoration(Context context, int orientation) {
    }

    public void setDivider(Drawable divider) {
        this.divider = divider;
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding.set(left, top, right, bottom);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every row gets this bottom offset, the last one included. Example: padding top 4, height
        // 1, bottom 4 reserves 9 px under each row.
        outRect.set(0, 0, 0, padding.top + dividerHeight + padding.bottom);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // With no divider set, the space is still reserved but stays empty.
        if (divider == null) {
            return;
        }
        int left = parent.getPaddingLeft() + padding.left;
        int right = parent.getWidth() - parent.getPaddingRight() - padding.right;
        // The loop stops one short of getChildCount(), so the last attached child gets no divider.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            // getBottom() is the child's laid-out position. Example: a child ending at 120 with
            // padding.top 4 gets its divider drawn from 124 to 125 when dividerHeight is 1.
            int top = parent.getChildAt(i).getBottom() + padding.top;
            divider.setBounds(left, top, right, top + dividerHeight);
            divider.draw(canvas);
        }
    }
}

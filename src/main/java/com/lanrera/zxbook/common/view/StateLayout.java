/*
 * A FrameLayout whose showContent sets each direct child visible; it never hides any, and deeper
 * descendants keep their own visibility.
 */
package com.lanrera.zxbook.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds a page's content; showContent makes it visible.
 */
public class StateLayout extends FrameLayout {

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showContent() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(View.VISIBLE);
        }
    }
}

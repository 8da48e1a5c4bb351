package com.lanrera.zxbook.book.bookstore.filter;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.lanrera.zxbook.common.utils.ScreenUtils;

/**
 * Shown in place of a list that has nothing to show.
 */
public class EmptyStateView extends TextView {

    public EmptyStateView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setMinHeight(ScreenUtils.dp2px(context, 120));
    }

    public void setEmptyText(String text) {
        setText(text);
    }
}

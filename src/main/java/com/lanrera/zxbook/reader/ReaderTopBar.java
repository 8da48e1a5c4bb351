/*
 * An ActionBar that takes its colours from ReaderConfig's theme when inflated, and again whenever
 * ReaderActivity passes a new ReaderTheme.
 */
package com.lanrera.zxbook.reader;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.lanrera.cbook.huawei.R;
import com.lanrera.zxbook.common.hybrid.ui.actionbar.widget.ActionBar;
import com.lanrera.zxbook.reader.config.ReaderConfig;
import com.lanrera.zxbook.reader.config.theme.ReaderTheme;

/**
 * The reader's top bar: back, which closes the screen, and a title, in the reader's theme.
 */
public class ReaderTopBar extends ActionBar {

    public ReaderTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTheme(ReaderConfig.getInstance().getTheme());
    }

    public void applyTheme(ReaderTheme theme) {
        setBackgroundResource(theme.getBackgroundRes());
        setTitleColor(theme.getPrimaryTextColor());
        // mutate gives this bar its own drawable state, so the tint does not recolour the same
        // icon elsewhere.
        Drawable back = getResources().getDrawable(R.drawable.compaign_ic_back_dark).mutate();
        // SRC_IN keeps the icon's shape and fills it with the theme's secondary text colour.
        back.setColorFilter(theme.getSecondaryTextColor(), PorterDuff.Mode.SRC_IN);
        setBackIcon(back);
    }
}

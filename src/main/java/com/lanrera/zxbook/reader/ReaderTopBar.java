package com.lanrera.zxbook.reader;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.lanrera.cbook.huawei.R;
import com.lanrera.zxbook.common.hybrid.ui.actionbar.widget.ActionBar;
import com.lanrera.zxbook.reader.config.theme.ReaderTheme;

/**
 * The top bar of the app's screens: back, which closes the screen, and a title; the reader's follows
 * its theme.
 */
public class ReaderTopBar extends ActionBar {

    public ReaderTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyTheme(ReaderTheme theme) {
        setBackgroundResource(theme.getBackgroundRes());
        setTitleColor(theme.getPrimaryTextColor());
        Drawable back = getResources().getDrawable(R.drawable.compaign_ic_back_dark).mutate();
        back.setColorFilter(theme.getSecondaryTextColor(), PorterDuff.Mode.SRC_IN);
        setBackIcon(back);
    }
}

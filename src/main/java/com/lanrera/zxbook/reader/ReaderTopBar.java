package com.lanrera.zxbook.reader;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrera.cbook.huawei.R;
import com.lanrera.zxbook.reader.config.theme.ReaderTheme;

/**
 * A top bar with back, which closes the screen, and a title.
 */
public class ReaderTopBar extends LinearLayout {
    private final TextView titleView;
    private final TextView backView;

    public ReaderTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_top_bar, this);
        titleView = findViewById(R.id.tv_title);
        backView = findViewById(R.id.tv_back);
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void applyTheme(ReaderTheme theme) {
        setBackgroundResource(theme.getBackgroundRes());
        titleView.setTextColor(theme.getPrimaryTextColor());
        backView.setTextColor(theme.getSecondaryTextColor());
    }
}

package com.lanrera.zxbook.common.hybrid.ui.actionbar.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrera.zxbook.common.R;

/**
 * The web screen's top bar: back, which closes the screen, a title and a subtitle.
 */
public class ActionBar extends LinearLayout {
    private final ImageView backView;
    private final TextView titleView;
    private final TextView subtitleView;

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_action_bar, this);
        backView = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);
        subtitleView = findViewById(R.id.tv_subtitle);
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

    public void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(subtitle == null || subtitle.isEmpty() ? GONE : VISIBLE);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
        subtitleView.setTextColor(color);
    }

    public void setBackIcon(Drawable icon) {
        backView.setImageDrawable(icon);
    }
}

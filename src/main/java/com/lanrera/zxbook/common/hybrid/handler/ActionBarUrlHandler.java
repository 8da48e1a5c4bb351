/*
 * Lets page script change the host activity's action bar: its title, subtitle, background colour,
 * and the colour of the title and back icon. The bar is looked up once in setActivity, and every
 * method does nothing while it is null. Colour strings go through Color.parseColor, and a string
 * it rejects is silently ignored.
 */
package com.lanrera.zxbook.common.hybrid.handler;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.lanrera.zxbook.common.R;
import com.lanrera.zxbook.common.hybrid.handler.base.BaseUrlHandler;
import com.lanrera.zxbook.common.hybrid.method.JsMethod;
import com.lanrera.zxbook.common.hybrid.method.JsParam;
import com.lanrera.zxbook.common.hybrid.ui.actionbar.ActionBarHelper;
import com.lanrera.zxbook.common.hybrid.ui.actionbar.widget.ActionBar;

/**
 * ActionBar操作对应的URI
 */
public class ActionBarUrlHandler extends BaseUrlHandler {

    /**
     * Set by setActivity from ActionBarHelper; null before then, or when no bar is found.
     */
    private ActionBar mActionBar;

    @JsMethod
    public void setActionBarTitle(@JsParam(name = "title") String title) {
        if (mActionBar != null) {
            mActionBar.setTitle(title);
        }
    }

    @JsMethod
    public void setActionBarSubTitle(@JsParam(name = "subTitle") String subTitle) {
        if (mActionBar != null) {
            mActionBar.setSubtitle(subTitle);
        }
    }

    /**
     * Accepts whatever Color.parseColor does, such as "#3366FF" or "#803366FF"; an unparsable
     * value leaves the background unchanged.
     */
    @JsMethod
    public void setActionBarColor(@JsParam(name = "color") String colorstr) {
        if (mActionBar != null) {
            try {
                mActionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(colorstr)));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Does exactly what setContentColor does.
     */
    @JsMethod
    @Deprecated
    public void setTitleTextColor(@JsParam(name = "color") String colorstr) {
        if (mActionBar != null) {
            try {
                int color = Color.parseColor(colorstr);
                mActionBar.setTitleColor(color);

                Drawable backDrawable = activity.getResources().getDrawable(R.drawable.compaign_ic_back_dark);

                // LightingColorFilter(0, color) multiplies every channel by zero and then adds
                // color, so each pixel of the back icon takes the given RGB while keeping its
                // alpha; "#FF0000" turns the icon solid red.
                ColorFilter filter = new LightingColorFilter(0, color);
                backDrawable.setColorFilter(filter);
                mActionBar.setBackIcon(backDrawable);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 设置actionbar内容颜色
     */
    @JsMethod
    public void setContentColor(@JsParam(name = "color") String colorstr) {
        // Colours the title text and sets a back icon tinted with the same colour.
        if (mActionBar != null) {
            try {
                int color = Color.parseColor(colorstr);
                mActionBar.setTitleColor(color);

                Drawable backDrawable = activity.getResources().getDrawable(R.drawable.compaign_ic_back_dark);

                ColorFilter filter = new LightingColorFilter(0, color);
                backDrawable.setColorFilter(filter);
                mActionBar.setBackIcon(backDrawable);
            } catch (Exception e) {
            }
        }
    }

    /**
     * The base class stores the activity first, since the lookup reads this.activity.
     */
    @Override
    public void setActivity(Activity activity) {
        super.setActivity(activity);
        mActionBar = ActionBarHelper.getActionBar(this.activity);
    }
}

package com.lanrera.zxbook.common.hybrid.ui.actionbar;

import android.app.Activity;

import com.lanrera.zxbook.common.R;
import com.lanrera.zxbook.common.hybrid.ui.actionbar.widget.ActionBar;

public class ActionBarHelper {

    /**
     * The screen's ActionBar widget, or null where it has none.
     */
    public static ActionBar getActionBar(Activity activity) {
        return activity.findViewById(R.id.action_bar);
    }
}

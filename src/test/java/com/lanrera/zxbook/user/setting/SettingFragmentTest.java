/*
 * Opens TitleActivity on its settings page and checks the four row titles in order. It then checks
 * that turning the push switch off stores accept_push as false and disables the update reminder
 * row. Finally, clicking the first row must open another TitleActivity on the auto_buy page titled
 * 自动购买.
 */
package com.lanrera.zxbook.user.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lanrera.cbook.huawei.R;
import com.lanrera.zxbook.book.TitleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    @Test
    public void settingsRowsOpenPagesAndSwitchStoresPush() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TitleActivity.class)
                .putExtra("page", TitleActivity.PAGE_SETTING).putExtra("title", "设置");
        TitleActivity activity = Robolectric.buildActivity(TitleActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.listview);
        assertEquals(4, list.getChildCount());
        String[] titles = {"自动购买", "更新提醒", "默认启动页", "接收推送"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], ((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        // The update reminder row starts enabled while push is on.
        assertTrue(list.getChildAt(1).isEnabled());

        // Row 3 is 接收推送; the list is measured and laid out again so the rows show the change
        // before they are read.
        list.getChildAt(3).findViewById(R.id.switch_view).performClick();
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // The default here is true, so reading false proves the value was written, not merely
        // absent.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("accept_push", true));
        assertFalse(list.getChildAt(1).isEnabled());

        list.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TitleActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("自动购买", started.getStringExtra("title"));
        assertEquals("auto_buy", started.getStringExtra("page"));
    }
}

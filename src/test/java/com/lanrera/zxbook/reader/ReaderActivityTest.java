/*
 * Tests ReaderActivity on book 1001 from the stub server: tapping page edges, the progress menu
 * and the settings menu. open waits until the page header shows the first chapter's title. tap
 * sends a single ACTION_UP at a share of the page's width, which is enough for the page's tap
 * handling. Settings come from the ReaderConfig singleton, so the test presets line spacing before
 * opening and then checks both the stored values and what the screen shows.
 */
package com.lanrera.zxbook.reader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanrera.cbook.huawei.R;
import com.lanrera.zxbook.TestServer;
import com.lanrera.zxbook.reader.config.ReaderConfig;
import com.lanrera.zxbook.reader.menu.ProgressMenu;
import com.lanrera.zxbook.reader.menu.SettingsMenu;
import com.lanrera.zxbook.reader.settings.ReaderSelectFontActivity;
import com.lanrera.zxbook.reader.settings.ReaderSettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReaderActivityTest {
    private ReaderActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    private void open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReaderActivity.class).putExtra("bookId", 1001L);
        activity = Robolectric.buildActivity(ReaderActivity.class, intent).setup().get();
        // Content loads asynchronously from the server, so assertions start only once the first
        // chapter is shown.
        TestServer.waitFor(() -> "第一章".equals(text(activity, R.id.tv_page_chapter)));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(ReaderActivity activity, int id) {
        // Looks up through the decor view so the activity variant can reuse the View variant.
        return text(activity.getWindow().getDecorView(), id);
    }

    /** A tap at that share of the page's width. */
    private void tap(float share) {
        View page = activity.findViewById(R.id.page);
        // Only an ACTION_UP is sent, at y 10. Example: share 0.9 on a 480 px page taps at x 432.
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, share * page.getWidth(), 10, 0));
    }

    private void assertPage(String chapter) {
        assertEquals(chapter, text(activity, R.id.tv_page_chapter));
    }

    @Test
    public void progressMenuMovesBetweenChapters() throws Exception {
        open();
        // A tap near the right edge pages forward and a tap near the left edge pages back.
        tap(0.9f);
        assertPage("第二章");
        tap(0.1f);
        tap(0.1f);
        assertPage("第一章");

        // A centre tap shows the menus instead of turning the page.
        tap(0.5f);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_menus).getVisibility());
        ProgressMenu menu = activity.findViewById(R.id.progress_menu);
        SeekBar seekBar = menu.findViewById(R.id.sb_progress);
        assertEquals("第一章", text(menu, R.id.tv_chapter_name));
        // The book has three chapters, so the seek bar's max is 2 and the first chapter reads 1/3
        // = 33.3%.
        assertEquals("33.3%", text(menu, R.id.tv_progress));
        assertEquals(2, seekBar.getMax());

        menu.findViewById(R.id.tv_next_chapter).performClick();
        assertPage("第二章");
        assertEquals("66.7%", text(menu, R.id.tv_progress));
        // The second extra click on the last chapter has no effect, so the reader stays on the
        // third chapter.
        menu.findViewById(R.id.tv_next_chapter).performClick();
        menu.findViewById(R.id.tv_next_chapter).performClick();
        assertPage("第三章");
        assertEquals(2, seekBar.getProgress());
        // Three previous-chapter clicks from the third chapter stop at the first, with progress at
        // 0.
        for (int i = 0; i < 3; i++) {
            menu.findViewById(R.id.tv_previous_chapter).performClick();
        }
        assertPage("第一章");
        assertEquals(0, seekBar.getProgress());

        // Moving the seek bar only previews: the labels show the third chapter at 3/3 = 100.0%
        // while the page stays put.
        seekBar.setProgress(2);
        assertEquals("第三章", text(menu, R.id.tv_chapter_name));
        assertEquals("100.0%", text(menu, R.id.tv_progress));
        assertPage("第一章");
        // Releasing the seek bar is what jumps the page to the chapter chosen.
        menu.onStopTrackingTouch(seekBar);
        assertPage("第三章");
        // With the menus open, a left tap hides them and doesn't turn the page.
        tap(0.1f);
        assertPage("第三章");
        assertEquals(View.GONE, activity.findViewById(R.id.ll_menus).getVisibility());
    }

    @Test
    public void settingsMenuStoresAndShowsEachChange() throws Exception {
        ReaderConfig config = ReaderConfig.getInstance();
        // Presetting spacing 14 gives a known starting point, which the menu labels 0.
        config.setLineSpacing(14f);
        open();
        SettingsMenu menu = activity.findViewById(R.id.settings_menu);
        TextView content = activity.findViewById(R.id.tv_content);
        assertEquals("0", text(menu, R.id.tv_line_spacing));
        // -1 means the window follows the system brightness.
        assertEquals(-1f, activity.getWindow().getAttributes().screenBrightness, 0);

        // One step raises the font size to 20 and the line height to 26.
        menu.findViewById(R.id.iv_font_size_increase).performClick();
        assertEquals(20, config.getFontSize());
        assertEquals(26, config.getLineHeight());
        assertEquals("+1", text(menu, R.id.tv_font_size));
        // The text size is in pixels: the font size in sp times scaledDensity.
        assertEquals(20 * activity.getResources().getDisplayMetrics().scaledDensity, content.getTextSize(), 0.01);
        for (int i = 0; i < 4; i++) {
            menu.findViewById(R.id.iv_font_size_increase).performClick();
        }
        assertEquals(24, config.getFontSize());
        // The label isn't the raw difference in size: 20 reads +1, while 24 reads +3.
        assertEquals("+3", text(menu, R.id.tv_font_size));

        menu.findViewById(R.id.iv_ling_spacing_increase).performClick();
        // One step takes the spacing from 14 to 16.6, which the menu labels +1.
        assertEquals(16.6f, config.getLineSpacing(), 0);
        assertEquals("+1", text(menu, R.id.tv_line_spacing));

        menu.findViewById(R.id.ll_brightness_follow_system).performClick();
        // Leaving follow-system sets a fixed window brightness of 0.5.
        assertEquals(0.5f, activity.getWindow().getAttributes().screenBrightness, 0);

        menu.findViewById(R.id.rb_theme_night).performClick();
        assertEquals(R.id.rb_theme_night, config.getTheme().getRadioButtonId());
        // The night theme paints both the page and the menu 0xFF1E1E1E, and the config stores the
        // theme's radio button id.
        assertEquals(0xFF1E1E1E, ((ColorDrawable) activity.findViewById(R.id.page).getBackground()).getColor());
        assertEquals(0xFF1E1E1E, ((ColorDrawable) menu.getBackground()).getColor());

        menu.findViewById(R.id.ll_more_settings).performClick();
        // The more-settings entry starts ReaderSettingsActivity, and the font entry starts
        // ReaderSelectFontActivity.
        assertEquals(ReaderSettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.ll_select_font).performClick();
        assertEquals(ReaderSelectFontActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

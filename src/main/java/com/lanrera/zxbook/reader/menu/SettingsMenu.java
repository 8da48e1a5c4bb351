/*
 * Reader settings panel with controls for brightness, font size, line spacing and theme, plus
 * links to the font and more-settings screens. Every value is read from and written to the
 * ReaderConfig singleton. Font size and line spacing move one step at a time through fixed tables,
 * and their labels show the signed offset from the middle entry. Brightness is applied to the
 * hosting Activity's window only when it is not following the system. A theme change is stored,
 * restyles nothing by itself, and is passed to an optional outside listener.
 */
package com.lanrera.zxbook.reader.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanrera.cbook.huawei.R;
import com.lanrera.zxbook.common.log.Logger;
import com.lanrera.zxbook.common.stats.Analytics;
import com.lanrera.zxbook.common.utils.WindowHelper;
import com.lanrera.zxbook.reader.config.ReaderConfig;
import com.lanrera.zxbook.reader.config.theme.DayTheme;
import com.lanrera.zxbook.reader.config.theme.ReaderTheme;
import com.lanrera.zxbook.reader.config.theme.ThemeType;
import com.lanrera.zxbook.reader.settings.ReaderSelectFontActivity;
import com.lanrera.zxbook.reader.settings.ReaderSettingsActivity;

import java.util.HashMap;
import java.util.Map;

public class SettingsMenu extends LinearLayout
        implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Line spacing steps. The middle entry (index 3, 13.8f) shows as "0". Lookups use exact
     * Float.compare, so a stored spacing must be one of these exact floats to be found.
     */
    private static final float[] LINE_SPACING_SCALES = new float[]{
            6f,
            7.8f,
            11.6f,
            13.8f,
            16.6f,
            19.6f,
            23.2f,
    };

    /**
     * Font size steps. These are paired index for index with LINE_HEIGHTS, so both arrays must
     * keep the same length.
     */
    private static final int FONT_SIZES[] = new int[]{
            12,
            14,
            16,
            18,
            20,
            22,
            24,
    };


    /**
     * Line height for the font size at the same index; for example, index 4 gives font size 20
     * with line height 26.
     */
    private static final int LINE_HEIGHTS[] = new int[]{
            18,
            20,
            22,
            24,
            26,
            28,
            30,
    };

    private ImageView brightnessSmallIcon;
    private ImageView brightnessLargeIcon;
    private SeekBar brightnessSeekBar;
    private LinearLayout followSystemLayout;
    private TextView followSystemText;
    private ImageView followSystemIcon;
    private ImageView fontIncreaseIcon;
    private ImageView fontDecreaseIcon;
    private TextView fontSizeText;
    private ImageView lineSpacingIncreaseIcon;
    private ImageView lineSpacingDecreaseIcon;
    private TextView lineSpacingText;
    private LinearLayout moreSettingsLayout;
    private TextView moreSettingsText;
    private ImageView moreSettingsArrow;
    private LinearLayout selectFontLayout;
    private TextView selectFontText;
    private ImageView selectFontArrow;
    private RadioGroup themeGroup;
    /**
     * Optional listener that is told about a theme selection after the new theme type has been
     * stored in the config.
     */
    private RadioGroup.OnCheckedChangeListener themeCheckedListener;

    public SettingsMenu(Context context) {
        super(context);
        initView(context);
    }

    public SettingsMenu(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // 忽略背景透出和点击穿透
        setClickable(true);
        LayoutInflater.from(context).inflate(R.layout.reader_settings_menu, this);

        brightnessSmallIcon = findViewById(R.id.iv_brightness_small);
        brightnessLargeIcon = findViewById(R.id.iv_brightness_large);
        brightnessSeekBar = findViewById(R.id.sb_brightness);
        followSystemLayout = findViewById(R.id.ll_brightness_follow_system);
        followSystemText = findViewById(R.id.tv_brightness_follow_system);
        followSystemIcon = findViewById(R.id.iv_brightness_follow_system);
        fontIncreaseIcon = findViewById(R.id.iv_font_size_increase);
        fontDecreaseIcon = findViewById(R.id.iv_font_size_decrease);
        fontSizeText = findViewById(R.id.tv_font_size);
        lineSpacingIncreaseIcon = findViewById(R.id.iv_ling_spacing_increase);
        lineSpacingDecreaseIcon = findViewById(R.id.iv_line_spacing_decrease);
        lineSpacingText = findViewById(R.id.tv_line_spacing);
        moreSettingsLayout = findViewById(R.id.ll_more_settings);
        moreSettingsText = findViewById(R.id.tv_more_settings);
        moreSettingsArrow = findViewById(R.id.iv_more_settings_arrow_right);
        selectFontLayout = findViewById(R.id.ll_select_font);
        selectFontText = findViewById(R.id.tv_select_font);
        selectFontArrow = findViewById(R.id.iv_select_font_arrow_right);
        themeGroup = findViewById(R.id.rg_theme);

        // The stored brightness is put on the bar before the listener is attached, so this initial
        // setProgress does not write back into the config.
        int brightness = ReaderConfig.getInstance().getBrightness();
        brightnessSeekBar.setProgress(brightness);
        brightnessSeekBar.setOnSeekBarChangeListener(this);
        // Applies the follow-system checkbox icon and the window brightness that match the stored
        // settings.
        refreshBrightness();
        updateFontSizeText();
        updateLineSpacingText();

        followSystemLayout.setOnClickListener(this);
        fontIncreaseIcon.setOnClickListener(this);
        fontDecreaseIcon.setOnClickListener(this);
        lineSpacingIncreaseIcon.setOnClickListener(this);
        lineSpacingDecreaseIcon.setOnClickListener(this);
        moreSettingsLayout.setOnClickListener(this);
        selectFontLayout.setOnClickListener(this);
        themeGroup.setOnCheckedChangeListener(this);

        // applyTheme briefly detaches and reattaches the theme group listener, so it must run
        // after the listener above is set.
        applyTheme();
    }

    private void updateFontSizeText() {
        int fontSize = ReaderConfig.getInstance().getFontSize();
        int i = 0;
        for (; i < FONT_SIZES.length; i++) {
            if (FONT_SIZES[i] == fontSize)
                break;
        }
        // an unknown value counts as the middle entry
        if (i == FONT_SIZES.length) {
            i = FONT_SIZES.length / 2;
        }

        // The label is the signed offset from the middle index 3. For example, 22 is found at
        // index 5 and shows "+2", 14 is at index 1 and shows "-1", and 18 shows "0". The minus
        // sign comes from String.valueOf, while the plus sign is added by hand.
        String s = String.valueOf(i - (FONT_SIZES.length / 2));
        if (i > (FONT_SIZES.length / 2)) {
            s = "+" + s;
        }
        fontSizeText.setText(s);
    }

    private void updateLineSpacingText() {
        float lineSpacing = ReaderConfig.getInstance().getLineSpacing();
        int i = 0;
        for (; i < LINE_SPACING_SCALES.length; i++) {
            if (Float.compare(LINE_SPACING_SCALES[i], lineSpacing) == 0)
                break;
        }
        // an unknown value counts as the middle entry
        if (i == LINE_SPACING_SCALES.length) {
            i = LINE_SPACING_SCALES.length / 2;
        }

        // The same offset rule applies here; for example, 19.6f is at index 5 and shows "+2".
        String s = String.valueOf(i - (LINE_SPACING_SCALES.length / 2));
        if (i > (LINE_SPACING_SCALES.length / 2)) {
            s = "+" + s;
        }
        lineSpacingText.setText(s);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_font_size_decrease: {
                Analytics.trackEvent("click_to_decrease_font");
                changeFontSize(false);
                break;
            }
            case R.id.iv_font_size_increase: {
                Analytics.trackEvent("click_to_increase_font");
                changeFontSize(true);
                break;
            }
            case R.id.iv_line_spacing_decrease: {
                Analytics.trackEvent("click_to_decrease_spacing");
                changeLineSpacing(false);
                break;
            }
            case R.id.iv_ling_spacing_increase: {
                Analytics.trackEvent("click_to_increase_spacing");
                changeLineSpacing(true);
                break;
            }
            case R.id.ll_brightness_follow_system: {
                // The stored flag is flipped. Analytics records the new mode: a previous value of
                // true logs "not_follow_system". refreshBrightness then applies the change to the
                // icon and the window.
                boolean follow = ReaderConfig.getInstance().isBrightnessFollowSystem();
                ReaderConfig.getInstance().setBrightnessFollowSystem(!follow);
                Map<String, String> map = new HashMap<>();
                map.put("brightness_mode", follow ? "not_follow_system" : "follow_system");
                Analytics.trackEventWithParams("click_follow_system_brightness", map);
                refreshBrightness();
                break;
            }
            case R.id.ll_more_settings: {
                Analytics.trackEvent("click_more_in_reader_setting");
                ReaderSettingsActivity.start(getContext());
                break;
            }
            case R.id.ll_select_font: {
                Analytics.trackEvent("click_font");
                ReaderSelectFontActivity.start(getContext());
                break;
            }
        }
    }

    /**
     * Finds the current entry (an unknown value counts as the middle), steps one way, and writes
     * nothing if the step leaves the table.
     */
    private void changeLineSpacing(boolean increase) {
        float lineSpacing = ReaderConfig.getInstance().getLineSpacing();
        int i = 0;
        for (; i < LINE_SPACING_SCALES.length; i++) {
            if (Float.compare(LINE_SPACING_SCALES[i], lineSpacing) == 0)
                break;
        }
        if (i == LINE_SPACING_SCALES.length) {
            i = LINE_SPACING_SCALES.length / 2;
        }
        if (increase) {
            i++;
        } else {
            i--;
        }
        // At either end the method returns before touching the config or the label; for example,
        // at 23.2f (index 6) an increase gives 7 and nothing changes.
        if (i >= LINE_SPACING_SCALES.length || i < 0)
            return;

        ReaderConfig.getInstance().setLineSpacing(LINE_SPACING_SCALES[i]);
        String s = String.valueOf(i - (LINE_SPACING_SCALES.length / 2));
        if (i > (LINE_SPACING_SCALES.length / 2)) {
            s = "+" + s;
        }
        lineSpacingText.setText(s);
    }

    /**
     * Steps through FONT_SIZES like changeLineSpacing does, but also sets the matching line height
     * from the same index.
     */
    private void changeFontSize(boolean increase) {
        int fontSize = ReaderConfig.getInstance().getFontSize();
        int i;
        for (i = 0; i < FONT_SIZES.length; i++) {
            if (FONT_SIZES[i] == fontSize)
                break;
        }
        if (i == FONT_SIZES.length) {
            i = FONT_SIZES.length / 2;
        }
        if (increase) {
            i++;
        } else {
            i--;
        }
        if (i >= FONT_SIZES.length || i < 0)
            return;

        // For example, going up from 16 (index 2) gives index 3, which stores font size 18 and
        // line height 24 and shows the label "0".
        ReaderConfig.getInstance().setFontSize(FONT_SIZES[i]);
        ReaderConfig.getInstance().setLineHeight(LINE_HEIGHTS[i]);
        String s = String.valueOf(i - (FONT_SIZES.length / 2));
        if (i > (FONT_SIZES.length / 2)) {
            s = "+" + s;
        }
        fontSizeText.setText(s);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The config is updated on every progress change, including programmatic ones. The window
        // is changed only when brightness is not following the system.
        ReaderConfig.getInstance().setBrightness(progress);
        if (!ReaderConfig.getInstance().isBrightnessFollowSystem()) {
            setScreenBrightness(progress);
        }
    }

    // a negative value leaves the brightness to the system
    private void setScreenBrightness(float brightness) {
        Logger.log("brightness = " + brightness);
        // Positive values are scaled to the window's 0 to 1 fraction; for example, 50 becomes 0.5.
        // BRIGHTNESS_OVERRIDE_NONE (-1) and 0 pass through unchanged.
        if (brightness > 0) {
            brightness /= 100;
        }
        // Only an Activity context has a window to adjust; with any other context the call has no
        // effect.
        if (getContext() instanceof Activity) {
            Window window = ((Activity) getContext()).getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // The window attributes are rewritten only when the value actually changes.
            if (params.screenBrightness != brightness) {
                params.screenBrightness = brightness;
                window.setAttributes(params);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Touching the slider turns off follow-system first, so the drag takes effect.
        // refreshBrightness then unchecks the icon and applies the stored brightness.
        if (ReaderConfig.getInstance().isBrightnessFollowSystem()) {
            ReaderConfig.getInstance().setBrightnessFollowSystem(false);
            refreshBrightness();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Analytics.trackEvent("drag_progress_change_brightness");
    }

    public void refreshBrightness() {
        boolean followSystem = ReaderConfig.getInstance().isBrightnessFollowSystem();
        // The unchecked icon comes from the current theme, while the checked icon is the same for
        // every theme.
        followSystemIcon.setImageResource(followSystem ? R.drawable.reader_ic_checkbox_checked : getCheckBoxDefaultIcon());
        if (followSystem) {
            setScreenBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
        } else {
            setScreenBrightness(ReaderConfig.getInstance().getBrightness());
        }
    }

    private int getCheckBoxDefaultIcon() {
        return ReaderConfig.getInstance().getTheme().getCheckBoxDefaultIcon();
    }

    public void applyTheme() {
        ReaderTheme theme = ReaderConfig.getInstance().getTheme();
        brightnessSmallIcon.setImageResource(theme.getBrightnessSmallIcon());
        brightnessLargeIcon.setImageResource(theme.getBrightnessLargeIcon());
        followSystemText.setTextColor(theme.getSecondaryTextColor());
        // DayTheme gets the day background for the step buttons; every other theme gets the night
        // background.
        int bg = theme instanceof DayTheme ? R.drawable.reader_font_size_bg_rectangle_day : R.drawable.reader_font_size_bg_rectangle_night;
        Drawable drawable = getResources().getDrawable(theme.getSeekBarProgressDrawable());
        // The bounds are preserved across the drawable swap, as in ProgressMenu.applyTheme.
        Rect bounds = brightnessSeekBar.getProgressDrawable().getBounds();
        brightnessSeekBar.setProgressDrawable(drawable);
        brightnessSeekBar.getProgressDrawable().setBounds(bounds);
        fontIncreaseIcon.setBackgroundResource(bg);
        fontIncreaseIcon.setImageResource(theme.getFontSizeIncreaseIcon());
        fontDecreaseIcon.setBackgroundResource(bg);
        fontDecreaseIcon.setImageResource(theme.getFontSizeDecreaseIcon());
        fontSizeText.setTextColor(theme.getSecondaryTextColor());
        lineSpacingIncreaseIcon.setBackgroundResource(bg);
        lineSpacingIncreaseIcon.setImageResource(theme.getLineSpacingIncreaseIcon());
        lineSpacingDecreaseIcon.setBackgroundResource(bg);
        lineSpacingDecreaseIcon.setImageResource(theme.getLineSpacingDecreaseIcon());
        lineSpacingText.setTextColor(theme.getSecondaryTextColor());
        selectFontText.setTextColor(theme.getSecondaryTextColor());
        selectFontArrow.setImageResource(theme.getArrowRightIcon());
        moreSettingsText.setTextColor(theme.getSecondaryTextColor());
        moreSettingsArrow.setImageResource(theme.getArrowRightIcon());
        boolean followSystem = ReaderConfig.getInstance().isBrightnessFollowSystem();
        followSystemIcon.setImageResource(followSystem ? R.drawable.reader_ic_checkbox_checked : getCheckBoxDefaultIcon());
        setBackgroundResource(theme.getBackgroundRes());
        // The listener is detached while the theme's radio button is checked in code. Otherwise
        // onCheckedChanged would fire, logging analytics, storing the theme again and notifying
        // the outside listener.
        themeGroup.setOnCheckedChangeListener(null);
        themeGroup.check(theme.getRadioButtonId());
        themeGroup.setOnCheckedChangeListener(this);
        if (getContext() instanceof Activity) {
            Window window = ((Activity) getContext()).getWindow();
            // A white bar colour with light bars is used for DayTheme; black with dark bars is
            // used for every other theme.
            WindowHelper.setBarColor(window, theme instanceof DayTheme ? Color.WHITE : Color.BLACK);
            WindowHelper.setLightBars(window, theme instanceof DayTheme);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        ThemeType themeType;
        // Any id other than the five listed, including a cleared selection, maps to NIGHT.
        switch (checkedId) {
            case R.id.rb_theme_white:
                themeType = ThemeType.DAY;
                break;
            case R.id.rb_theme_yellow:
                themeType = ThemeType.YELLOW;
                break;
            case R.id.rb_theme_green:
                themeType = ThemeType.GREEN;
                break;
            case R.id.rb_theme_brown_paper:
                themeType = ThemeType.BROWN_PAPER;
                break;
            case R.id.rb_theme_pink:
                themeType = ThemeType.PINK;
                break;
            default:
                themeType = ThemeType.NIGHT;
                break;
        }
        Map<String, String> map = new HashMap<>();
        map.put("special_theme", themeType.toString());
        Analytics.trackEventWithParams("click_change_special_theme_in_reader_setting", map);
        // The theme is stored before the outside listener runs, so that listener sees the new
        // theme in ReaderConfig.
        ReaderConfig.getInstance().setThemeType(themeType);
        if (themeCheckedListener != null) {
            themeCheckedListener.onCheckedChanged(group, checkedId);
        }
    }

    public void setThemeCheckedChangeListener(RadioGroup.OnCheckedChangeListener listener) {
        themeCheckedListener = listener;
    }

}

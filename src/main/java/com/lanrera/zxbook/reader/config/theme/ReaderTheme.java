/*
 * Holds the colours and resources of one ThemeType, built by of(). The icon, seek bar and
 * cover-filter getters choose between night and day values by the night flag. The two text colours
 * feed the page, the top bar and the divider tints. getRootBackground resolves a colour resource
 * through AppContext, so it needs the application context to be set.
 */
package com.lanrera.zxbook.reader.config.theme;

import android.graphics.Color;

import com.lanrera.cbook.huawei.R;
import com.lanrera.zxbook.common.utils.DimenUtils;

/**
 * A reader theme: its background and text colours; the night theme draws light on dark with its own
 * icons, the light themes share the dark icons.
 */
public class ReaderTheme {
    private final int radioButtonId;
    /**
     * A colour resource id, resolved only in getRootBackground; getBackgroundRes returns the raw
     * id for setBackgroundResource.
     */
    private final int backgroundRes;
    private final int textColor;
    private final int subTextColor;
    private final boolean night;

    ReaderTheme(int radioButtonId, int backgroundRes, int textColor, int subTextColor, boolean night) {
        this.radioButtonId = radioButtonId;
        this.backgroundRes = backgroundRes;
        this.textColor = textColor;
        this.subTextColor = subTextColor;
        this.night = night;
    }

    public static ReaderTheme of(ThemeType type) {
        // A null type throws NullPointerException in the switch; DAY takes the default branch.
        switch (type) {
            case YELLOW:
                return new ReaderTheme(R.id.rb_theme_yellow, R.color.reader_bg_yellow, 0xFF3B3122, 0xFF8C7E66, false);
            case GREEN:
                return new ReaderTheme(R.id.rb_theme_green, R.color.reader_bg_green, 0xFF25392A, 0xFF6F8A74, false);
            case BROWN_PAPER:
                return new ReaderTheme(R.id.rb_theme_brown_paper, R.color.reader_bg_brown_paper, 0xFF3E2E1C, 0xFF8A7356, false);
            case PINK:
                return new ReaderTheme(R.id.rb_theme_pink, R.color.reader_bg_pink, 0xFF4A2A30, 0xFF9A7078, false);
            case NIGHT:
                return new ReaderTheme(R.id.rb_theme_night, R.color.reader_bg_night, 0xFFB0B0B0, 0xFF707070, true);
            default:
                return new DayTheme();
        }
    }

    public int getTextColor() {
        return textColor;
    }

    public int getSubTextColor() {
        return subTextColor;
    }

    /**
     * Returns the same field as getTextColor.
     */
    public int getPrimaryTextColor() {
        return textColor;
    }

    public int getSecondaryTextColor() {
        return subTextColor;
    }

    public int getRootBackground() {
        return DimenUtils.getColor(backgroundRes);
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public int getTopDividerColor() {
        // Keeps the RGB and caps alpha at 0x4D: 0xFF888888 becomes 0x4D888888, about 30% opaque.
        return subTextColor & 0x4DFFFFFF;
    }

    public int getDividerColor() {
        // The same, with alpha 0x26: 0xFF888888 becomes 0x26888888, about 15% opaque.
        return subTextColor & 0x26FFFFFF;
    }

    public int getCoverFilterColor() {
        // Night darkens covers with black at alpha 0x66; the light themes apply none.
        return night ? 0x66000000 : Color.TRANSPARENT;
    }

    public int getSeekBarProgressDrawable() {
        return night ? R.drawable.reader_seekbar_night : R.drawable.reader_seekbar_day;
    }

    public int getArrowIcon() {
        // The same drawable as getArrowRightIcon.
        return getArrowRightIcon();
    }

    public int getArrowRightIcon() {
        return night ? R.drawable.reader_ic_arrow_right_night : R.drawable.ic_arrow_right;
    }

    public int getBrightnessSmallIcon() {
        return night ? R.drawable.reader_ic_brightness_small_night : R.drawable.reader_ic_brightness_small_day;
    }

    public int getBrightnessLargeIcon() {
        return night ? R.drawable.reader_ic_brightness_large_night : R.drawable.reader_ic_brightness_large_day;
    }

    public int getCheckBoxDefaultIcon() {
        return night ? R.drawable.reader_ic_checkbox_night : R.drawable.reader_ic_checkbox_day;
    }

    public int getFontSizeIncreaseIcon() {
        return night ? R.drawable.reader_ic_plus_night : R.drawable.reader_ic_plus_day;
    }

    public int getFontSizeDecreaseIcon() {
        return night ? R.drawable.reader_ic_minus_night : R.drawable.reader_ic_minus_day;
    }

    public int getLineSpacingIncreaseIcon() {
        // Line spacing reuses the font size plus and minus icons.
        return getFontSizeIncreaseIcon();
    }

    public int getLineSpacingDecreaseIcon() {
        return getFontSizeDecreaseIcon();
    }

    public int getRadioButtonId() {
        return radioButtonId;
    }

    public boolean isSwipeBackEnabled() {
        // True for every theme.
        return true;
    }
}

/*
 * A single shared object over the private "reader_config" preferences file: each getter reads one
 * key with its default, and each setter writes one key with apply. The platform hands out one
 * SharedPreferences instance per file name, so a listener registered through getPreferences() sees
 * writes made through any later call.
 */
package com.lanrera.zxbook.reader.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanrera.zxbook.common.utils.AppContext;
import com.lanrera.zxbook.reader.config.theme.ReaderTheme;
import com.lanrera.zxbook.reader.config.theme.ThemeType;

/**
 * The reader's settings, kept in SharedPreferences.
 */
public class ReaderConfig {
    private static final ReaderConfig INSTANCE = new ReaderConfig();

    public static ReaderConfig getInstance() {
        return INSTANCE;
    }

    public SharedPreferences getPreferences() {
        return AppContext.get().getSharedPreferences("reader_config", Context.MODE_PRIVATE);
    }

    public int getFontSize() {
        // The defaults are font size 18, line height 24 and spacing 13.8, which ReaderActivity
        // treats as sp, sp and dp.
        return getPreferences().getInt("font_size", 18);
    }

    public void setFontSize(int fontSize) {
        // apply updates memory at once, so listeners fire and the getter returns the new value
        // before the disk write ends.
        getPreferences().edit().putInt("font_size", fontSize).apply();
    }

    public int getLineHeight() {
        return getPreferences().getInt("line_height", 24);
    }

    public void setLineHeight(int lineHeight) {
        getPreferences().edit().putInt("line_height", lineHeight).apply();
    }

    public float getLineSpacing() {
        return getPreferences().getFloat("line_spacing", 13.8f);
    }

    public void setLineSpacing(float lineSpacing) {
        getPreferences().edit().putFloat("line_spacing", lineSpacing).apply();
    }

    /**
     * 0 to 100.
     */
    public int getBrightness() {
        return getPreferences().getInt("brightness", 50);
    }

    public void setBrightness(int brightness) {
        getPreferences().edit().putInt("brightness", brightness).apply();
    }

    public boolean isBrightnessFollowSystem() {
        return getPreferences().getBoolean("brightness_follow_system", true);
    }

    public void setBrightnessFollowSystem(boolean follow) {
        getPreferences().edit().putBoolean("brightness_follow_system", follow).apply();
    }

    private ThemeType getThemeType() {
        // Stored as the enum's name and DAY when unset; a name not in ThemeType makes valueOf
        // throw IllegalArgumentException.
        return ThemeType.valueOf(getPreferences().getString("theme_type", ThemeType.DAY.name()));
    }

    public void setThemeType(ThemeType type) {
        getPreferences().edit().putString("theme_type", type.name()).apply();
    }

    public ReaderTheme getTheme() {
        // Builds a new ReaderTheme on each call.
        return ReaderTheme.of(getThemeType());
    }
}

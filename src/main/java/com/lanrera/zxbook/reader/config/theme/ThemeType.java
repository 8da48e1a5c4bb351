/*
 * Reader themes, which ReaderConfig stores by name(); renaming a constant breaks saved values.
 */
package com.lanrera.zxbook.reader.config.theme;

public enum ThemeType {
    DAY, YELLOW, GREEN, BROWN_PAPER, PINK, NIGHT
}

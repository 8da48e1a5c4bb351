/*
 * ReaderTheme.of's default case: the DAY theme, with night off.
 */
package com.lanrera.zxbook.reader.config.theme;

import com.lanrera.cbook.huawei.R;

public class DayTheme extends ReaderTheme {

    public DayTheme() {
        super(R.id.rb_theme_white, R.color.reader_bg_day, 0xFF333333, 0xFF888888, false);
    }
}

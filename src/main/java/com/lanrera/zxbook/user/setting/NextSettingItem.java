/*
 * Immutable data for a settings row that opens another page: its title and whether it responds to
 * taps.
 */
package com.lanrera.zxbook.user.setting;

public class NextSettingItem {
    public final String title;
    public final boolean enabled;

    public NextSettingItem(String title, boolean enabled) {
        this.title = title;
        this.enabled = enabled;
    }
}

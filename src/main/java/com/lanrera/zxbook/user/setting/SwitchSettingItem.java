/*
 * Data for a settings row with a switch; checked is mutable so a tap can record the switch's new
 * state.
 */
package com.lanrera.zxbook.user.setting;

public class SwitchSettingItem {
    public final String title;
    public boolean checked;

    public SwitchSettingItem(String title, boolean checked) {
        this.title = title;
        this.checked = checked;
    }
}

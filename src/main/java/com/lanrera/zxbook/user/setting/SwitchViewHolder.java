/*
 * Binds a SwitchSettingItem to a row with a title and a Switch. Binding copies the item's checked
 * flag into the switch and installs a click listener. On a tap, the listener writes the switch's
 * state back into the item before it sends TO_SETTING_SWITCH through dispatchClick, so the
 * receiver sees the new value.
 */
package com.lanrera.zxbook.user.setting;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.lanrera.cbook.huawei.R;
import com.lanrera.zxbook.common.arch.BaseViewHolder;
import com.lanrera.zxbook.common.arch.ItemClickListener;

/**
 * A row with a switch. A tap stores the switch's new state in the item, then dispatches.
 */
public class SwitchViewHolder extends BaseViewHolder<SwitchSettingItem> {
    private final TextView titleView;
    private final Switch switchView;

    public SwitchViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_title);
        switchView = itemView.findViewById(R.id.switch_view);
    }

    @Override
    protected void bind(final SwitchSettingItem item, final int position) {
        titleView.setText(item.title);
        // This runs before the listener is replaced, and setChecked doesn't fire an
        // OnClickListener, so restoring the state on a recycled row dispatches nothing.
        switchView.setChecked(item.checked);
        switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs, the Switch has already toggled itself, so isChecked()
                // gives the state after the tap.
                item.checked = switchView.isChecked();
                dispatchClick(ItemClickListener.ItemViewHolder.TO_SETTING_SWITCH, item, position);
            }
        });
    }
}

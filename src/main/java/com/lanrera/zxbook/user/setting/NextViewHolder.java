/*
 * Binds a NextSettingItem to a row whose only view is the title text. Binding sets the enabled
 * state on both the title and the whole row, so the disabled look covers both. The click listener
 * sends the TO_SETTING_NEXT event through the base holder's dispatchClick, together with the item
 * and its adapter position.
 */
package com.lanrera.zxbook.user.setting;

import android.view.View;
import android.widget.TextView;

import com.lanrera.cbook.huawei.R;
import com.lanrera.zxbook.common.arch.BaseViewHolder;
import com.lanrera.zxbook.common.arch.ItemClickListener;

/**
 * A row that opens a page. A row that isn't enabled shows disabled and ignores taps.
 */
public class NextViewHolder extends BaseViewHolder<NextSettingItem> {
    private final TextView titleView;

    public NextViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_title);
    }

    @Override
    protected void bind(final NextSettingItem item, final int position) {
        titleView.setText(item.title);
        titleView.setEnabled(item.enabled);
        // Disabling the row view alone doesn't stop its click listener from firing, so onClick
        // checks item.enabled again.
        itemView.setEnabled(item.enabled);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check reads the item captured at bind time, so a rebind with a new item
                // replaces both the listener and the flag it tests.
                if (item.enabled) {
                    dispatchClick(ItemClickListener.ItemViewHolder.TO_SETTING_NEXT, item, position);
                }
            }
        });
    }
}

/*
 * The row's view is itself a RecyclerView with its own ItemAdapter of ConditionItem chips. A
 * chip's tap goes to that inner adapter's listener, which bind installs. The listener moves the
 * selection, redraws the chips and then forwards the whole group, with the row's position, to the
 * outer adapter's listener.
 */
package com.lanrera.zxbook.book.bookstore.filter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanrera.cbook.huawei.R;
import com.lanrera.zxbook.common.arch.BaseViewHolder;
import com.lanrera.zxbook.common.arch.ItemAdapter;
import com.lanrera.zxbook.common.arch.ItemClickListener;
import com.lanrera.zxbook.common.arch.ViewTypeRegistry;

/**
 * A horizontal row of chips. A tap selects that chip and unselects the others of the row, then
 * dispatches the group.
 */
public class ConditionGroupViewHolder extends BaseViewHolder<ConditionGroup> {
    private final ItemAdapter chips = new ItemAdapter();

    public ConditionGroupViewHolder(View itemView) {
        super(itemView);
        // Chips must be registered before the inner adapter binds them. Each new holder repeats
        // the registration, which only overwrites the same entries.
        ViewTypeRegistry.getInstance().register(ConditionGroup.ConditionItem.class, R.layout.item_filter_chip, ChipViewHolder.class);
        // The cast requires the row layout's root view to be a RecyclerView.
        RecyclerView list = (RecyclerView) itemView;
        list.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(chips);
    }

    @Override
    protected void bind(final ConditionGroup group, final int position) {
        chips.setData(group.items);
        // The listener is replaced on every bind, so a recycled holder reports the group and
        // position it currently shows.
        chips.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(ItemViewHolder holder, Object item, int index) {
                for (ConditionGroup.ConditionItem chip : group.items) {
                    // This compares by identity. For example, with A selected and B and C not, a
                    // tap on C sets A and B to false and C to true. A tap on the already selected
                    // chip keeps it selected.
                    chip.selected = chip == item;
                }
                // The whole chip list rebinds so that each chip's setSelected reflects the new
                // flags.
                chips.notifyDataSetChanged();
                // The outer listener receives the group rather than the chip, and reads the choice
                // from the selected flags in group.items.
                dispatchClick(ItemViewHolder.TO_FILTER_CONDITION, group, position);
            }
        });
    }

    public static class ChipViewHolder extends BaseViewHolder<ConditionGroup.ConditionItem> {

        public ChipViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bind(final ConditionGroup.ConditionItem item, final int position) {
            ((TextView) itemView).setText(item.name);
            itemView.setSelected(item.selected);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This goes to the inner adapter's listener that ConditionGroupViewHolder.bind
                    // set, not straight to the filter page.
                    dispatchClick(ItemClickListener.ItemViewHolder.TO_FILTER_CONDITION, item, position);
                }
            });
        }
    }
}

/*
 * Click callback passed from adapters to holders. The enum tells the receiver which kind of row
 * sent the click, and item is the object bound to it.
 */
package com.lanrera.zxbook.common.arch;

public interface ItemClickListener {

    /**
     * Which kind of row was tapped.
     */
    enum ItemViewHolder {
        TO_SETTING_NEXT,
        TO_SETTING_SWITCH,
        TO_READ_END_LIST_ITEM_BOOK_SHELF,
        TO_READ_END_LIST_ITEM_BOOK_RECOMMEND,
        TO_FILTER_CONDITION,
        TO_FILTER_BOOK,
    }

    void onItemClick(ItemViewHolder holder, Object item, int position);
}

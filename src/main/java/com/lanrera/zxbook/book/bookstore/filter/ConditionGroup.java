/*
 * Holds the chips of one filter row. ConditionGroupViewHolder shows them and, on a tap, leaves
 * exactly the tapped chip selected. Being a FilterGroup lets the row share a header list with
 * DividerItem.
 */
package com.lanrera.zxbook.book.bookstore.filter;

import com.lanrera.zxbook.common.arch.FilterGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * One filter row: chips of which one is selected.
 */
public class ConditionGroup implements FilterGroup {
    /**
     * The list order is the display order, and the caller fills it. The holder edits only the
     * selected flags, never the list itself.
     */
    public final List<ConditionItem> items = new ArrayList<>();

    public static class ConditionItem {
        public final String name;
        public final int id;
        public final String key;
        public final String value;
        /**
         * This is the only mutable field, and ConditionGroupViewHolder rewrites it for every chip
         * in the row on each tap.
         */
        public boolean selected;

        public ConditionItem(String name, int id, String key, String value, boolean selected) {
            this.name = name;
            this.id = id;
            this.key = key;
            this.value = value;
            this.selected = selected;
        }
    }
}

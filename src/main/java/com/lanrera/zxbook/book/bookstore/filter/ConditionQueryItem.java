/*
 * One filter-result row for ConditionQueryViewHolder: fixed book fields plus an analytics event
 * the caller attaches after construction.
 */
package com.lanrera.zxbook.book.bookstore.filter;

import com.lanrera.zxbook.common.stats.BookItemEvent;

public class ConditionQueryItem {
    public final long bookId;
    public final String author;
    public final String name;
    public final String shortDesc;
    public final String coverUrl;
    /**
     * The holder reads this field's page and params on every tap, so it must be assigned before
     * the row can be clicked.
     */
    public BookItemEvent analyticsEvent;

    public ConditionQueryItem(long bookId, String author, String name, String shortDesc, String coverUrl) {
        this.bookId = bookId;
        this.author = author;
        this.name = name;
        this.shortDesc = shortDesc;
        this.coverUrl = coverUrl;
    }
}

package com.lanrera.zxbook.common.stats;

import java.util.HashMap;
import java.util.Map;

/**
 * What Analytics reports when a book of a list is tapped.
 */
public class BookItemEvent {
    public final long bookId;
    public final String name;
    public final int position;
    public final String page;
    public final String module;

    public BookItemEvent(long bookId, String name, int position, String page, String module) {
        this.bookId = bookId;
        this.name = name;
        this.position = position;
        this.page = page;
        this.module = module;
    }

    public Map<String, String> toParams() {
        Map<String, String> params = new HashMap<>();
        params.put("book_id", String.valueOf(bookId));
        params.put("book_name", name);
        params.put("position", String.valueOf(position));
        params.put("module", module);
        return params;
    }
}

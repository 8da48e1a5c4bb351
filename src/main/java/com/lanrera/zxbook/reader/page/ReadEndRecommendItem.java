/*
 * A book entry with id, name and cover URL, each field set once by the constructor.
 */
package com.lanrera.zxbook.reader.page;

public class ReadEndRecommendItem {
    public final long bookId;
    public final String bookName;
    public final String coverUrl;

    public ReadEndRecommendItem(long bookId, String bookName, String coverUrl) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.coverUrl = coverUrl;
    }
}

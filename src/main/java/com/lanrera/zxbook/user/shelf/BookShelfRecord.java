package com.lanrera.zxbook.user.shelf;

/**
 * A book on a user's shelf; bookType 1 is a book from the store.
 */
public class BookShelfRecord {
    public final long bookId;
    public final String bookName;
    public final String image;
    public final int bookType;

    public BookShelfRecord(long bookId, String bookName, String image, int bookType) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.image = image;
        this.bookType = bookType;
    }
}

/*
 * Id, name and cover of a book in the "guess you like" list.
 */
package com.lanrera.zxbook.book.homepage.booklist;

public class BookListBean {
    public long bookId;
    public String name;
    public String coverUrl;
}

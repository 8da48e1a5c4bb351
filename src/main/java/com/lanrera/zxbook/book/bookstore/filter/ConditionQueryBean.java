/*
 * Server fields of one book, used for condition-query results and book details.
 */
package com.lanrera.zxbook.book.bookstore.filter;

public class ConditionQueryBean {
    public long bookId;
    public String name;
    public String author;
    public String shortDesc;
    public String coverUrl;
}

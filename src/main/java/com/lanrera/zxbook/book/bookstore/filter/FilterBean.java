/*
 * A sub-category as the second-level endpoint returns it: an id and a display name.
 */
package com.lanrera.zxbook.book.bookstore.filter;

/**
 * A sub-category.
 */
public class FilterBean {
    public int id;
    public String name;
}

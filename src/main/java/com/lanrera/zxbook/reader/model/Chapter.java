/*
 * A chapter's name and text, as ReaderActivity shows them.
 */
package com.lanrera.zxbook.reader.model;

public class Chapter {
    private String name;
    private String text;

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }
}

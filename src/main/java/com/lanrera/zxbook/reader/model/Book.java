package com.lanrera.zxbook.reader.model;

import java.util.List;

/**
 * A book as the server sends it, with the index of the chapter being read.
 */
public class Book {
    public String name;
    public boolean finished;
    public String coverUrl;
    private List<Chapter> chapters;
    private transient int current;

    public List<Chapter> getChapters() {
        return chapters;
    }

    public int getCurrentIndex() {
        return current;
    }

    public void setCurrentIndex(int index) {
        current = index;
    }

    /**
     * Null while the book has no chapters.
     */
    public Chapter getCurrentChapter() {
        return current < chapters.size() ? chapters.get(current) : null;
    }
}

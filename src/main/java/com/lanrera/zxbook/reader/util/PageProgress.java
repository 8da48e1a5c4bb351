package com.lanrera.zxbook.reader.util;

import com.lanrera.zxbook.reader.model.Book;

import java.util.Locale;

public class PageProgress {

    /**
     * The share of the book read at that chapter, (index + 1) / chapters, e.g. "30.0%".
     */
    public static String format(Book book, int chapterIndex) {
        return String.format(Locale.US, "%.1f%%", (chapterIndex + 1) * 100f / book.getChapters().size());
    }
}

/*
 * Wraps a Book for ReaderActivity: chapter lookups are range-checked, and a valid jump sets the
 * book's current index and then redraws the activity's page.
 */
package com.lanrera.zxbook.reader;

import com.lanrera.zxbook.reader.model.Book;
import com.lanrera.zxbook.reader.model.Chapter;
import com.lanrera.zxbook.reader.util.PageProgress;

/**
 * The loaded book, and moves between its chapters for the reader screen.
 */
public class ReaderController {
    private final ReaderActivity activity;
    private final Book book;

    ReaderController(ReaderActivity activity, Book book) {
        this.activity = activity;
        this.book = book;
    }

    public Book getBook() {
        return book;
    }

    /**
     * Null outside the chapters.
     */
    public Chapter getChapter(int index) {
        return index >= 0 && index < book.getChapters().size() ? book.getChapters().get(index) : null;
    }

    public void jumpToChapter(int index) {
        if (getChapter(index) != null) {
            // Out-of-range indexes are ignored, so callers can pass current ± 1 without checks.
            book.setCurrentIndex(index);
            activity.showPage();
        }
    }

    public String getProgressText() {
        // Index 2 of a 10-chapter book formats as "30.0%".
        return PageProgress.format(book, book.getCurrentIndex());
    }
}

/*
 * Keeps each user's bookshelf in one SQLite table named shelf, reached through the single shared
 * instance. Each call opens its own writable database through a fresh SQLiteOpenHelper and closes
 * it when done, so no connection is held between calls. add writes one row synchronously on the
 * calling thread. getRecords returns an Observable that runs its query only when subscribed, on
 * whatever scheduler the subscriber picks.
 */
package com.lanrera.zxbook.user.shelf;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanrera.zxbook.common.utils.AppContext;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

/**
 * Each user's shelf, in a SQLite table; user -1 is nobody signed in.
 */
public class ShelfManager {
    private static final ShelfManager INSTANCE = new ShelfManager();

    public static ShelfManager getInstance() {
        return INSTANCE;
    }

    /**
     * The helper's onCreate runs only when shelf.db doesn't exist yet. With version 1 and an empty
     * onUpgrade, any later change to the table layout needs a new version number and upgrade code.
     */
    private static SQLiteDatabase open() {
        return new SQLiteOpenHelper(AppContext.get(), "shelf.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // UNIQUE (user_id, book_id) lets the same book sit on several users' shelves but
                // only once per user, and add relies on it.
                db.execSQL("CREATE TABLE shelf (user_id INTEGER, book_id INTEGER, book_name TEXT, image TEXT, book_type INTEGER,"
                        + " UNIQUE (user_id, book_id))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    /**
     * Adds the book to the user's shelf once; a book already there stays as it is.
     */
    public void add(long userId, BookShelfRecord record) {
        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        values.put("book_id", record.bookId);
        values.put("book_name", record.bookName);
        values.put("image", record.image);
        values.put("book_type", record.bookType);
        // Try-with-resources closes the database right after the insert, even if the insert
        // throws.
        try (SQLiteDatabase db = open()) {
            // CONFLICT_IGNORE makes a second add of the same user and book a no-op, so the first
            // stored name, image and type stay. insertWithOnConflict returns -1 in that case, and
            // the result is dropped here.
            db.insertWithOnConflict("shelf", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }
    }

    /**
     * The user's records, the last added first, read when subscribed.
     */
    public ObservableSource<List<BookShelfRecord>> getRecords(final long userId) {
        // fromCallable defers the query until subscription and delivers the whole list as one
        // item; a database error reaches the subscriber's onError.
        return Observable.fromCallable(new Callable<List<BookShelfRecord>>() {
            @Override
            public List<BookShelfRecord> call() {
                List<BookShelfRecord> records = new ArrayList<>();
                try (SQLiteDatabase db = open();
                     Cursor c = db.query("shelf", new String[]{"book_id", "book_name", "image", "book_type"}, "user_id = ?",
                             new String[]{String.valueOf(userId)}, null, null, "rowid DESC")) {
                    while (c.moveToNext()) {
                        // The column indexes 0 to 3 follow the projection order (book_id,
                        // book_name, image, book_type). Reordering the projection means changing
                        // these indexes too.
                        records.add(new BookShelfRecord(c.getLong(0), c.getString(1), c.getString(2), c.getInt(3)));
                    }
                }
                // A user with no rows gets an empty list, not an error.
                return records;
            }
        });
    }
}

/*
 * Tests the end-of-book screen by running the real reader against the local test server. A reader
 * is opened and paged forward, and the end screen is built from the intent the reader starts. The
 * tests check the end message, which shelf books and recommendations show and in what order, and
 * which activity and bookId each click starts. The last test checks the main screen's shelf list
 * the same way. shelve must fill the shelf before any screen is built, and started idles the main
 * looper before it reads the next started intent.
 */
package com.lanrera.zxbook.reader.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lanrera.cbook.huawei.R;
import com.lanrera.zxbook.MainActivity;
import com.lanrera.zxbook.TestServer;
import com.lanrera.zxbook.reader.ReaderActivity;
import com.lanrera.zxbook.user.shelf.BookShelfRecord;
import com.lanrera.zxbook.user.shelf.ShelfManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReadEndActivityTest {
    /**
     * Set by readToEnd and read by each test afterwards.
     */
    private ReadEndActivity activity;

    @Before
    public void setUp() throws Exception {
        // The server must be up before any screen loads data; readToEnd may stop it and restarts
        // it itself.
        TestServer.start();
    }

    private static void shelve(long from, long to) {
        for (long bookId = from; bookId <= to; bookId++) {
            // Each title is "书" plus the id, which is what names() returns for shelf rows, e.g.
            // 书1005.
            ShelfManager.getInstance().add(-1, new BookShelfRecord(bookId, "书" + bookId, "", 1));
        }
    }

    /** Reads the book to its end, as a reader does, and opens the screen that the reader starts. */
    private void readToEnd(long bookId, boolean serverDown) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReaderActivity.class).putExtra("bookId", bookId);
        ReaderActivity reader = Robolectric.buildActivity(ReaderActivity.class, intent).setup().get();
        View page = reader.findViewById(R.id.page);
        // Paging starts only once the chapter title has text.
        TestServer.waitFor(() -> ((TextView) reader.findViewById(R.id.tv_page_chapter)).length() > 0);
        for (int i = 0; i < 3; i++) {
            // A tap released at the right edge (x = width − 1, y = 10); the test relies on three
            // such taps passing the end of the served book.
            page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, page.getWidth() - 1, 10, 0));
        }
        // The server is stopped after the reader has loaded and before the end screen is built, so
        // only the end screen's requests fail. The finally block brings it back even if building
        // or waiting throws.
        if (serverDown) {
            TestServer.stop();
        }
        try {
            activity = Robolectric.buildActivity(ReadEndActivity.class, shadowOf(reader).getNextStartedActivity()).setup().get();
            // Both sections must leave INVISIBLE, either shown or set to GONE, before the
            // assertions run.
            TestServer.waitFor(() -> activity.mLlShelfBook.getVisibility() != View.INVISIBLE
                    && activity.mLlRecommendBook.getVisibility() != View.INVISIBLE);
        } finally {
            if (serverDown) {
                TestServer.restart();
            }
        }
    }

    private static String started(Activity activity, String extra) {
        // Idling runs the posted click work, so the started intent exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        String name = intent.getComponent().getClassName();
        // Gives e.g. "ReaderActivity 1007"; a missing extra reads as 0, as for MainActivity.
        return name.substring(name.lastIndexOf('.') + 1) + " " + intent.getLongExtra(extra, 0);
    }

    private static String names(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText()).append(' ');
        }
        // trim drops the space after the last name.
        return names.toString().trim();
    }

    @Test
    public void finishedBookShowsOtherShelfBooksAndRecommendations() throws Exception {
        shelve(1003, 1007);
        readToEnd(1001, false);
        assertEquals("这本书已经读完啦", activity.mTvMainInfo.getText().toString());
        // Of the five shelved books 1003–1007, only the last three added show, newest first.
        assertEquals("书1007 书1006 书1005", names(activity.mListviewShelf));
        assertEquals("雪夜行舟 星河渡口 古岩石语", names(activity.mListviewRecommend));

        activity.mListviewShelf.getChildAt(0).performClick();
        assertEquals("ReaderActivity 1007", started(activity, "bookId"));
        activity.mListviewRecommend.getChildAt(0).performClick();
        assertEquals("BookDetailActivity 1002", started(activity, "bookId"));
        activity.mTvShelfMore.performClick();
        assertEquals("MainActivity 0", started(activity, "bookId"));
        activity.mIvRecommendArrowRight.performClick();
        // The right arrow opens TitleActivity with the id of the book just read.
        assertEquals("TitleActivity 1001", started(activity, "bookId"));
    }

    @Test
    public void loneShelfBookAndFailedRecommendationsAreHidden() throws Exception {
        readToEnd(1002, true);
        assertEquals("最新章节已经看完啦", activity.mTvMainInfo.getText().toString());
        // Nothing is shelved here and recommendations fail while the server is down, so both
        // sections end GONE rather than INVISIBLE.
        assertEquals(View.GONE, activity.mLlShelfBook.getVisibility());
        assertEquals(View.GONE, activity.mLlRecommendBook.getVisibility());

        // A drag from the left edge (x 2) to x 300 at the same height closes the screen.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 100, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300, 100, 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void launcherShowsShelf() throws Exception {
        shelve(1003, 1006);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView shelf = main.findViewById(R.id.listview_shelf);
        // Polls until all four shelved books have rows.
        TestServer.waitFor(() -> shelf.getChildCount() == 4);
        assertEquals("书1006 书1005 书1004 书1003", names(shelf));
        // The second row is the second newest book, 书1005.
        shelf.getChildAt(1).performClick();
        assertEquals("ReaderActivity 1005", started(main, "bookId"));
    }
}

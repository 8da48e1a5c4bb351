/*
 * A Robolectric test of the book-filter screen against the shared stub server. Each test opens
 * TitleActivity on its filter page with a condition_query link built from a title and a category
 * id. It then polls until the list's last child, the footer, shows a given text. The helpers lay
 * the list out on every poll, read book names from the rows that have a tv_name view, and tap
 * chips by row and chip index. The server-down cases stop the stub server and restart it in
 * finally blocks, because later tests share that server.
 */
package com.lanrera.zxbook.book.bookstore.filter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrera.cbook.huawei.R;
import com.lanrera.zxbook.TestServer;
import com.lanrera.zxbook.book.TitleActivity;
import com.lanrera.zxbook.book.detail.BookDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FilterFragmentTest {
    /**
     * The exact titles, in order, that the stub data gives for the filter behind chip 2 of row 0.
     */
    private static final List<String> FINISHED = Arrays.asList("云海听潮", "古岩石语", "远山灯火", "铁匠之子");
    private TitleActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        // Only the first call in the JVM starts a server; later calls return at once.
        TestServer.start();
    }

    /**
     * setup() takes the activity through create, start and resume, so the first page request is
     * already under way when open returns.
     */
    private void open(String title, int categoryId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TitleActivity.class)
                .putExtra("page", TitleActivity.PAGE_FILTER).putExtra("title", title)
                .putExtra("linkUrl", "zxbook://book/condition_query?title=" + title + "&categoryId=" + categoryId);
        activity = Robolectric.buildActivity(TitleActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.listview);
    }

    /** The books shown, once the footer reads footerText. */
    private List<String> booksWhenFooter(final String footerText) throws Exception {
        // Layout is redone on every poll, so rows added by a response are attached and bound
        // before the footer is read. The footer is assumed to be the last child.
        TestServer.waitFor(() -> {
            TestServer.layoutAll(list);
            return footerText.equals(text(list.getChildAt(list.getChildCount() - 1)));
        });
        List<String> books = new ArrayList<>();
        // Filter rows and the footer have no tv_name view and are skipped, so the list holds only
        // book titles.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null) {
                books.add(name.getText().toString());
            }
        }
        return books;
    }

    /**
     * Returns null for a missing child or a non-TextView, so the footer check fails and waitFor
     * polls again instead of throwing.
     */
    private static String text(Object view) {
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    /**
     * The row is a child index in the list, and the chip is a child index inside that row's
     * ViewGroup.
     */
    private void tapChip(int row, int chip) {
        ((ViewGroup) list.getChildAt(row)).getChildAt(chip).performClick();
    }

    @Test
    public void filtersPagesAndOpensBooks() throws Exception {
        open("玄幻", 1);
        // Category 1 yields ten books in total once no further page is left.
        assertEquals(10, booksWhenFooter("没有更多了").size());
        // Child 2 is the category-chip row: the stub data gives it four chips, the "all" option
        // first.
        ViewGroup categories = (ViewGroup) list.getChildAt(2);
        assertEquals(4, categories.getChildCount());
        assertEquals("全部玄幻", text(categories.getChildAt(0)));
        assertEquals("高武世界", text(categories.getChildAt(3)));

        tapChip(0, 2);
        List<String> finished = booksWhenFooter("没有更多了");
        assertEquals(FINISHED, finished);

        // Child 6 is a book row; tapping it starts BookDetailActivity with that book's id as a
        // long extra.
        list.getChildAt(6).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1001L, started.getLongExtra("bookId", 0));
    }

    @Test
    public void emptyFirstPageShowsEmptyView() throws Exception {
        // Category 99 has no books in the stub data, so the first page is empty and the footer
        // shows the no-results text.
        open("无书", 99);
        assertEquals(0, booksWhenFooter("没有符合条件的书").size());
    }

    private void tapChipWhileServerDown(int chip) throws Exception {
        // With the server down, the reload that the chip starts fails, which should clear the book
        // rows and show the retry footer.
        TestServer.stop();
        try {
            tapChip(0, chip);
            assertEquals(0, booksWhenFooter("加载失败，点击重试").size());
        } finally {
            TestServer.restart();
        }
    }

    @Test
    public void failedPageRetriesSameRows() throws Exception {
        // The first load fails, so the list starts with only the retry footer.
        TestServer.stop();
        try {
            open("玄幻", 1);
            booksWhenFooter("加载失败，点击重试");
        } finally {
            TestServer.restart();
        }
        // Child 0 is clicked to retry the load, and with the server back up the full list loads.
        list.getChildAt(0).performClick();
        booksWhenFooter("没有更多了");
        tapChipWhileServerDown(2);
        // Tapping the retry footer must request the rows for the filter chosen before the failure,
        // so the result equals FINISHED.
        list.getChildAt(list.getChildCount() - 1).performClick();
        assertEquals(FINISHED, booksWhenFooter("没有更多了"));
        tapChipWhileServerDown(0);
        tapChip(0, 0);
        // Going back to chip 0 after a failure restores the unfiltered ten books.
        assertEquals(10, booksWhenFooter("没有更多了").size());
    }
}

/*
 * Static starters build an Intent that carries a page key, a title and optional extras. onCreate
 * shows the title, turns the key into a fragment and passes all the extras to it as arguments.
 * createPage maps only PAGE_SETTING and PAGE_FILTER to fragments.
 */
package com.lanrera.zxbook.book;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanrera.cbook.huawei.R;
import com.lanrera.zxbook.book.bookstore.filter.FilterFragment;
import com.lanrera.zxbook.common.hybrid.ui.actionbar.widget.ActionBar;
import com.lanrera.zxbook.user.setting.SettingFragment;

/**
 * A top bar with the title over one page, chosen by the "page" extra. The other extras are the
 * page's arguments. A page the project holds no fragment for shows the bar alone.
 */
public class TitleActivity extends Activity {
    public static final String PAGE_SETTING = "setting";
    public static final String PAGE_FILTER = "filter";

    public static void startAutoBuy(Context context, String title) {
        start(context, "auto_buy", title, new Intent());
    }

    public static void startUpdateNotification(Context context, String title) {
        start(context, "update_notification", title, new Intent());
    }

    public static void startChangeStartPage(Context context, String title) {
        start(context, "change_start_page", title, new Intent());
    }

    public static void startForBook(Context context, long bookId, int type, String title) {
        // bookId and type reach the page fragment as arguments, because onCreate passes every
        // extra through.
        start(context, "for_book", title, new Intent().putExtra("bookId", bookId).putExtra("type", type));
    }

    /**
     * The caller's Intent is reused, so extras it already holds are kept. Only the page and title
     * keys are overwritten.
     */
    public static void start(Context context, String page, String title, Intent intent) {
        intent.setClass(context, TitleActivity.class).putExtra("page", page).putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title);
        ((ActionBar) findViewById(R.id.top_bar)).setTitle(getIntent().getStringExtra("title"));
        Fragment page = createPage(getIntent().getStringExtra("page"));
        // After re-creation the FragmentManager restores the fragment it already holds, so adding
        // one again when savedInstanceState is non-null would stack a second copy.
        if (page != null && savedInstanceState == null) {
            // The arguments include the page and title extras as well as any page-specific ones.
            page.setArguments(getIntent().getExtras());
            getFragmentManager().beginTransaction().add(R.id.content, page).commit();
        }
    }

    /**
     * Calling equals on the constant avoids a NullPointerException when the "page" extra is
     * missing, and a missing or unknown key returns null.
     */
    private static Fragment createPage(String page) {
        if (PAGE_SETTING.equals(page)) {
            return new SettingFragment();
        }
        if (PAGE_FILTER.equals(page)) {
            return new FilterFragment();
        }
        return null;
    }
}

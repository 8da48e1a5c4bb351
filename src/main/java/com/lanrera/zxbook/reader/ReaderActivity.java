/*
 * Loads one book from BookApiService by the "bookId" extra, then hands it to a ReaderController,
 * which owns chapter moves and calls back into showPage. Until that load succeeds, controller
 * stays null, so taps and preference changes are ignored. Text sizes come from ReaderConfig
 * through a preference listener, while colours change through the settings menu's radio group. The
 * subscription and the listener are both released in onDestroy.
 */
package com.lanrera.zxbook.reader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanrera.cbook.huawei.R;
import com.lanrera.zxbook.book.BookApiService;
import com.lanrera.zxbook.common.log.Logger;
import com.lanrera.zxbook.common.network.HttpResultBean;
import com.lanrera.zxbook.common.network.RetrofitManager;
import com.lanrera.zxbook.reader.config.ReaderConfig;
import com.lanrera.zxbook.reader.config.theme.ReaderTheme;
import com.lanrera.zxbook.reader.menu.ProgressMenu;
import com.lanrera.zxbook.reader.menu.SettingsMenu;
import com.lanrera.zxbook.reader.model.Book;
import com.lanrera.zxbook.reader.model.Chapter;
import com.lanrera.zxbook.reader.page.ReadEndActivity;
import com.lanrera.zxbook.user.account.UserManager;
import com.lanrera.zxbook.user.shelf.BookShelfRecord;
import com.lanrera.zxbook.user.shelf.ShelfManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The reader: the current chapter's name and text in the configured size, spacing and theme. A tap on
 * the left third goes to the previous chapter, on the right third to the next (past the last, to the
 * read-end screen), in the middle shows the menus; while they show, a tap anywhere hides them. The
 * book opened goes on the shelf.
 */
public class ReaderActivity extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Read from the launching intent; 0 when the extra is missing.
     */
    private long bookId;
    /**
     * Null until the book arrives; the tap and preference handlers check it first.
     */
    private ReaderController controller;
    private View page;
    private TextView chapterNameView;
    private TextView contentView;
    private ReaderTopBar topBar;
    /**
     * Container of the bottom menus; its visibility decides what a tap does.
     */
    private View menus;
    private ProgressMenu progressMenu;
    private Disposable disposable;

    /**
     * Puts bookId in the extra that onCreate reads.
     */
    public static void start(Context context, long bookId) {
        context.startActivity(new Intent(context, ReaderActivity.class).putExtra("bookId", bookId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reader);
        page = findViewById(R.id.page);
        chapterNameView = findViewById(R.id.tv_page_chapter);
        contentView = findViewById(R.id.tv_content);
        topBar = findViewById(R.id.top_bar);
        menus = findViewById(R.id.ll_menus);
        progressMenu = findViewById(R.id.progress_menu);
        final SettingsMenu settingsMenu = findViewById(R.id.settings_menu);
        // Theme changes recolour this screen and both menus here, because the preference listener
        // below redraws only the text and sizes.
        settingsMenu.setThemeCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                applyTheme();
                progressMenu.applyTheme();
                settingsMenu.applyTheme();
            }
        });
        page.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Maps the tap's x to 0..3 across the view: x=250 on a 900-px-wide page gives
                    // 0.83, the left third.
                    onTap(event.getX() * 3 / v.getWidth());
                }
                // Consuming every event, ACTION_DOWN included, is what lets ACTION_UP reach this
                // listener.
                return true;
            }
        });
        ReaderConfig.getInstance().getPreferences().registerOnSharedPreferenceChangeListener(this);
        applyTheme();
        bookId = getIntent().getLongExtra("bookId", 0);
        // Fetched on an io thread and delivered on the main thread, because the consumer touches
        // views.
        disposable = RetrofitManager.getInstance().create(BookApiService.class).getBookContent(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpResultBean<Book>>() {
                    @Override
                    public void accept(HttpResultBean<Book> result) throws Exception {
                        // An exception thrown in this consumer is passed by RxJava to the error
                        // consumer below, which logs it.
                        if (result.getCode() != 2000) {
                            throw new Exception(result.getMessage());
                        }
                        Book book = result.getValue();
                        // Shelved under the signed-in user's id, or under -1 when nobody is signed
                        // in.
                        ShelfManager.getInstance().add(UserManager.getInstance().getUserId(), new BookShelfRecord(bookId, book.name, book.coverUrl, 1));
                        controller = new ReaderController(ReaderActivity.this, book);
                        progressMenu.setReader(controller);
                        topBar.setTitle(result.getValue().name);
                        showPage();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failure only logs: the page stays empty and taps stay ignored.
                        Logger.e("ReaderActivity", "load book " + bookId + " exception : " + throwable);
                    }
                });
    }

    /**
     * third: 0 to 3 across the page.
     */
    private void onTap(float third) {
        if (controller == null) {
            return;
        }
        int current = controller.getBook().getCurrentIndex();
        // Open menus take priority: a tap in any third only closes them.
        if (menus.getVisibility() == View.VISIBLE) {
            menus.setVisibility(View.GONE);
            topBar.setVisibility(View.GONE);
        } else if (third < 1) {
            // On the first chapter, index -1 is out of range, so jumpToChapter does nothing.
            controller.jumpToChapter(current - 1);
        } else if (third >= 2 && current == controller.getBook().getChapters().size() - 1) {
            // The right third on the last chapter opens the end screen instead of stepping past
            // it; in a 10-chapter book, that is at index 9.
            ReadEndActivity.start(this, bookId, controller.getBook().finished, controller.getBook().name);
        } else if (third >= 2) {
            // A book with no chapters also lands here, and index 1 is then out of range.
            controller.jumpToChapter(current + 1);
        } else {
            menus.setVisibility(View.VISIBLE);
            topBar.setVisibility(View.VISIBLE);
            progressMenu.onShow();
        }
    }

    /**
     * Package-private so that ReaderController can call it after changing the index; it rereads
     * the chapter and all sizes on each call.
     */
    void showPage() {
        Chapter chapter = controller.getBook().getCurrentChapter();
        // A missing chapter clears both views instead of leaving the old text.
        chapterNameView.setText(chapter == null ? null : chapter.getName());
        contentView.setText(chapter == null ? null : chapter.getText());
        ReaderConfig config = ReaderConfig.getInstance();
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getFontSize());
        // the line height sets the line box; the spacing adds that many dp between lines
        float extra = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, config.getLineHeight() - config.getFontSize(), getResources().getDisplayMetrics())
                + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, config.getLineSpacing(), getResources().getDisplayMetrics());
        // Defaults give 6 sp plus 13.8 dp; at density 2 and font scale 1, that is 12 + 27.6 = 39.6
        // px added to each line, with multiplier 1.
        contentView.setLineSpacing(extra, 1f);
    }

    private void applyTheme() {
        ReaderTheme theme = ReaderConfig.getInstance().getTheme();
        page.setBackgroundColor(theme.getRootBackground());
        chapterNameView.setTextColor(theme.getSubTextColor());
        contentView.setTextColor(theme.getTextColor());
        topBar.applyTheme(theme);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Any key in the reader preferences, not only the size keys, redraws the page once the
        // book is loaded.
        if (controller != null) {
            showPage();
        }
    }

    @Override
    protected void onDestroy() {
        ReaderConfig.getInstance().getPreferences().unregisterOnSharedPreferenceChangeListener(this);
        disposable.dispose();
        super.onDestroy();
    }
}

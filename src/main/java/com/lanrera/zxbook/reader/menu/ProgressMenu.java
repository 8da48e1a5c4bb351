/*
 * Reader menu panel that shows the current chapter's name and progress and lets the user move
 * between chapters. The seek bar's progress is a chapter index from 0 to chapterCount - 1.
 * setReader must be called before onShow. onShow sizes the bar and attaches the seek listener.
 * While dragging, only the labels follow the bar through onProgressChanged; the jump happens when
 * the drag ends. The previous and next buttons step the index by one and jump immediately.
 */
package com.lanrera.zxbook.reader.menu;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanrera.cbook.huawei.R;
import com.lanrera.zxbook.common.log.Logger;
import com.lanrera.zxbook.common.stats.Analytics;
import com.lanrera.zxbook.reader.ReaderController;
import com.lanrera.zxbook.reader.config.ReaderConfig;
import com.lanrera.zxbook.reader.config.theme.ReaderTheme;
import com.lanrera.zxbook.reader.model.Book;
import com.lanrera.zxbook.reader.model.Chapter;
import com.lanrera.zxbook.reader.util.PageProgress;

public class ProgressMenu extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private TextView chapterNameView;
    private TextView progressView;
    private TextView previousChapterView;
    private TextView nextChapterView;
    private SeekBar progressBar;
    /**
     * Only onProgressChanged checks this for null; onShow, the chapter buttons and
     * onStopTrackingTouch all dereference it, so it must be set first.
     */
    private ReaderController reader;

    public ProgressMenu(Context context) {
        super(context);
        initView(context);
    }

    public ProgressMenu(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // 忽略背景透出和点击穿透
        setClickable(true);
        LayoutInflater.from(context).inflate(R.layout.reader_progress_menu, this);

        chapterNameView = findViewById(R.id.tv_chapter_name);
        progressView = findViewById(R.id.tv_progress);
        previousChapterView = findViewById(R.id.tv_previous_chapter);
        nextChapterView = findViewById(R.id.tv_next_chapter);
        progressBar = findViewById(R.id.sb_progress);

        previousChapterView.setOnClickListener(this);
        nextChapterView.setOnClickListener(this);

        // Theming runs last because it styles the views looked up above.
        applyTheme();
    }

    public void setReader(ReaderController reader) {
        this.reader = reader;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_previous_chapter:
                Analytics.trackEvent("click_to_previous_chapter");
                previousChapter();
                break;
            case R.id.tv_next_chapter:
                Analytics.trackEvent("click_to_next_chapter");
                nextChapter();
                break;
            default:
                break;
        }
    }

    private void nextChapter() {
        int progress = progressBar.getProgress();
        // The last chapter is the upper bound; with 10 chapters the max is 9, and pressing next at
        // 9 does nothing.
        if (progress == progressBar.getMax()) {
            return;
        }
        progress++;
        // Once onShow has attached the listener, changing the progress here also triggers
        // onProgressChanged, which refreshes the chapter name and progress labels before the jump.
        progressBar.setProgress(progress);
        reader.jumpToChapter(progress);
    }

    private void previousChapter() {
        int progress = progressBar.getProgress();
        if (progress == 0) {
            return;
        }
        progress--;
        progressBar.setProgress(progress);
        reader.jumpToChapter(progress);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (reader == null) {
            Logger.log("onProgressChanged: mReader == null");
            return;
        }
        Book book = reader.getBook();
        if (book == null) {
            Logger.log("onProgressChanged: book == null");
            return;
        }
        Chapter chapter = reader.getChapter(progress);
        if (chapter == null) {
            Logger.log("onProgressChanged: chapter == null");
            return;
        }
        // The seek position doubles as the chapter index, both for looking up the chapter and for
        // formatting the progress text.
        setProgressTexts(chapter.getName(), PageProgress.format(book, progress));
    }

    private void setProgressTexts(String chapterName, String pageProgress) {
        chapterNameView.setText(chapterName);
        progressView.setText(pageProgress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Analytics.trackEvent("drag_progress_change_chapter");
        int chapterIndex = seekBar.getProgress();
        // The jump is deferred to the end of the drag, so intermediate positions only update the
        // labels.
        reader.jumpToChapter(chapterIndex);
    }

    public void onShow() {
        Book book = reader.getBook();
        if (book == null) {
            Logger.d("onShow: book == null");
            return;
        }
        Chapter currentChapter = book.getCurrentChapter();
        if (currentChapter == null) {
            Logger.d("onShow: currentChapter == null");
            return;
        }
        // The bar covers the chapter list index for index; for example, with 20 chapters where the
        // current one is the fifth, max becomes 19 and progress becomes 4.
        int index = book.getChapters().indexOf(currentChapter);
        int total = book.getChapters().size();
        setProgressTexts(currentChapter.getName(), reader.getProgressText());

        progressBar.setMax(total - 1);
        progressBar.setProgress(index);
        // The listener is attached after max and progress are set. On the first show, those
        // setters therefore do not trigger onProgressChanged.
        progressBar.setOnSeekBarChangeListener(this);
    }

    public void applyTheme() {
        ReaderTheme theme = ReaderConfig.getInstance().getTheme();
        setBackgroundResource(theme.getBackgroundRes());
        chapterNameView.setTextColor(theme.getPrimaryTextColor());
        progressView.setTextColor(theme.getPrimaryTextColor());
        previousChapterView.setTextColor(theme.getSecondaryTextColor());
        nextChapterView.setTextColor(theme.getSecondaryTextColor());
        Drawable drawable = getResources().getDrawable(theme.getSeekBarProgressDrawable());
        // The old drawable's bounds are captured before the swap and applied to the new drawable,
        // so it keeps the same drawing area.
        Rect bounds = progressBar.getProgressDrawable().getBounds();
        progressBar.setProgressDrawable(drawable);
        progressBar.getProgressDrawable().setBounds(bounds);
    }

}

/*
 * Lists the current user's shelf records in a three-column grid and opens the reader for a tapped
 * book. onCreate registers the shelf item type, builds the grid and sets the click handler once.
 * Each onResume reapplies the reader theme's colours and reloads the records on an I/O thread,
 * then hands them to the adapter on the main thread. onPause disposes that load, so loads and
 * disposals always come in resume/pause pairs.
 */
package com.lanrera.zxbook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lanrera.cbook.huawei.R;
import com.lanrera.zxbook.common.arch.ItemAdapter;
import com.lanrera.zxbook.common.arch.ItemClickListener;
import com.lanrera.zxbook.common.arch.ViewTypeRegistry;
import com.lanrera.zxbook.common.log.Logger;
import com.lanrera.zxbook.common.update.impl.UpdateController;
import com.lanrera.zxbook.common.utils.ScreenUtils;
import com.lanrera.zxbook.reader.ReaderActivity;
import com.lanrera.zxbook.reader.config.ReaderConfig;
import com.lanrera.zxbook.reader.config.theme.ReaderTheme;
import com.lanrera.zxbook.reader.page.ReadEndBookShelfItem;
import com.lanrera.zxbook.reader.page.ReadEndBookShelfViewHolder;
import com.lanrera.zxbook.user.account.UserManager;
import com.lanrera.zxbook.user.shelf.BookShelfRecord;
import com.lanrera.zxbook.user.shelf.ShelfManager;
import com.lanrera.zxbook.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The launcher: the current user's shelf as a grid of covers and names, in the reader's theme; a tap
 * opens the reader. At start it checks for a forced update.
 */
public class MainActivity extends Activity {
    private static final int COLUMNS = 3;
    private final ItemAdapter adapter = new ItemAdapter();
    private Disposable disposable;

    /**
     * FLAG_ACTIVITY_REORDER_TO_FRONT brings an instance already in the task forward instead of
     * stacking a second shelf on top of it.
     */
    public static void openShelf(Context context) {
        context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        UpdateController.getInstance().checkUpdate(this);
        // This must run before the adapter binds any row, because ItemAdapter looks up each item's
        // class and throws IllegalStateException for an unregistered one. Registering again on a
        // later onCreate only overwrites the same entries.
        ViewTypeRegistry.getInstance().register(ReadEndBookShelfItem.class, R.layout.item_read_end_book_shelf, ReadEndBookShelfViewHolder.class);
        RecyclerView shelf = findViewById(R.id.listview_shelf);
        shelf.setLayoutManager(new GridLayoutManager(this, COLUMNS));
        shelf.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.distance_84),
                ScreenUtils.getScreenWidth(this), getResources().getDimensionPixelSize(R.dimen.distance_24)));
        shelf.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(ItemViewHolder holder, Object item, int position) {
                // The cast holds only because onResume puts nothing but ReadEndBookShelfItem
                // objects into this adapter.
                ReaderActivity.start(MainActivity.this, ((ReadEndBookShelfItem) item).bookId);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The theme is read on every resume rather than once, so a theme changed in the reader
        // shows when the user returns here.
        ReaderTheme theme = ReaderConfig.getInstance().getTheme();
        findViewById(R.id.ll_root).setBackgroundColor(theme.getRootBackground());
        ((TextView) findViewById(R.id.tv_shelf)).setTextColor(theme.getTextColor());
        // A new load starts on each resume. Its result replaces the whole grid, so records added
        // or removed while the shelf was hidden appear on return.
        disposable = Observable.wrap(ShelfManager.getInstance().getRecords(UserManager.getInstance().getUserId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BookShelfRecord>>() {
                    @Override
                    public void accept(List<BookShelfRecord> records) {
                        List<ReadEndBookShelfItem> items = new ArrayList<>();
                        for (BookShelfRecord record : records) {
                            items.add(new ReadEndBookShelfItem(record.bookId, record.bookName, record.image));
                        }
                        // setData clears the old rows and notifies, so an empty record list leaves
                        // an empty grid.
                        adapter.setData(items);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On failure the error is only logged, and the grid keeps the rows from
                        // the previous load.
                        Logger.e("MainActivity", "get shelf records exception : " + throwable);
                    }
                });
    }

    @Override
    protected void onPause() {
        // Disposing here stops a load that finishes after the pause from touching the adapter. The
        // matching onResume assigns a fresh disposable.
        disposable.dispose();
        super.onPause();
    }
}

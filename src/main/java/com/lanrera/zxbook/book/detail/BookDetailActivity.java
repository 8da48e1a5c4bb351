/*
 * Reads a book id and wires the read button at once. It then asks BookApiService for the book's
 * detail on an I/O thread and fills the title, texts and cover on the main thread. A result whose
 * code is not 2000 is turned into an exception and ends in the log. The subscription lives until
 * onDestroy.
 */
package com.lanrera.zxbook.book.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrera.cbook.huawei.R;
import com.lanrera.zxbook.book.BookApiService;
import com.lanrera.zxbook.book.bookstore.filter.ConditionQueryBean;
import com.lanrera.zxbook.common.hybrid.ui.actionbar.widget.ActionBar;
import com.lanrera.zxbook.common.img.ImageLoader;
import com.lanrera.zxbook.common.log.Logger;
import com.lanrera.zxbook.common.network.HttpResultBean;
import com.lanrera.zxbook.common.network.RetrofitManager;
import com.lanrera.zxbook.reader.ReaderActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * A book's name, author and description, from the server.
 */
public class BookDetailActivity extends Activity {
    private Disposable disposable;

    public static void start(Context context, long bookId) {
        context.startActivity(new Intent(context, BookDetailActivity.class).putExtra("bookId", bookId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail);
        // A missing extra gives 0, and the request and the read button still use that id.
        final long bookId = getIntent().getLongExtra("bookId", 0);
        // The button needs only the id, so it works before the detail has loaded, or when the load
        // fails.
        findViewById(R.id.btn_read).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReaderActivity.start(BookDetailActivity.this, bookId);
            }
        });
        disposable = RetrofitManager.getInstance().create(BookApiService.class).getBookDetail(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpResultBean<ConditionQueryBean>>() {
                    @Override
                    public void accept(HttpResultBean<ConditionQueryBean> result) throws Exception {
                        // Any code other than 2000 counts as a failure, whatever the result's
                        // value holds.
                        if (result.getCode() != 2000) {
                            // RxJava passes an exception thrown from this consumer to the error
                            // consumer below, so a server failure is only logged.
                            throw new Exception(result.getMessage());
                        }
                        ConditionQueryBean book = result.getValue();
                        ((ActionBar) findViewById(R.id.top_bar)).setTitle(book.name);
                        ((TextView) findViewById(R.id.tv_name)).setText(book.name);
                        ((TextView) findViewById(R.id.tv_author)).setText(book.author);
                        ((TextView) findViewById(R.id.tv_desc)).setText(book.shortDesc);
                        ImageLoader.load(BookDetailActivity.this, (ImageView) findViewById(R.id.cover), book.coverUrl, 2);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On failure the views keep their layout defaults, and the title bar shows
                        // no book name.
                        Logger.e("BookDetailActivity", "load book " + bookId + " exception : " + throwable);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Disposing stops a late response from writing into the views of a destroyed activity.
        disposable.dispose();
        super.onDestroy();
    }
}

/*
 * Shows the screen reached once a book's readable text runs out: a message chosen by whether the
 * book is finished, up to three other books from the user's shelf, and up to three recommended
 * books fetched from the API. start packs the book id, finished flag and name into the Intent, and
 * initData reads them back. initView binds the views and registers the two item types, and
 * initData uses those bound views before it starts loadData, so initView must run first. loadData
 * runs two independent RxJava chains. Each chain fills one RecyclerView and shows or hides its own
 * section. Shelf items open the reader, recommended items open the detail page, and the header
 * links open the shelf or a title list.
 */
package com.lanrera.zxbook.reader.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrera.cbook.huawei.R;
import com.lanrera.zxbook.MainActivity;
import com.lanrera.zxbook.book.BookApiService;
import com.lanrera.zxbook.book.TitleActivity;
import com.lanrera.zxbook.book.detail.BookDetailActivity;
import com.lanrera.zxbook.book.homepage.booklist.BookListBean;
import com.lanrera.zxbook.common.arch.ItemAdapter;
import com.lanrera.zxbook.common.arch.ItemClickListener;
import com.lanrera.zxbook.common.arch.ViewTypeRegistry;
import com.lanrera.zxbook.common.log.Logger;
import com.lanrera.zxbook.common.stats.Analytics;
import com.lanrera.zxbook.common.network.HttpResultBean;
import com.lanrera.zxbook.common.network.RetrofitManager;
import com.lanrera.zxbook.common.swipeback.SwipeBackActivity;
import com.lanrera.zxbook.common.utils.AppContext;
import com.lanrera.zxbook.common.utils.DimenUtils;
import com.lanrera.zxbook.common.utils.ScreenUtils;
import com.lanrera.zxbook.reader.ReaderActivity;
import com.lanrera.zxbook.reader.ReaderTopBar;
import com.lanrera.zxbook.reader.config.ReaderConfig;
import com.lanrera.zxbook.reader.config.theme.ReaderTheme;
import com.lanrera.zxbook.user.account.User;
import com.lanrera.zxbook.user.account.UserManager;
import com.lanrera.zxbook.user.shelf.BookShelfRecord;
import com.lanrera.zxbook.user.shelf.ShelfManager;
import com.lanrera.zxbook.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class ReadEndActivity extends SwipeBackActivity {

    @BindView(R.id.top_bar)
    ReaderTopBar mTopBar;
    @BindView(R.id.tv_main_info)
    TextView mTvMainInfo;
    @BindView(R.id.tv_sub_info)
    TextView mTvSubInfo;
    @BindView(R.id.ll_info)
    LinearLayout mLlInfo;
    @BindView(R.id.tv_shelf)
    TextView mTvShelf;
    @BindView(R.id.tv_shelf_more)
    TextView mTvShelfMore;
    @BindView(R.id.iv_shelf_arrow_right)
    ImageView mIvShelfArrowRight;
    @BindView(R.id.listview_shelf)
    RecyclerView mListviewShelf;
    @BindView(R.id.tv_recommend)
    TextView mTvRecommend;
    @BindView(R.id.tv_recommend_more)
    TextView mTvRecommendMore;
    @BindView(R.id.iv_recommend_arrow_right)
    ImageView mIvRecommendArrowRight;
    @BindView(R.id.listview_recommend)
    RecyclerView mListviewRecommend;
    @BindView(R.id.ll_recommend_book)
    LinearLayout mLlRecommendBook;
    @BindView(R.id.ll_shelf_book)
    LinearLayout mLlShelfBook;
    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;
    @BindView(R.id.top_divider)
    View mTopDivider;
    @BindView(R.id.shelf_divider)
    View mShelfDivider;
    @BindView(R.id.recommend_divider)
    View mRecommendDivider;

    /**
     * Created in initData, so loadData, which uses it for the recommendation request, must not run
     * before that.
     */
    BookApiService bookApiService;
    /**
     * Assigned on the io thread inside the shelf chain and read by getCurrentUserId on that same
     * thread.
     */
    User user;
    /**
     * Falls back to 0 when the extra is missing; it excludes the current book from the shelf list
     * and keys the recommendation request.
     */
    long bookId;
    boolean bookFinished;
    String bookName;

    /**
     * Caps each list at three books and is also the grid span count and the count asked of
     * getGuessYouLike, so each section fits in one row.
     */
    private final int itemCount = 3;

    @Override
    protected boolean isSwipeBackEnabled() {
        // Swipe-back follows the current reader theme rather than being fixed for this screen.
        return ReaderConfig.getInstance().getTheme().isSwipeBackEnabled();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_read_end;
    }

    /**
     * The extra keys written here must match the ones initData reads, or the defaults of 0, false
     * and null are used instead.
     */
    public static void start(Context context, long bookId, boolean bookFinished, String bookName) {
        Intent intent = new Intent(context, ReadEndActivity.class);
        intent.putExtra("bookId", bookId);
        intent.putExtra("book_finished", bookFinished);
        intent.putExtra("bookName", bookName);
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // Maps each item class to its layout and view holder so ItemAdapter can build holders for
        // both lists; this must happen before loadData creates any adapter.
        ViewTypeRegistry.getInstance().register(ReadEndRecommendItem.class, R.layout.item_read_end_book_recommend, ReadEndRecommendViewHolder.class);
        ViewTypeRegistry.getInstance().register(ReadEndBookShelfItem.class, R.layout.item_read_end_book_shelf, ReadEndBookShelfViewHolder.class);
    }

    @Override
    public void initData() {
        bookApiService = RetrofitManager.getInstance().create(BookApiService.class);
        bookId = getIntent().getLongExtra("bookId", 0);
        bookFinished = getIntent().getBooleanExtra("book_finished", false);
        bookName = getIntent().getStringExtra("bookName");
        mTopBar.setTitle(bookName);
        // The flag picks between two message pairs: one for a finished book and one for a book
        // whose latest chapter has been read.
        if (bookFinished) {
            //当前书已经读完
            mTvMainInfo.setText("这本书已经读完啦");
            mTvSubInfo.setText("继续看看别的书吧");
        } else {
            //最新章节已经看完
            mTvMainInfo.setText("最新章节已经看完啦");
            mTvSubInfo.setText("作者正在努力更新中");

        }

        // Theme colors are read once here, so every header, divider and arrow matches the reader
        // theme that is active when the screen opens.
        ReaderTheme theme = ReaderConfig.getInstance().getTheme();
        mTvMainInfo.setTextColor(theme.getTextColor());
        mTvSubInfo.setTextColor(theme.getTextColor());
        mTvShelf.setTextColor(theme.getTextColor());
        mTvShelfMore.setTextColor(theme.getSubTextColor());
        mIvShelfArrowRight.setImageResource(theme.getArrowIcon());
        mTvRecommend.setTextColor(theme.getTextColor());
        mTvRecommendMore.setTextColor(theme.getSubTextColor());
        mIvRecommendArrowRight.setImageResource(theme.getArrowIcon());

        mLlRoot.setBackgroundColor(theme.getRootBackground());
        mTopDivider.setBackgroundColor(theme.getTopDividerColor());
        mShelfDivider.setBackgroundColor(theme.getDividerColor());
        mRecommendDivider.setBackgroundColor(theme.getDividerColor());

        loadData();

        // book_status mirrors the branch above, so the tracked value is "finished" or "updating".
        HashMap<String, String> map = new HashMap<>();
        map.put("book_status", bookFinished ? "finished" : "updating");
        Analytics.track("page_exposed", "reader_end", map);
    }

    /**
     * The two subscriptions do not depend on each other and may finish in either order; a failure
     * in one hides only its own section.
     */
    private void loadData() {
        // Observable.just(true) only triggers the chain, so subscribeOn moves the user lookup and
        // the shelf read onto the io thread.
        addDisposable(Observable.just(true)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Boolean, ObservableSource<List<BookShelfRecord>>>() {
                    @Override
                    public ObservableSource<List<BookShelfRecord>> apply(Boolean aBoolean) throws Exception {
                        // user is read here, before getCurrentUserId, so the query sees it. With no user
                        // the shelf is queried with -1.
                        user = UserManager.getInstance().getUser();
                        return ShelfManager.getInstance().getRecords(getCurrentUserId());
                    }
                })
                .map(new Function<List<BookShelfRecord>, List<ReadEndBookShelfItem>>() {
                    @Override
                    public List<ReadEndBookShelfItem> apply(List<BookShelfRecord> records) throws Exception {
                        List<ReadEndBookShelfItem> items = new ArrayList<>();
                        for (BookShelfRecord record : records) {
                            // Only records with a non-zero bookType become items; all others are
                            // dropped before the list reaches the UI.
                            if (record.bookType != 0) {
                                items.add(new ReadEndBookShelfItem(record.bookId, record.bookName, record.image));
                            }
                        }
                        return items;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ReadEndBookShelfItem>>() {
                    @Override
                    public void accept(List<ReadEndBookShelfItem> items) throws Exception {
                        // In RxJava 2, an exception thrown from the success consumer is passed to
                        // the error consumer, so an empty shelf ends up hiding the section and
                        // logging the message.
                        if (items.size() == 0) {
                            throw new Exception("bookShelf records is empty");
                        }
                        // An explicit iterator is used because removing from the list inside a
                        // for-each loop would throw ConcurrentModificationException.
                        Iterator<ReadEndBookShelfItem> iterator = items.iterator();
                        while (iterator.hasNext()) {
                            ReadEndBookShelfItem bookShelfItem = iterator.next();
                            if (bookShelfItem.bookId == bookId) {
                                iterator.remove();
                            }
                        }

                        // size is min(3, items.size()). For example, five shelf books that include
                        // the current one leave four, and the first three are shown. If the only
                        // record is the current book, size is 0 and the else branch hides the
                        // section.
                        int size = itemCount > items.size() ? items.size() : itemCount;
                        ItemAdapter adapter = new ItemAdapter();
                        adapter.setData(items.subList(0, size));
                        // This check covers the case the earlier throw cannot catch: a list that
                        // became empty only after the current book was removed.
                        if (adapter.getItemCount() > 0) {
                            mLlShelfBook.setVisibility(View.VISIBLE);
                            mListviewShelf.setAdapter(adapter);
                            adapter.setOnItemClickListener(new ItemClickListener() {
                                @Override
                                public void onItemClick(ItemViewHolder viewHolder, Object item, int index) {
                                    // The tag check makes sure only shelf holders open the reader
                                    // with the clicked book's id.
                                    if (viewHolder == ItemViewHolder.TO_READ_END_LIST_ITEM_BOOK_SHELF) {
                                        ReadEndBookShelfItem end = (ReadEndBookShelfItem) item;
                                        ReaderActivity.start(ReadEndActivity.this, end.bookId);
                                    }
                                }
                            });
                            mListviewShelf.setLayoutManager(new GridLayoutManager(ReadEndActivity.this, itemCount));
                            mListviewShelf.addItemDecoration(new SpaceItemDecoration(DimenUtils.getDimenPx(R.dimen.distance_84),
                                    ScreenUtils.getScreenWidth(AppContext.get()), DimenUtils.getDimenPx(R.dimen.distance_24)));
                        } else {
                            mLlShelfBook.setVisibility(View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Reached for errors in the shelf read and for the empty-list exception
                        // thrown above.
                        mLlShelfBook.setVisibility(View.GONE);
                        Logger.e(TAG, "get shelf record exception : " + throwable);
                    }
                }));

        // Requests itemCount books related to bookId; the network call runs on the io thread and
        // the UI update runs on the main thread.
        addDisposable(bookApiService.getGuessYouLike(bookId, itemCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpResultBean<List<BookListBean>>>() {
                    @Override
                    public void accept(HttpResultBean<List<BookListBean>> response) throws Exception {
                        // Any code other than 2000, or an empty value list, is turned into an
                        // exception so the error consumer hides the section. A null value list
                        // would also end up there, through a NullPointerException.
                        if (response.getCode() != 2000 || response.getValue().isEmpty()) {
                            throw new Exception(response.getMessage());
                        }
                        List<ReadEndRecommendItem> items = new ArrayList<>();
                        for (BookListBean book : response.getValue()) {
                            items.add(new ReadEndRecommendItem(book.bookId, book.name, book.coverUrl));
                        }
                        // Capping is applied again in case the service returns more books than
                        // were requested; for example, five books returned leave three shown.
                        int size = itemCount > items.size() ? items.size() : itemCount;
                        final ItemAdapter adapter = new ItemAdapter();
                        adapter.setData(items.subList(0, size));
                        mListviewRecommend.setAdapter(adapter);
                        adapter.setOnItemClickListener(new ItemClickListener() {
                            @Override
                            public void onItemClick(ItemViewHolder viewHolder, Object item, int index) {
                                if (viewHolder == ItemViewHolder.TO_READ_END_LIST_ITEM_BOOK_RECOMMEND) {
                                    ReadEndRecommendItem end = (ReadEndRecommendItem) item;
                                    BookDetailActivity.start(ReadEndActivity.this, end.bookId);
                                }
                            }
                        });
                        mListviewRecommend.setLayoutManager(new GridLayoutManager(ReadEndActivity.this, itemCount));
                        mListviewRecommend.addItemDecoration(new SpaceItemDecoration(DimenUtils.getDimenPx(R.dimen.distance_84),
                                ScreenUtils.getScreenWidth(AppContext.get()), DimenUtils.getDimenPx(R.dimen.distance_24)));
                        // No count check is needed here, because an empty list has already been
                        // thrown out above; the section becomes visible only once the adapter and
                        // layout are set.
                        mLlRecommendBook.setVisibility(View.VISIBLE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.d("get recommend book exception : " + throwable);
                        mLlRecommendBook.setVisibility(View.GONE);
                    }
                }));
    }


    /**
     * The text and the arrow of each header share one action, so both ids lead to the same case.
     */
    @OnClick({R.id.tv_shelf_more, R.id.iv_shelf_arrow_right, R.id.tv_recommend_more, R.id.iv_recommend_arrow_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_shelf_more:
            case R.id.iv_shelf_arrow_right:
                MainActivity.openShelf(this);
                break;
            case R.id.tv_recommend_more:
            case R.id.iv_recommend_arrow_right:
                // Opens a title list for books related to this bookId, with a fixed heading
                // string.
                TitleActivity.startForBook(ReadEndActivity.this,bookId, 0,"看过本书的人也在看");
                break;
        }
    }

    /**
     * Reads the field set in the shelf chain; any call before that assignment returns -1.
     */
    private long getCurrentUserId() {
        return user == null ? -1 : user.id;
    }
}

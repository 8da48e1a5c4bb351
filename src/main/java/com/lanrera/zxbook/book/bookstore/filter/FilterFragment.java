/*
 * Shows a filterable book list for one parent category taken from a /condition_query link.
 * loadData reads the title and category id. loadSecondLevel fetches the sub-categories, and
 * setupFilters then builds four option groups and a divider as the first five rows of itemAdapter.
 * A click on a book row opens that book's detail screen. Any other click rereads the selected
 * option of each group into the filter fields, resets offset and redraws only the filter rows.
 * Result pages are then appended by loadPage, which the footer's load-more callback drives, and
 * offset is the shared paging state: it moves forward before each request and is set back on
 * failure.
 */
package com.lanrera.zxbook.book.bookstore.filter;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.lanrera.cbook.huawei.R;
import com.lanrera.zxbook.book.bookstore.BookStoreApi;
import com.lanrera.zxbook.book.detail.BookDetailActivity;
import com.lanrera.zxbook.common.arch.BaseFragment;
import com.lanrera.zxbook.common.arch.DividerItem;
import com.lanrera.zxbook.common.arch.FilterGroup;
import com.lanrera.zxbook.common.arch.ItemAdapter;
import com.lanrera.zxbook.common.arch.ItemClickListener;
import com.lanrera.zxbook.common.arch.LoadMoreListener;
import com.lanrera.zxbook.common.arch.MultiTypeAdapter;
import com.lanrera.zxbook.common.arch.ViewTypeRegistry;
import com.lanrera.zxbook.common.log.Logger;
import com.lanrera.zxbook.common.stats.Analytics;
import com.lanrera.zxbook.common.stats.BookItemEvent;
import com.lanrera.zxbook.common.network.HttpResultBean;
import com.lanrera.zxbook.common.network.RetrofitManager;
import com.lanrera.zxbook.common.utils.DimenUtils;
import com.lanrera.zxbook.common.utils.ScreenUtils;
import com.lanrera.zxbook.common.utils.StringUtils;
import com.lanrera.zxbook.common.view.StateLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterFragment extends BaseFragment{

    /**
     * Start index of the next page to request. It moves forward by pageSize as each request is
     * sent, is set back to the failed start on error, and is reset to 0 when the filters change.
     */
    private int offset = 0;
    /**
     * Page length sent to the server; a reply shorter than this marks the list as ended.
     */
    private int pageSize = 10;
    private String title;
    /**
     * Current filter values passed to loadPage. They are null until the first filter click; after
     * it, a group with nothing selected leaves an empty string.
     */
    private String endStatus;
    private String payType;
    /**
     * Starts as the category from the link and is overwritten only when an item in the third group
     * is selected.
     */
    private int categoryId;
    private String sortCondition;
    private BookStoreApi apiService;
    /**
     * Rows shown above the results, in the fixed order handleItemClick relies on: the end-status,
     * pay-type, category and sort groups at positions 0 to 3, then a divider. setupFilters appends
     * to this list and never clears it.
     */
    private ArrayList<FilterGroup> filterGroups = new ArrayList<>();
    /**
     * Each ConditionItem is tagged with one of these keys to mark the group it belongs to.
     */
    private final String endStatusKey = "endStatus";
    private final String payTypeKey = "payType";
    private final String categoryIdKey = "categoryId";
    private final String sortConditionKey = "sortCondition";

    @BindView(R.id.listview)
    RecyclerView mListview;
    @BindView(R.id.state_layout)
    StateLayout mStateLayout;

    /**
     * itemAdapter holds the row data; adapter wraps it for the RecyclerView and carries the
     * footer's load, error, end and empty states.
     */
    private ItemAdapter itemAdapter;
    private MultiTypeAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_filter;
    }

    @Override
    public void initViews(View view) {
        itemAdapter = new ItemAdapter();
        // Both row types are registered before the adapter is built, so each item class is mapped
        // to its layout and holder class.
        ViewTypeRegistry.getInstance().register(ConditionGroup.class, R.layout.view_recycler, ConditionGroupViewHolder.class);
        ViewTypeRegistry.getInstance().register(ConditionQueryItem.class, R.layout.item_bookstore_condition_query, ConditionQueryViewHolder.class);
        adapter = new MultiTypeAdapter(itemAdapter);
        mListview.setAdapter(adapter);
        mListview.setLayoutManager(new LinearLayoutManager(mContext));
        mStateLayout.showContent();
    }

    @Override
    public void loadData() {
        // The service must exist before loadSecondLevel runs, because every request goes through
        // it.
        apiService = RetrofitManager.getInstance().create(BookStoreApi.class);
        Bundle args = getArguments();
        // Loading starts only for a linkUrl whose path is exactly /condition_query. With no
        // arguments or any other path, no request is made and the list stays empty.
        if(args != null && !TextUtils.isEmpty(args.getString("linkUrl"))){
            Uri uri = Uri.parse(args.getString("linkUrl"));
            if(uri.getPath().equals("/condition_query")){
                title = uri.getQueryParameter("title");
                // 0 is passed as the fallback when the categoryId parameter is missing or cannot
                // be parsed.
                categoryId = StringUtils.parseInt(uri.getQueryParameter("categoryId"), 0);
                loadSecondLevel(categoryId);
                Analytics.trackEvent("filter", "title", title);
            }
        }
    }

    /**
     * This fetches the sub-categories of the given parent. It is the only place setupFilters is
     * called from, so the filter rows exist only after it succeeds; on a failure, a tap on the error
     * footer asks again.
     */
    void loadSecondLevel(long level2Id){
        // The request runs on an io thread and the results are delivered on the main thread, so
        // the adapter is only touched there.
        addDisposable(apiService.getListSecondLevel(level2Id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpResultBean<List<FilterBean>>>() {
                    @Override
                    public void accept(HttpResultBean<List<FilterBean>> httpResultBean) throws Exception {
                        // Any code other than 2000 becomes an exception, which RxJava routes to
                        // the error consumer below, so server errors and network errors take the
                        // same path.
                        if(httpResultBean.getCode() != 2000){
                            throw new Exception(httpResultBean.getMessage());
                        }
                        List<FilterBean> value = httpResultBean.getValue();
                        setupFilters(value);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.e(tag, "load data exception : " + throwable);
                        adapter.setLoadError();
                        // This listener's onLoadMore does nothing, so scrolling cannot ask for a
                        // result page before the filter rows exist.
                        adapter.setLoadMoreListener(new LoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                            }

                            @Override
                            public void onStateClick(int state) {
                                if(state == MultiTypeAdapter.STATE_ERROR){
                                    adapter.resetLoadState();
                                    // Retries through this same method, so a further failure
                                    // installs this listener again.
                                    loadSecondLevel(level2Id);
                                }
                            }
                        });
                    }
                })
        );
    }

    /**
     * Runs once the sub-categories arrive. It sets the empty view and the paging listener, builds
     * the groups into filterGroups and shows them as the only rows.
     */
    void setupFilters(List<FilterBean> data){
        EmptyStateView emptyStateView = new EmptyStateView(mContext);
        emptyStateView.setEmptyText(DimenUtils.getString(R.string.book_list_empty));
        adapter.setEmptyView(emptyStateView);
        adapter.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Sends the request for the current offset, then moves offset forward at once
                // while the reply is still pending. Example: with offset 0 and pageSize 10, page 0
                // is requested and offset becomes 10 for the next scroll.
                loadPage(offset, pageSize, endStatus, payType, categoryId, sortCondition);
                offset += pageSize;
            }

            @Override
            public void onStateClick(int state) {
                // State 2 retries the failed page: the error handler has moved offset back to it.
                if(state == MultiTypeAdapter.STATE_ERROR){
                    adapter.resetLoadState();
                    onLoadMore();
                }
            }
        });

        // In each fixed group the first option is preselected and has an empty value, which
        // loadPage reports to analytics as default.
        ConditionGroup list1 = new ConditionGroup();
        list1.items.add(new ConditionGroup.ConditionItem("全部", 0, endStatusKey, "", true));
        list1.items.add(new ConditionGroup.ConditionItem("连载", 0, endStatusKey, "updating", false));
        list1.items.add(new ConditionGroup.ConditionItem("完结", 0, endStatusKey, "finished", false));
        filterGroups.add(list1);

        ConditionGroup list2 = new ConditionGroup();
        list2.items.add(new ConditionGroup.ConditionItem("全部", 0, payTypeKey, "", true));
        list2.items.add(new ConditionGroup.ConditionItem("收费", 0, payTypeKey, "need_pay", false));
        list2.items.add(new ConditionGroup.ConditionItem("免费", 0, payTypeKey, "free", false));
        filterGroups.add(list2);

        ConditionGroup list3 = new ConditionGroup();
        for(FilterBean item : data){
            // Each sub-category carries its id both as the numeric id and as the string value.
            list3.items.add(new ConditionGroup.ConditionItem(item.name, item.id, categoryIdKey,  ""+item.id, false));
        }
        // The parent category is inserted at the front after the loop and preselected, so if
        // nothing else is chosen the query uses the category from the link.
        list3.items.add(0, new ConditionGroup.ConditionItem("全部" + title, categoryId, categoryIdKey, ""+categoryId, true));
        filterGroups.add(list3);

        ConditionGroup list4 = new ConditionGroup();
        list4.items.add(new ConditionGroup.ConditionItem("综合排序", 0, sortConditionKey, "by_default", true));
        list4.items.add(new ConditionGroup.ConditionItem("人气最高", 0, sortConditionKey, "by_reading", false));
        filterGroups.add(list4);

        DividerItem divider = new DividerItem((int) DimenUtils.getDimension(R.dimen.thin_divider_height),
                DimenUtils.getColor(R.color.color_black_5));
        divider.setMargins((int) DimenUtils.getDimension(R.dimen.distance_16), 0, (int) DimenUtils.getDimension(R.dimen.distance_16), 0);
        filterGroups.add(divider);
        // Clearing first makes the filter rows the only content, which is the state the five-row
        // check in handleItemClick counts.
        itemAdapter.clear();
        itemAdapter.addAll(filterGroups);
        adapter.notifyDataSetChanged();
        // The listener is set only after the rows exist, so handleItemClick can cast positions 0
        // to 3 to ConditionGroup.
        itemAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(ItemClickListener.ItemViewHolder holder, Object data, int position) {
                handleItemClick(holder, data, position);
            }
        });
    }

    /**
     * Any row that is not a book, including a divider row, goes to the filter branch.
     */
    private void handleItemClick(ItemClickListener.ItemViewHolder holder, Object data, int position){
        if(data instanceof ConditionQueryItem){
            ConditionQueryItem queryItem = (ConditionQueryItem)data;
            BookDetailActivity.start(mContext, queryItem.bookId);
        } else {
            // Each group yields the value of its last selected item. A group with no selection
            // gives an empty string, except the category group, which keeps the previous
            // categoryId.
            ConditionGroup list1 = (ConditionGroup)this.itemAdapter.getItem(0);
            endStatus = "";
            for(ConditionGroup.ConditionItem item : list1.items){
                if(item.selected){
                    endStatus = item.value;
                }
            }
            ConditionGroup list2 = (ConditionGroup)this.itemAdapter.getItem(1);
            payType = "";
            for(ConditionGroup.ConditionItem item : list2.items){
                if(item.selected){
                    payType = item.value;
                }
            }
            ConditionGroup list3 = (ConditionGroup)this.itemAdapter.getItem(2);
            for(ConditionGroup.ConditionItem item : list3.items){
                if(item.selected){
                    categoryId = item.id;
                }
            }
            ConditionGroup list4 = (ConditionGroup)this.itemAdapter.getItem(3);
            sortCondition = "";
            for(ConditionGroup.ConditionItem item : list4.items){
                if(item.selected){
                    sortCondition = item.value;
                }
            }

            offset = 0;
            // A direct request is made here only when just the five filter rows are shown, and it
            // moves offset on as onLoadMore does, so the footer asks for the next page. With result
            // rows present, the first page comes through onLoadMore from the reset offset.
            if(itemAdapter.getItemCount() == 5) {
                loadPage(offset, pageSize, endStatus, payType, categoryId, sortCondition);
                offset += pageSize;
            }
            // Refilling from filterGroups drops all earlier results, and resetLoadState lets the
            // footer ask for pages again after an end or error state.
            this.itemAdapter.clear();
            this.itemAdapter.addAll(filterGroups);
            adapter.resetLoadState();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Takes the start and filter values as arguments rather than reading the fields, so the error
     * handler can set offset back to exactly this start.
     */
    void loadPage(int start, int pageSize, String endStatus, String payType, long categoryId, String sortCondition){
        Map<String, String > params = new HashMap<>();
        // The analytics copy replaces empty or null filters with default, while the request itself
        // gets the raw values.
        params.put("pay_type", TextUtils.isEmpty(payType) ? "default" : payType);
        params.put("category_id", String.valueOf(categoryId));
        params.put("end_status", TextUtils.isEmpty(endStatus) ? "default" : endStatus);
        params.put("page_start", String.valueOf(start));
        params.put("sort_condition", TextUtils.isEmpty(sortCondition)? "default" : sortCondition);
        Analytics.trackEventParams("filter_condition_click", "filter", params);
        addDisposable(apiService.getConditionQuery(endStatus, payType, categoryId, sortCondition, start, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpResultBean<List<ConditionQueryBean>>>() {
                    @Override
                    public void accept(HttpResultBean<List<ConditionQueryBean>> httpResultBean) throws Exception {
                        if(httpResultBean.getCode() != 2000){
                            throw new Exception(httpResultBean.getMessage());
                        }
                        List<ConditionQueryBean> conditionQueryBeans = httpResultBean.getValue();
                        List<Object> items = new ArrayList<>();
                        // position is the index within this page, so the analytics events of each
                        // page count from 0 again.
                        for(int position = 0; position < conditionQueryBeans.size(); position++){
                            ConditionQueryBean item = conditionQueryBeans.get(position);
                            ConditionQueryItem queryItem = new ConditionQueryItem(item.bookId, item.author, item.name,
                                    item.shortDesc, item.coverUrl);
                            queryItem.analyticsEvent = new BookItemEvent(item.bookId, item.name,
                                    position, "filter", "booklist");
                            items.add(queryItem);
                        }
                        // A short page ends paging. With pageSize 10 and 7 books returned, a white
                        // spacer is appended and the footer is set to its end state.
                        if(conditionQueryBeans.size() < FilterFragment.this.pageSize){

                            items.add(new DividerItem((int) DimenUtils.getDimension(R.dimen.distance_8), DimenUtils.getColor(R.color.colorWhite)));
                            adapter.setLoadEnd();
                        }
                        // The empty view is shown only for an empty first page; an empty later
                        // page just ends the list.
                        if(conditionQueryBeans.size() == 0 && start == 0){
                            adapter.showEmpty();
                        }
                        // Every page is prefixed with a 2dp white spacer and appended after the
                        // existing rows.
                        items.add(0, new DividerItem(ScreenUtils.dp2px(mContext, 2), DimenUtils.getColor(R.color.colorWhite)));
                        itemAdapter.addAll(items);

                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.e(tag, "loadPage exception : " + throwable);
                        // onLoadMore has already moved offset past this page, so it is set back. A
                        // failed request for start 20 leaves offset at 20 instead of 30, and the
                        // retry asks for the same page.
                        offset = start;
                        adapter.setLoadError();
                    }
                })
        );
    }
}

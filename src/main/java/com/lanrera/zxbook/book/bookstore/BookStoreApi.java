/*
 * Retrofit endpoints behind the store's filter page. One lists the sub-categories of a category.
 * The other runs a paged book query over the chosen conditions, with start and pageSize selecting
 * the page.
 */
package com.lanrera.zxbook.book.bookstore;

import com.lanrera.zxbook.book.bookstore.filter.ConditionQueryBean;
import com.lanrera.zxbook.book.bookstore.filter.FilterBean;
import com.lanrera.zxbook.common.network.HttpResultBean;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BookStoreApi {

    @GET("book/second_level")
    Observable<HttpResultBean<List<FilterBean>>> getListSecondLevel(@Query("categoryId") long categoryId);

    @GET("book/condition_query")
    Observable<HttpResultBean<List<ConditionQueryBean>>> getConditionQuery(@Query("endStatus") String endStatus,
                                                                           @Query("payType") String payType,
                                                                           @Query("categoryId") long categoryId,
                                                                           @Query("sortCondition") String sortCondition,
                                                                           @Query("start") int start,
                                                                           @Query("pageSize") int pageSize);
}

package com.lanrera.zxbook.book;

import com.lanrera.zxbook.book.bookstore.filter.ConditionQueryBean;
import com.lanrera.zxbook.common.network.HttpResultBean;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BookApiService {

    @GET("book/detail")
    Observable<HttpResultBean<ConditionQueryBean>> getBookDetail(@Query("bookId") long bookId);
}

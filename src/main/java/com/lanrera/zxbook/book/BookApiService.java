package com.lanrera.zxbook.book;

import com.lanrera.zxbook.book.bookstore.filter.ConditionQueryBean;
import com.lanrera.zxbook.common.network.HttpResultBean;
import com.lanrera.zxbook.reader.model.Book;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BookApiService {

    @GET("book/detail")
    Observable<HttpResultBean<ConditionQueryBean>> getBookDetail(@Query("bookId") long bookId);

    @GET("book/content")
    Observable<HttpResultBean<Book>> getBookContent(@Query("bookId") long bookId);
}

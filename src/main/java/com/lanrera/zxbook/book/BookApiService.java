/*
 * Retrofit endpoints for a single book. Each returns an Observable of the server's HttpResultBean
 * envelope, and the caller chooses the threads and checks the result code.
 */
package com.lanrera.zxbook.book;

import com.lanrera.zxbook.book.bookstore.filter.ConditionQueryBean;
import com.lanrera.zxbook.book.homepage.booklist.BookListBean;
import com.lanrera.zxbook.common.network.HttpResultBean;
import com.lanrera.zxbook.reader.model.Book;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BookApiService {

    /**
     * The detail reuses ConditionQueryBean, the same shape the store's filter results use.
     */
    @GET("book/detail")
    Observable<HttpResultBean<ConditionQueryBean>> getBookDetail(@Query("bookId") long bookId);

    @GET("book/content")
    Observable<HttpResultBean<Book>> getBookContent(@Query("bookId") long bookId);

    @GET("book/guess_you_like")
    Observable<HttpResultBean<List<BookListBean>>> getGuessYouLike(@Query("bookId") long bookId, @Query("count") int count);
}

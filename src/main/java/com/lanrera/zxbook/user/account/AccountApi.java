/*
 * Retrofit calls for sign-in and token refresh; UserManager blocks on the first HttpResultBean
 * each one emits.
 */
package com.lanrera.zxbook.user.account;

import com.lanrera.zxbook.common.network.HttpResultBean;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AccountApi {

    @GET("account/login")
    Observable<HttpResultBean<User>> login(@Query("type") String type);

    @GET("account/refresh_token")
    Observable<HttpResultBean<String>> refreshToken(@Query("userId") long userId);
}

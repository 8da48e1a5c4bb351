package com.lanrera.zxbook.common.update;

import com.lanrera.zxbook.common.network.HttpResultBean;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface UpdateApi {

    @GET("app/latest_version")
    Observable<HttpResultBean<UpdateManager>> getLatestVersion();

    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);
}

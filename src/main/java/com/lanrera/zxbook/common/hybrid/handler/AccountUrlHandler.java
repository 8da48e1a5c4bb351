/*
 * Exposes account queries and actions to page script: the login state, the access token and login
 * itself, each answered asynchronously through a JsMethods.Callback. Each method builds a one-item
 * RxJava chain that does its UserManager work on the io scheduler, switches to the main thread and
 * hands the result to the callback. Any error is mapped to a fallback value, false or an empty
 * string, so the callback is still answered. Every subscription is kept in one shared
 * CompositeDisposable, and onDestroy clears it, so a callback still pending at that point is never
 * delivered.
 */
package com.lanrera.zxbook.common.hybrid.handler;

import com.lanrera.zxbook.common.auth.AuthType;
import com.lanrera.zxbook.common.hybrid.handler.base.BaseUrlHandler;
import com.lanrera.zxbook.common.hybrid.method.CallbackParam;
import com.lanrera.zxbook.common.hybrid.method.JsMethod;
import com.lanrera.zxbook.common.hybrid.method.JsMethods;
import com.lanrera.zxbook.common.hybrid.method.JsParam;
import com.lanrera.zxbook.common.log.Logger;
import com.lanrera.zxbook.user.account.User;
import com.lanrera.zxbook.user.account.UserManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 账户相关的URL
 */
public class AccountUrlHandler extends BaseUrlHandler {

    /**
     * Holds every subscription started by this handler until onDestroy clears it; clear leaves the
     * container usable, so calls made after that are still tracked.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * 判断是否是登录状态
     */
    @JsMethod
    public void isLogin(@CallbackParam final JsMethods.Callback callback) {
        // The emitted true is only a trigger: the map ignores it and reads UserManager's login
        // state off the main thread. A failure reports false rather than leaving the callback
        // unanswered.
        disposables.add(Observable.just(true)
                .subscribeOn(Schedulers.io())
                .map(new Function<Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean aBoolean) throws Exception {
                        return UserManager.getInstance().isLogin();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean o) throws Exception {
                        callback.onResult(o);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        Logger.d("isLogin exception : " + e);
                        callback.onResult(false);
                    }
                }));
    }

    /**
     * Answers with the access token. With force set, the token is refreshed first: a successful
     * refresh yields the new token and a failed refresh yields an empty string. Without force, the
     * current user's token is returned as it is. In both paths a missing user yields null. Script
     * can therefore see three outcomes: a token, null for no user, or an empty string for a failed
     * refresh or an error.
     */
    @JsMethod
    public void requestToken(@JsParam(name = "force") final boolean force, @CallbackParam final JsMethods.Callback callback) {
        disposables.add(Observable.just(force)
                .subscribeOn(Schedulers.io())
                .map(new Function<Boolean, String>() {
                    @Override
                    public String apply(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            boolean successful = UserManager.getInstance().refreshToken();
                            if (successful) {
                                User user = UserManager.getInstance().getUser();
                                return user == null ? null : user.accessToken;
                            } else {
                                return "";
                            }
                        } else {
                            User user = UserManager.getInstance().getUser();
                            return user == null ? null : user.accessToken;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        callback.onResult(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Errors report an empty string, the same value as a failed refresh.
                        callback.onResult("");
                        Logger.d("getAccessToken exception : " + e);
                    }
                }));
    }

    /**
     * Reports true only when UserManager.login returns a non-null result. Exceptions inside the
     * map are caught there, logged with the type name sent by script, and turned into false.
     * subscribeOn sits after map but still moves that call onto the io scheduler, because it
     * applies to the whole upstream.
     */
    @JsMethod
    public void login(@JsParam(name = "type") String typeName, @CallbackParam final JsMethods.Callback callback) {
        disposables.add(Observable.just(typeName)
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String s) throws Exception {
                        try {
                            AuthType type = AuthType.valueOf("HW");
                            return UserManager.getInstance().login(type) != null;
                        } catch (Exception e) {
                            Logger.error("login error: type = " + s, e);
                            return false;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean loginSuccess) throws Exception {
                        callback.onResult(loginSuccess);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.error("login error", throwable);
                        callback.onResult(false);
                    }
                }));
    }

    /**
     * Clearing after the base teardown disposes pending chains, so no result reaches a callback
     * once the handler is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }
}

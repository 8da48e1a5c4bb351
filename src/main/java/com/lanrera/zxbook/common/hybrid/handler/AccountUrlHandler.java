package com.lanrera.zxbook.common.hybrid.handler;

import a.a.d.e_2;
import a.a.d.f;
import a.a.m;

import com.lanrera.zxbook.common.auth.AuthType;
import com.lanrera.zxbook.common.hybrid.handler.base.BaseUrlHandler;
import com.lanrera.zxbook.common.hybrid.method.CallbackParam;
import com.lanrera.zxbook.common.hybrid.method.JsMethod;
import com.lanrera.zxbook.common.hybrid.method.JsMethods;
import com.lanrera.zxbook.common.hybrid.method.JsParam;
import com.lanrera.zxbook.common.log.Logger;
import com.lanrera.zxbook.user.account.User;
import com.lanrera.zxbook.user.account.UserManager;

/**
 * 账户相关的URL
 */
public class AccountUrlHandler extends BaseUrlHandler {

    private a.a.b.a_2 disposables = new a.a.b.a_2();

    /**
     * 判断是否是登录状态
     */
    @JsMethod
    public void isLogin(@CallbackParam final JsMethods.Callback callback) {
        disposables.a(m.a(true)
                .b(a.a.h.a_2.b())
                .a(new f<Boolean, Boolean>() {
                    @Override
                    public Boolean a(Boolean aBoolean) throws Exception {
                        return UserManager.getInstance().isLogin();
                    }
                })
                .a(a.a.a.b.a_2.a()).a(new e_2<Boolean>() {
                    @Override
                    public void a(Boolean o) throws Exception {
                        callback.onResult(o);
                    }
                }, new e_2<Throwable>() {
                    @Override
                    public void a(Throwable e) throws Exception {
                        Logger.d("isLogin exception : " + e);
                        callback.onResult(false);
                    }
                }));
    }

    @JsMethod
    public void requestToken(@JsParam(name = "force") final boolean force, @CallbackParam final JsMethods.Callback callback) {
        disposables.a(m.a(force)
                .b(a.a.h.a_2.b())
                .a(new f<Boolean, String>() {
                    @Override
                    public String a(Boolean aBoolean) throws Exception {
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
                .a(a.a.a.b.a_2.a())
                .a(new e_2<String>() {
                    @Override
                    public void a(String result) throws Exception {
                        callback.onResult(result);
                    }
                }, new e_2<Throwable>() {
                    @Override
                    public void a(Throwable e) throws Exception {
                        callback.onResult("");
                        Logger.d("getAccessToken exception : " + e);
                    }
                }));
    }

    @JsMethod
    public void login(@JsParam(name = "type") String typeName, @CallbackParam final JsMethods.Callback callback) {
        disposables.a(m.a(typeName)
                .a(new f<String, Boolean>() {
                    @Override
                    public Boolean a(String s) throws Exception {
                        try {
                            AuthType type = AuthType.valueOf("HW");
                            return UserManager.getInstance().login(type) != null;
                        } catch (Exception e) {
                            Logger.error("login error: type = " + s, e);
                            return false;
                        }
                    }
                })
                .b(a.a.h.a_2.b())
                .a(a.a.a.b.a_2.a())
                .a(new e_2<Boolean>() {
                    @Override
                    public void a(Boolean loginSuccess) throws Exception {
                        callback.onResult(loginSuccess);
                    }
                }, new e_2<Throwable>() {
                    @Override
                    public void a(Throwable throwable) throws Exception {
                        Logger.error("login error", throwable);
                        callback.onResult(false);
                    }
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.a();
    }
}

package com.lanrera.zxbook.user.account;

import com.google.gson.Gson;
import com.lanrera.zxbook.common.auth.AuthType;
import com.lanrera.zxbook.common.network.HttpResultBean;
import com.lanrera.zxbook.common.network.RetrofitManager;
import com.lanrera.zxbook.common.utils.PreferenceUtils;

/**
 * The signed-in user, kept in preferences. Sign-in and token refresh ask the server, blocking: call
 * them off the main thread.
 */
public class UserManager {
    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /**
     * Null while nobody is signed in.
     */
    public User getUser() {
        String json = PreferenceUtils.getString("user", null);
        return json == null ? null : new Gson().fromJson(json, User.class);
    }

    /**
     * The signed-in user's id, or -1.
     */
    public long getUserId() {
        User user = getUser();
        return user == null ? -1 : user.id;
    }

    public boolean isLogin() {
        return getUser() != null;
    }

    /**
     * Signs in with the service of that type: the user, or null where the server refuses.
     */
    public User login(AuthType type) {
        HttpResultBean<User> result = RetrofitManager.getInstance().create(AccountApi.class).login(type.name()).blockingFirst();
        if (result.getCode() != 2000) {
            return null;
        }
        save(result.getValue());
        return result.getValue();
    }

    /**
     * True when a new token was had for the signed-in user.
     */
    public boolean refreshToken() {
        User user = getUser();
        if (user == null) {
            return false;
        }
        HttpResultBean<String> result = RetrofitManager.getInstance().create(AccountApi.class).refreshToken(user.id).blockingFirst();
        if (result.getCode() != 2000) {
            return false;
        }
        user.accessToken = result.getValue();
        save(user);
        return true;
    }

    private void save(User user) {
        PreferenceUtils.putString("user", new Gson().toJson(user));
    }
}

package com.lanrera.zxbook.user.account;

import com.google.gson.Gson;
import com.lanrera.zxbook.common.utils.PreferenceUtils;

/**
 * The signed-in user, kept in preferences.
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
}

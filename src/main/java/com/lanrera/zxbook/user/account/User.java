/*
 * A signed-in account's server id and access token, saved as JSON.
 */
package com.lanrera.zxbook.user.account;

public class User {
    public long id;
    public String accessToken;
}

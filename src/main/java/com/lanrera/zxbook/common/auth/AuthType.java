package com.lanrera.zxbook.common.auth;

/**
 * The sign-in services.
 */
public enum AuthType {
    HW
}

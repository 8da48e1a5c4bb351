package com.lanrera.zxbook.common.update;

/**
 * The latest version as the server sends it.
 */
public class UpdateManager {
    private int versionCode;
    private String title;
    private String message;
    private String apkUrl;
    private boolean force;

    public int getVersionCode() {
        return versionCode;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Absolute, or relative to the API's base URL.
     */
    public String getApkUrl() {
        return apkUrl;
    }

    public boolean isForce() {
        return force;
    }
}

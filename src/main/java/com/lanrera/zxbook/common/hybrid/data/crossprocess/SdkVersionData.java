package com.lanrera.zxbook.common.hybrid.data.crossprocess;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * A package's hybrid SDK version, from the meta-data of its manifest.
 */
public class SdkVersionData {

    private static Bundle metaData(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            return info.metaData == null ? new Bundle() : info.metaData;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return new Bundle();
        }
    }

    /**
     * 0 where the package has none.
     */
    public static int getPackageSdkVersionCode(Context context, String packageName) {
        return metaData(context, packageName).getInt("hybrid_sdk_version_code");
    }

    /**
     * Null where the package has none.
     */
    public static String getPackageSdkVersionName(Context context, String packageName) {
        return metaData(context, packageName).getString("hybrid_sdk_version_name");
    }
}

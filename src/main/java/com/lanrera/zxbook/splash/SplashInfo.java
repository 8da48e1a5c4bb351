/*
 * Holds one splash-screen entry: its id, the image's download URL and saved path, how long it
 * shows, where an image or button tap leads, its start and end times, when it was last shown and
 * whether it can be skipped. mType and mBitmap are marked transient, so serialization that honours
 * the keyword leaves them out and they must be set again at run time. The style is not stored but
 * worked out from the button URL. Equality and hashing use the same eight fields, so two entries
 * that differ only in type, path, bitmap or last show time compare equal.
 */
package com.lanrera.zxbook.splash;

import android.graphics.Bitmap;
import android.support.annotation.Keep;
import android.text.TextUtils;

import java.util.Objects;

/**
 * 启动页
 */
@Keep
public class SplashInfo {

    //显示类型，首次与后置
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_CAROUSEL = 2;
    /**
     * Style values are private and reach callers only as the numbers getStyle returns, 1 or 2.
     */
    private static final int STYLE_IMAGE = 1;
    private static final int STYLE_IMAGE_BUTTON = 2;
    /**
     * Starting value of mShowTime for any entry whose show time is never set.
     */
    private static final long DEFAULT_SHOW_TIME = 1000;
    //启动页ID
    private int mId = 0;
    //显示类型
    private transient int mType = TYPE_FIRST;
    //图片下载地址
    private String mImageUrl;
    //存储图片的路径
    private String mImagePath;
    //图片
    private transient Bitmap mBitmap;
    //显示时间
    private long mShowTime = DEFAULT_SHOW_TIME;
    //图片点击链接
    private String mImageClickUrl;
    //按钮链接
    private String mButtonClickUrl;
    //启动页，开始时间
    private long mStartTime;
    //启动页，截止时间
    private long mEndTime;
    //上次显示时间
    private long mLastShowTime;

    //跳过按钮
    private boolean mSkip;

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    /**
     * TextUtils.isEmpty counts both null and "" as empty, so a missing button URL gives
     * STYLE_IMAGE (1) and any non-empty one, e.g. "x", gives STYLE_IMAGE_BUTTON (2).
     */
    public int getStyle() {
        return TextUtils.isEmpty(mButtonClickUrl)
                ? STYLE_IMAGE
                : STYLE_IMAGE_BUTTON;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public String getImagePath() {
        return mImagePath;
    }

    public void setImagePath(String imagePath) {
        mImagePath = imagePath;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public long getShowTime() {
        return mShowTime;
    }

    public void setShowTime(long showTime) {
        mShowTime = showTime;
    }

    public String getImageClickUrl() {
        return mImageClickUrl;
    }

    public void setImageClickUrl(String imageClickUrl) {
        mImageClickUrl = imageClickUrl;
    }

    public String getButtonClickUrl() {
        return mButtonClickUrl;
    }

    public void setButtonClickUrl(String buttonClickUrl) {
        mButtonClickUrl = buttonClickUrl;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public void setEndTime(long endTime) {
        mEndTime = endTime;
    }

    public long getLastShowTime() {
        return mLastShowTime;
    }

    public void setLastShowTime(long lastShowTime) {
        mLastShowTime = lastShowTime;
    }

    public boolean isSkip() {
        return mSkip;
    }

    public void setSkip(boolean skip) {
        mSkip = skip;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SplashInfo that = (SplashInfo) o;
        // mType, mImagePath, mBitmap and mLastShowTime are left out, so updating the last show
        // time or loading the bitmap does not change whether two entries are equal.
        return mId == that.mId &&
                mShowTime == that.mShowTime &&
                mStartTime == that.mStartTime &&
                mEndTime == that.mEndTime &&
                mSkip == that.mSkip &&
                Objects.equals(mImageUrl, that.mImageUrl) &&
                Objects.equals(mImageClickUrl, that.mImageClickUrl) &&
                Objects.equals(mButtonClickUrl, that.mButtonClickUrl);
    }

    @Override
    public int hashCode() {

        // Hashes exactly the fields equals compares, so equal entries hash alike; a field added to
        // one of the two methods must be added to the other.
        return Objects.hash(mId, mImageUrl, mShowTime, mImageClickUrl, mButtonClickUrl, mStartTime, mEndTime, mSkip);
    }

    @Override
    public String toString() {
        // Unlike equals, this prints every field, including the transient ones, with the bitmap
        // shown through its own toString.
        return "SplashInfo{" +
                "mId=" + mId +
                ", mType=" + mType +
                ", mImageUrl='" + mImageUrl + '\'' +
                ", mImagePath='" + mImagePath + '\'' +
                ", mBitmap=" + mBitmap +
                ", mShowTime=" + mShowTime +
                ", mImageClickUrl='" + mImageClickUrl + '\'' +
                ", mButtonClickUrl='" + mButtonClickUrl + '\'' +
                ", mStartTime=" + mStartTime +
                ", mEndTime=" + mEndTime +
                ", mLastShowTime=" + mLastShowTime +
                ", mSkip=" + mSkip +
                '}';
    }
}

package com.lanrera.zxbook.common.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lanrera.zxbook.common.R;
import com.lanrera.zxbook.common.utils.ScreenUtils;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads an image off the main thread and shows it with rounded corners. The placeholder shows until
 * then, and stays where the image can't be had.
 */
public class ImageLoader {

    public static void load(final Context context, final ImageView view, final String url, final int cornerRadiusDp) {
        view.setImageResource(R.drawable.cover_placeholder);
        view.setTag(R.id.image_url, url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Observable.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                try (InputStream in = new URL(url).openStream()) {
                    return BitmapFactory.decodeStream(in);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) {
                        // a recycled view may show another url by now
                        if (url.equals(view.getTag(R.id.image_url))) {
                            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                            drawable.setCornerRadius(ScreenUtils.dp2px(context, cornerRadiusDp));
                            view.setImageDrawable(drawable);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }
}

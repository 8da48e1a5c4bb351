package com.lanrera.zxbook.common.update.impl;

import android.content.Context;
import android.content.Intent;

import com.lanrera.zxbook.common.log.Logger;
import com.lanrera.zxbook.common.network.HttpResultBean;
import com.lanrera.zxbook.common.network.RetrofitManager;
import com.lanrera.zxbook.common.update.UpdateApi;
import com.lanrera.zxbook.common.update.UpdateManager;
import com.lanrera.zxbook.common.utils.ApkInstaller;
import com.lanrera.zxbook.common.utils.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashSet;
import java.util.Set;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * Checks the server for a forced newer version and downloads its APK. Listeners hear of every change of
 * state on the main thread.
 */
public class UpdateController {
    private static final UpdateController INSTANCE = new UpdateController();
    private final Set<UpdateListener> listeners = new LinkedHashSet<>();
    private UpdateManager pendingUpdate;
    private UpdateState state = UpdateState.IDLE;
    private File apkFile;
    private Disposable download;

    public enum UpdateState {
        IDLE, DOWNLOADING, UPDATE_END, UPDATE_ERROR
    }

    public interface UpdateListener {
        void showUpdateState();
    }

    public static UpdateController getInstance() {
        return INSTANCE;
    }

    /**
     * A forced version above the installed one becomes the pending update, and ForceUpdateActivity opens.
     */
    public void checkUpdate(final Context context) {
        RetrofitManager.getInstance().create(UpdateApi.class).getLatestVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpResultBean<UpdateManager>>() {
                    @Override
                    public void accept(HttpResultBean<UpdateManager> result) {
                        UpdateManager update = result.getValue();
                        if (result.getCode() == 2000 && update.isForce()
                                && update.getVersionCode() > ApkInstaller.getVersionCode(context, context.getPackageName())) {
                            pendingUpdate = update;
                            context.startActivity(new Intent(context, ForceUpdateActivity.class));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Logger.e("UpdateController", "check update exception : " + throwable);
                    }
                });
    }

    public UpdateManager getPendingUpdate() {
        return pendingUpdate;
    }

    public UpdateState getState() {
        return state;
    }

    public File getApkFile() {
        return apkFile;
    }

    public void addListener(UpdateListener listener) {
        listeners.add(listener);
    }

    public void removeListener(UpdateListener listener) {
        listeners.remove(listener);
    }

    /**
     * Downloads the pending update's APK off the main thread.
     */
    public void startUpdate() {
        cancelUpdate();
        setState(UpdateState.DOWNLOADING);
        download = RetrofitManager.getInstance().create(UpdateApi.class).download(pendingUpdate.getApkUrl())
                .subscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, File>() {
                    @Override
                    public File apply(ResponseBody body) throws Exception {
                        File file = new File(AppContext.get().getCacheDir(), "update.apk");
                        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                            byte[] buffer = new byte[8192];
                            for (int n; (n = in.read(buffer)) > 0; ) {
                                out.write(buffer, 0, n);
                            }
                        }
                        return file;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) {
                        apkFile = file;
                        setState(UpdateState.UPDATE_END);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Logger.e("UpdateController", "download exception : " + throwable);
                        setState(UpdateState.UPDATE_ERROR);
                    }
                });
    }

    public void cancelUpdate() {
        if (download != null && !download.isDisposed()) {
            download.dispose();
            setState(UpdateState.IDLE);
        }
    }

    private void setState(UpdateState state) {
        this.state = state;
        for (UpdateListener listener : listeners) {
            listener.showUpdateState();
        }
    }
}

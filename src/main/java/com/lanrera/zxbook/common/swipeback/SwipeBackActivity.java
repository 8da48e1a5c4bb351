package com.lanrera.zxbook.common.swipeback;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.lanrera.zxbook.common.utils.ScreenUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Sets getLayoutId() as content, then calls initView and initData. While swipe-back is enabled, a
 * rightward swipe over a third of the width that starts at the left edge closes the screen.
 */
public abstract class SwipeBackActivity extends Activity {
    protected final String TAG = getClass().getSimpleName();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private float swipeStartX = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView(savedInstanceState);
        initData();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (isSwipeBackEnabled()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                swipeStartX = event.getX() < ScreenUtils.dp2px(this, 24) ? event.getX() : -1;
            } else if (event.getAction() == MotionEvent.ACTION_UP && swipeStartX >= 0
                    && event.getX() - swipeStartX > getWindow().getDecorView().getWidth() / 3f) {
                finish();
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    protected boolean isSwipeBackEnabled() {
        return true;
    }

    protected abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initData();
}

/*
 * Subclasses supply a layout and initViews, and may use tag, mContext and addDisposable. Bindings
 * and disposables are released in onDestroyView, so each view created gets fresh ones.
 */
package com.lanrera.zxbook.common.arch;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Inflates getLayoutId(), binds the views, then calls initViews, setListeners and loadData in that
 * order. Disposables added here are cleared with the view.
 */
public abstract class BaseFragment extends Fragment {
    protected final String tag = getClass().getSimpleName();
    protected Context mContext;
    private Unbinder unbinder;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContext is null until the first onCreateView.
        mContext = getActivity();
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding comes before initViews, so fields bound here are already set when initViews
        // runs.
        unbinder = ButterKnife.bind(this, view);
        initViews(view);
        setListeners();
        loadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        // clear disposes the subscriptions that were added but leaves the composite usable, so
        // loadData can add to it again when the view is recreated.
        disposables.clear();
        unbinder.unbind();
        super.onDestroyView();
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    protected abstract int getLayoutId();

    public abstract void initViews(View view);

    public void setListeners() {
    }

    public void loadData() {
    }
}

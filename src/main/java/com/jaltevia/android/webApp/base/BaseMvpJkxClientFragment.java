/*
 * Fragment base that keeps one presenter, typed to the view V it drives. Subclasses supply it
 * through createPresenter and reach it through mPresenter.
 */
package com.jaltevia.android.webApp.base;

import android.os.Bundle;

import com.company.common.base.BaseFragment;
import com.company.common.base.BasePresenter;
import com.company.common.base.BaseView;

/**
 * Fragment with a presenter: created and attached in onCreate, detached in onDestroy.
 */
public abstract class BaseMvpJkxClientFragment<V extends BaseView, P extends BasePresenter<V>> extends BaseFragment {
    protected P mPresenter;

    protected abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        // The fragment itself is passed as V, so a subclass must implement the view type it
        // declares, or the cast fails at this line.
        mPresenter.attachView((V) this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }
}

/*
 * Activity base that owns one presenter per screen. onCreate builds it through createPresenter
 * after the superclass call and attaches the activity as its view; onDestroy detaches it.
 */
package com.jaltevia.android.webApp.base;

import android.os.Bundle;

import com.company.common.base.BasePresenter;
import com.company.common.base.BaseView;

/**
 * Screen with a presenter: created and attached before the subclass's onCreate code runs.
 */
public abstract class BaseMvpJkxClientActivity<V extends BaseView, P extends BasePresenter<V>> extends BaseJkxClientActivity {
    protected P mPresenter;

    protected abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        // The activity itself is passed as V, so a subclass must implement the view type it
        // declares.
        mPresenter.attachView((V) this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter was set in onCreate, so it is non-null here unless createPresenter returned
        // null.
        mPresenter.detachView();
    }
}

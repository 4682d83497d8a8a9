package com.jaltevia.android.webApp.mvp.presenter

import com.company.common.base.BasePresenter
import com.jaltevia.android.webApp.mvp.contract.ISearchContract

class SearchPhonePresenter : BasePresenter<ISearchContract.View>(), ISearchContract.Presenter {

    override fun requestPhoneSearch(keyWord: String?, page: Int) {
        SearchPresenter.search(keyWord, page) { isSuccess, data -> view?.onResponseSearch(isSuccess, data) }
    }
}

package com.jaltevia.android.webApp.mvp.presenter

import com.company.common.base.BasePresenter
import com.jaltevia.android.webApp.mvp.contract.SearchContract
import com.jaltevia.android.webApp.mvp.model.response.ActivityBean
import com.jaltevia.android.webApp.mvp.model.response.BrandFBean
import com.jaltevia.android.webApp.mvp.model.response.SearchBean
import com.jaltevia.android.webApp.network.okhttp.OkHttpUtils

class SearchPresenter : BasePresenter<SearchContract.View>(), SearchContract.Presenter {

    companion object {
        // one page of 10 models; a blank keyword asks nothing
        fun search(keyWord: String?, page: Int, cb: (Boolean, BrandFBean?) -> Unit) {
            if (keyWord.isNullOrBlank()) return
            OkHttpUtils.get("repair/search", mapOf("keyword" to keyWord.trim(), "page" to "$page", "rows" to "10"), BrandFBean::class.java, cb)
        }
    }

    override fun requestPhoneSearch(keyWord: String?, page: Int) {
        search(keyWord, page) { isSuccess, data -> view?.onResponseSearch(isSuccess, data) }
    }

    override fun requestHotActivity() {
        OkHttpUtils.get("repair/activity", HashMap(), ActivityBean.ListResponse::class.java) { isSuccess, data ->
            view?.onResponseActivity(isSuccess, data?.data)
        }
    }

    override fun requestImg() {}

    override fun requestHotRecommend() {
        OkHttpUtils.get("repair/recommend", HashMap(), SearchBean.ListResponse::class.java) { isSuccess, data ->
            view?.onResponseRecommend(isSuccess, data?.data)
        }
    }
}

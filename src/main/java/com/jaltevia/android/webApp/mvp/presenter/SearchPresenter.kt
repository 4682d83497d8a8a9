package com.jaltevia.android.webApp.mvp.presenter

import com.company.common.base.BasePresenter
import com.jaltevia.android.webApp.mvp.contract.SearchContract
import com.jaltevia.android.webApp.mvp.model.response.ActivityBean
import com.jaltevia.android.webApp.mvp.model.response.AdsBannerResponse
import com.jaltevia.android.webApp.mvp.model.response.BrandFBean
import com.jaltevia.android.webApp.mvp.model.response.SearchBean
import com.jaltevia.android.webApp.network.okhttp.OkHttpUtils

class SearchPresenter : BasePresenter<SearchContract.View>(), SearchContract.Presenter {

    companion object {
        /** Models per search page. */
        const val ROWS = 10

        /** Asks repair/search for one page; a blank keyword asks nothing. */
        fun search(keyWord: String?, page: Int, cb: (Boolean, BrandFBean?) -> Unit) {
            if (keyWord.isNullOrBlank()) return
            val params = hashMapOf("keyword" to keyWord.trim(), "page" to page.toString(), "rows" to ROWS.toString())
            OkHttpUtils.get("repair/search", params, BrandFBean::class.java, cb)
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

    override fun requestImg() {
        OkHttpUtils.get("ads", hashMapOf("position" to "search_img"), AdsBannerResponse::class.java) { isSuccess, data ->
            view?.onResponseMineImg(isSuccess, data)
        }
    }

    override fun requestHotRecommend() {
        OkHttpUtils.get("repair/recommend", HashMap(), SearchBean.ListResponse::class.java) { isSuccess, data ->
            view?.onResponseRecommend(isSuccess, data?.data)
        }
    }
}

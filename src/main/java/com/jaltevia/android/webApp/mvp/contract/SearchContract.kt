/*
 * Declares the search screen's requests: paged phone search, hot activities, an image and hot
 * recommendations. ISearchContract declares the same search request, but this view also gets
 * activities as an ArrayList, images as AdsBannerResponse and recommendations as a List of
 * SearchBean. Each callback takes a success flag and nullable data.
 */
package com.jaltevia.android.webApp.mvp.contract

import com.company.common.base.BaseView
import com.jaltevia.android.webApp.mvp.model.response.ActivityBean
import com.jaltevia.android.webApp.mvp.model.response.AdsBannerResponse
import com.jaltevia.android.webApp.mvp.model.response.BrandFBean
import com.jaltevia.android.webApp.mvp.model.response.SearchBean
import java.util.ArrayList

interface SearchContract {

        interface View : BaseView {
            fun onResponseSearch(isSuccess: Boolean, data: BrandFBean?)
            fun onResponseActivity(isSuccess: Boolean, data: ArrayList<ActivityBean>?)
            fun onResponseMineImg(isSuccess: Boolean, data: AdsBannerResponse?)
            fun onResponseRecommend(isSuccess: Boolean, data: List<SearchBean>?)

        }


        interface Presenter {
            fun requestPhoneSearch(keyWord: String?, page: Int)
            fun requestHotActivity()
            fun requestImg()
            fun requestHotRecommend()
        }

}

package com.jaltevia.android.webApp.mvp.presenter

import com.company.common.base.BasePresenter
import com.jaltevia.android.webApp.mvp.contract.RepairContract
import com.jaltevia.android.webApp.mvp.model.response.BrandEBean
import com.jaltevia.android.webApp.mvp.model.response.RepairBean
import com.jaltevia.android.webApp.network.okhttp.OkHttpUtils

class RepairPresenter : BasePresenter<RepairContract.View>(), RepairContract.Presenter {

    override fun getSeriesAndModelByBrand(categoryId: Int?, brandId: Int?) {
        val params = mapOf("categoryId" to "${categoryId ?: ""}", "brandId" to "${brandId ?: ""}")
        OkHttpUtils.get("repair/series", params, BrandEBean::class.java) { _, data ->
            view?.onResponseAndModelByBrand(data?.data?.series)
        }
    }

    // not needed by the picker (no banner, no recent picks)
    override fun getDeviceList1(id: Int, repairBean: RepairBean?) {}

    override fun getDeviceList2(fid: Int, repairBean: RepairBean?) {}

    override fun getBannerList(key: String?, repairBean: RepairBean?) {}

    override fun getMemCache() {}
}

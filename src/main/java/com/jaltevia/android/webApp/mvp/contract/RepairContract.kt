/*
 * Declares the repair screen's requests: banners by key, two device lists, series and models by
 * brand, and a memory cache read. The banner and device-list requests take a RepairBean, and their
 * matching view setters also take one beside the result. Only onResponseMem carries a success
 * flag; the other callbacks get nullable data alone.
 */
package com.jaltevia.android.webApp.mvp.contract

import com.company.common.base.BaseView
import com.jaltevia.android.webApp.mvp.model.response.BannerEntity
import com.jaltevia.android.webApp.mvp.model.response.BrandBean
import com.jaltevia.android.webApp.mvp.model.response.BrandEntity
import com.jaltevia.android.webApp.mvp.model.response.RepairBean
import com.jaltevia.android.webApp.mvp.model.response.ServiceBean

interface RepairContract {
    interface View: BaseView{
        fun setBannerList(bean: List<BannerEntity>?, repairBean: RepairBean?)
        fun onResponseAndModelByBrand(data: List<ServiceBean>?)

        fun setDeviceList1(bean: List<BrandBean>?, repairBean: RepairBean?)
        fun setDeviceList2(bean: List<BrandEntity>?, repairBean: RepairBean?)
        fun onResponseMem(isSuccess: Boolean, data: List<RepairBean>?)
    }

    interface Presenter {
        fun getSeriesAndModelByBrand(categoryId:Int?, brandId:Int?)

        fun getDeviceList1(id: Int, repairBean: RepairBean?)
        fun getDeviceList2(fid: Int, repairBean: RepairBean?)
        fun getBannerList(key: String?, repairBean: RepairBean?)
        fun getMemCache()
    }

}

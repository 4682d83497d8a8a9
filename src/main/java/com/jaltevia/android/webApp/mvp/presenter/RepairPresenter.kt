package com.jaltevia.android.webApp.mvp.presenter

import com.company.common.base.BasePresenter
import com.company.common.utils.JsonUtil
import com.jaltevia.android.webApp.mvp.contract.RepairContract
import com.jaltevia.android.webApp.mvp.model.response.BannerEntity
import com.jaltevia.android.webApp.mvp.model.response.BrandEBean
import com.jaltevia.android.webApp.mvp.model.response.RepairBean
import com.jaltevia.android.webApp.network.okhttp.OkHttpUtils
import com.jaltevia.android.webApp.sp.JkxSP
import com.jaltevia.android.webApp.utils.JkxStringUtils

class RepairPresenter : BasePresenter<RepairContract.View>(), RepairContract.Presenter {

    companion object {
        /** SP key of the recent picks (JSON array of RepairBean, newest first). */
        const val SP_REPAIR_MEM = "repair_mem"
        const val MEM_SIZE = 6
    }

    override fun getSeriesAndModelByBrand(categoryId: Int?, brandId: Int?) {
        val params = HashMap<String, String>()
        categoryId?.let { params["categoryId"] = it.toString() }
        brandId?.let { params["brandId"] = it.toString() }
        OkHttpUtils.get("repair/series", params, BrandEBean::class.java) { _, data ->
            view?.onResponseAndModelByBrand(data?.data?.series)
        }
    }

    override fun getDeviceList1(id: Int, repairBean: RepairBean?) {
        OkHttpUtils.get("repair/brands", hashMapOf("categoryId" to id.toString()), BrandEBean::class.java) { _, data ->
            view?.setDeviceList1(data?.data?.brands, repairBean)
        }
    }

    /** All the models of brand fid, its series one after another. */
    override fun getDeviceList2(fid: Int, repairBean: RepairBean?) {
        OkHttpUtils.get("repair/series", hashMapOf("brandId" to fid.toString()), BrandEBean::class.java) { _, data ->
            view?.setDeviceList2(data?.data?.series?.flatMap { it.models }, repairBean)
        }
    }

    override fun getBannerList(key: String?, repairBean: RepairBean?) {
        if (JkxStringUtils.isBlank(key)) {
            view?.setBannerList(null, repairBean)
            return
        }
        OkHttpUtils.get("repair/banner", hashMapOf("key" to key!!), BannerEntity.ListResponse::class.java) { _, data ->
            view?.setBannerList(data?.data, repairBean)
        }
    }

    override fun getMemCache() {
        val json = JkxSP.getInstance().sp.getString(SP_REPAIR_MEM, "")
        view?.onResponseMem(true, JsonUtil.stringToObject(json, Array<RepairBean>::class.java)?.toList() ?: ArrayList())
    }

    /** Puts a pick first in the recent picks, once, keeping the newest MEM_SIZE. */
    fun saveMem(bean: RepairBean) {
        val json = JkxSP.getInstance().sp.getString(SP_REPAIR_MEM, "")
        val list = JsonUtil.stringToObject(json, Array<RepairBean>::class.java)?.filter { it.url != bean.url } ?: ArrayList()
        JkxSP.getInstance().sp.put(SP_REPAIR_MEM, JsonUtil.objectToString((listOf(bean) + list).take(MEM_SIZE)))
    }
}

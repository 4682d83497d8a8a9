package com.jaltevia.android.webApp.ui.fragment

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.company.common.utils.loader.LoaderFactory
import com.jaltevia.android.webApp.R
import com.jaltevia.android.webApp.base.BaseMvpJkxClientFragment
import com.jaltevia.android.webApp.mvp.contract.IPContract
import com.jaltevia.android.webApp.mvp.contract.RepairContract
import com.jaltevia.android.webApp.mvp.model.response.BannerEntity
import com.jaltevia.android.webApp.mvp.model.response.BrandBean
import com.jaltevia.android.webApp.mvp.model.response.BrandCBean
import com.jaltevia.android.webApp.mvp.model.response.BrandEBean
import com.jaltevia.android.webApp.mvp.model.response.BrandEntity
import com.jaltevia.android.webApp.mvp.model.response.RepairBean
import com.jaltevia.android.webApp.mvp.model.response.ServiceBean
import com.jaltevia.android.webApp.mvp.presenter.IPPresenter
import com.jaltevia.android.webApp.mvp.presenter.RepairPresenter
import com.jaltevia.android.webApp.ui.adapter.RepairImgAdapter
import com.jaltevia.android.webApp.ui.adapter.RepairTextAdapter
import com.jaltevia.android.webApp.utils.JkxStringUtils
import kotlinx.android.synthetic.main.fragment_repair.*

/**
 * 说明: 选择维修机型. Categories on the left; the chosen category's brands, the brand's series and
 * the series' models on the right. A model opens its repair page.
 */
class RepairFragment : BaseMvpJkxClientFragment<RepairContract.View, RepairPresenter>(), RepairContract.View, IPContract.View {

    private val mIPPresenter = IPPresenter()
    val mCategoryAdapter = RepairTextAdapter<BrandCBean.CategoryBean>({ it.name }, { it.id })
    val mBrandAdapter = RepairTextAdapter<BrandBean>({ it.name }, { it.id })
    val mSeriesAdapter = RepairTextAdapter<ServiceBean>({ it.name }, { it.id })
    val mModelAdapter = RepairImgAdapter<BrandEntity>({ it.name }, { it.img })
    private val mMemAdapter = RepairTextAdapter<RepairBean>({ it.name })
    private var mBanner: BannerEntity? = null

    fun getInstance(isX: Boolean): RepairFragment = getInstance(null, null, 0, isX)

    /** Null ids preselect nothing: the stand-in then shows its first category and brand. */
    fun getInstance(categoryId: Int?, brandId: Int?, troubleId: Int, isX: Boolean): RepairFragment {
        val bundle = Bundle()
        categoryId?.let { bundle.putInt("categoryId", it) }
        brandId?.let { bundle.putInt("brandId", it) }
        bundle.putInt("troubleId", troubleId)
        bundle.putBoolean("isX", isX)
        arguments = bundle
        return this
    }

    private fun argInt(key: String): Int? = arguments?.let { if (it.containsKey(key)) it.getInt(key) else null }

    override fun getContentView(): Int = R.layout.fragment_repair

    override fun createPresenter(): RepairPresenter = RepairPresenter()

    override fun initView(rootView: View) {
        mIPPresenter.attachView(this)
        // isX: the picker is a page of its own, so it gets a back button.
        iv_repair_back.visibility = if (arguments?.getBoolean("isX") == true) View.VISIBLE else View.GONE
        iv_repair_back.setOnClickListener { activity?.finish() }
        tv_repair_search.setOnClickListener { ARouter.getInstance().build("/app/searchphone").navigation(activity) }
        iv_repair_banner.setOnClickListener { openWeb(mBanner?.url) }

        rv_repair_category.layoutManager = LinearLayoutManager(context)
        rv_repair_category.adapter = mCategoryAdapter
        rv_repair_brand.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rv_repair_brand.adapter = mBrandAdapter
        rv_repair_series.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rv_repair_series.adapter = mSeriesAdapter
        rv_repair_model.layoutManager = GridLayoutManager(context, 3)
        rv_repair_model.adapter = mModelAdapter
        rv_repair_mem.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rv_repair_mem.adapter = mMemAdapter

        mCategoryAdapter.setOnItemClickListener { _, _, position ->
            mIPPresenter.requestDeviceRgDevice(mCategoryAdapter.getItem(position)!!.id, null, argInt("troubleId"))
        }
        mBrandAdapter.setOnItemClickListener { _, _, position ->
            select(mBrandAdapter, mBrandAdapter.getItem(position)!!.id)
            mPresenter.getSeriesAndModelByBrand(mCategoryAdapter.selectedId, mBrandAdapter.selectedId)
        }
        mSeriesAdapter.setOnItemClickListener { _, _, position -> showSeries(mSeriesAdapter.getItem(position)) }
        mModelAdapter.setOnItemClickListener { _, _, position ->
            val model = mModelAdapter.getItem(position)!!
            mPresenter.saveMem(RepairBean(model.categoryId, model.brandId, model.name, model.url))
            openWeb(withTrouble(model.url))
        }
        mMemAdapter.setOnItemClickListener { _, _, position -> openWeb(withTrouble(mMemAdapter.getItem(position)!!.url)) }

        mIPPresenter.requestDeviceCategoryList()
    }

    override fun onResume() {
        super.onResume()
        mPresenter.getMemCache()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mIPPresenter.detachView()
    }

    override fun onResponseTopDevice(isSuccess: Boolean, data: BrandCBean?) {
        if (!isSuccess || data?.data == null) {
            showToast(data?.msg ?: "网络异常，请稍后再试")
            return
        }
        mCategoryAdapter.setNewData(data.data)
        mIPPresenter.requestDeviceRgDevice(argInt("categoryId"), argInt("brandId"), argInt("troubleId"))
    }

    override fun onResponseRgDevice(isSuccess: Boolean, data: BrandEBean?, key: String?) {
        val bean = data?.data ?: return
        select(mCategoryAdapter, bean.categoryId)
        setDeviceList1(bean.brands, RepairBean(bean.categoryId, bean.brandId, null, null))
        mPresenter.getBannerList(key, RepairBean(bean.categoryId, bean.brandId, null, null))
    }

    /** Shows the brands; the pick's brand (else the first) is chosen and its series asked for. */
    override fun setDeviceList1(bean: List<BrandBean>?, repairBean: RepairBean?) {
        val brands = bean ?: ArrayList()
        mBrandAdapter.selectedId = brands.firstOrNull { it.id == repairBean?.brandId }?.id ?: brands.firstOrNull()?.id ?: -1
        mBrandAdapter.setNewData(brands)
        mPresenter.getSeriesAndModelByBrand(repairBean?.categoryId, mBrandAdapter.selectedId)
    }

    override fun onResponseAndModelByBrand(data: List<ServiceBean>?) {
        mSeriesAdapter.setNewData(data ?: ArrayList())
        showSeries(data?.firstOrNull())
    }

    override fun setDeviceList2(bean: List<BrandEntity>?, repairBean: RepairBean?) {
        mModelAdapter.setNewData(bean ?: ArrayList())
    }

    private fun showSeries(series: ServiceBean?) {
        select(mSeriesAdapter, series?.id ?: -1)
        setDeviceList2(series?.models, null)
    }

    override fun setBannerList(bean: List<BannerEntity>?, repairBean: RepairBean?) {
        mBanner = bean?.firstOrNull()
        iv_repair_banner.visibility = if (mBanner == null) View.GONE else View.VISIBLE
        mBanner?.let { LoaderFactory.getLoader().loadNet(iv_repair_banner, it.pic) }
    }

    override fun onResponseMem(isSuccess: Boolean, data: List<RepairBean>?) {
        mMemAdapter.setNewData(ArrayList(data ?: ArrayList()))
        ll_repair_mem.visibility = if (mMemAdapter.data.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun select(adapter: RepairTextAdapter<*>, id: Int) {
        adapter.selectedId = id
        adapter.notifyDataSetChanged()
    }

    /** The fault passed in (troubleId above 0) goes along to the repair page. */
    private fun withTrouble(url: String?): String? {
        val troubleId = argInt("troubleId") ?: 0
        if (url == null || troubleId <= 0) return url
        return url + (if (url.contains("?")) "&" else "?") + "troubleId=" + troubleId
    }

    private fun openWeb(url: String?) {
        if (JkxStringUtils.isNotBlank(url)) {
            ARouter.getInstance().build("/app/web_js").withString("url", url).navigation(activity)
        }
    }
}

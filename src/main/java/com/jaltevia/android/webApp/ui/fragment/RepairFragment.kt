/*
 * Drives a four-level device picker. Categories load first. IPPresenter then returns a category's
 * brands, and RepairPresenter returns a brand's series with their models. Each response fills one
 * adapter and triggers the next request, so a category tap ends with the first series' models
 * shown. selectedId on each text adapter is the shared state that later requests read back.
 */
package com.jaltevia.android.webApp.ui.fragment

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltevia.android.webApp.R
import com.jaltevia.android.webApp.base.BaseMvpJkxClientFragment
import com.jaltevia.android.webApp.mvp.contract.IPContract
import com.jaltevia.android.webApp.mvp.contract.RepairContract
import com.jaltevia.android.webApp.mvp.model.response.*
import com.jaltevia.android.webApp.mvp.presenter.IPPresenter
import com.jaltevia.android.webApp.mvp.presenter.RepairPresenter
import com.jaltevia.android.webApp.ui.adapter.RepairImgAdapter
import com.jaltevia.android.webApp.ui.adapter.RepairTextAdapter
import kotlinx.android.synthetic.main.fragment_repair.*

/** 说明: 选择维修机型. Categories, the chosen one's brands, the brand's series and models. */
class RepairFragment : BaseMvpJkxClientFragment<RepairContract.View, RepairPresenter>(), RepairContract.View, IPContract.View {

    // A second presenter outside createPresenter, so this fragment attaches it in initView and
    // detaches it in onDestroyView.
    private val mIPPresenter = IPPresenter()
    val mCategoryAdapter = RepairTextAdapter<BrandCBean.CategoryBean>({ it.name }, { it.id })
    val mBrandAdapter = RepairTextAdapter<BrandBean>({ it.name }, { it.id })
    val mSeriesAdapter = RepairTextAdapter<ServiceBean>({ it.name }, { it.id })
    val mModelAdapter = RepairImgAdapter<BrandEntity>({ it.name }, { it.img })

    // No preselected category or brand, and trouble id 0.
    fun getInstance(isX: Boolean): RepairFragment = getInstance(null, null, 0, isX)

    // Null ids preselect nothing: the stand-in then gives its first category and brand.
    fun getInstance(categoryId: Int?, brandId: Int?, troubleId: Int, isX: Boolean): RepairFragment {
        // Null ids are left out of the bundle instead of stored, so argInt can tell "none" apart
        // from 0.
        arguments = Bundle().apply {
            categoryId?.let { putInt("categoryId", it) }
            brandId?.let { putInt("brandId", it) }
            putInt("troubleId", troubleId)
            putBoolean("isX", isX)
        }
        return this
    }

    // Returns null for a missing key, so an absent id reaches the presenter as null rather than 0.
    private fun argInt(key: String): Int? = if (arguments!!.containsKey(key)) arguments!!.getInt(key) else null

    override fun getContentView(): Int = R.layout.fragment_repair

    override fun createPresenter(): RepairPresenter = RepairPresenter()

    override fun initView(rootView: View) {
        mIPPresenter.attachView(this)
        // isX: the picker is a page of its own, with a back button
        iv_repair_back.visibility = if (arguments!!.getBoolean("isX")) View.VISIBLE else View.GONE
        iv_repair_back.setOnClickListener { activity?.finish() }
        tv_repair_search.setOnClickListener { ARouter.getInstance().build("/app/searchphone").navigation(activity) }
        rv_repair_category.adapter = mCategoryAdapter
        rv_repair_brand.adapter = mBrandAdapter
        rv_repair_series.adapter = mSeriesAdapter
        rv_repair_model.adapter = mModelAdapter

        // A category tap asks for that category's brands with no brand given. The highlight moves
        // only when onResponseRgDevice answers.
        mCategoryAdapter.setOnItemClickListener { _, _, position ->
            mIPPresenter.requestDeviceRgDevice(mCategoryAdapter.getItem(position)!!.id, null, argInt("troubleId"))
        }
        mBrandAdapter.setOnItemClickListener { _, _, position ->
            mBrandAdapter.selectedId = mBrandAdapter.getItem(position)!!.id
            // Pairs the tapped brand with the category currently highlighted, which
            // onResponseRgDevice set.
            mPresenter.getSeriesAndModelByBrand(mCategoryAdapter.selectedId, mBrandAdapter.selectedId)
        }
        mSeriesAdapter.setOnItemClickListener { _, _, position -> showSeries(mSeriesAdapter.getItem(position)) }
        mModelAdapter.setOnItemClickListener { _, _, position ->
            // the fault passed in (troubleId above 0) goes along to the repair page
            val troubleId = argInt("troubleId")!!
            val url = mModelAdapter.getItem(position)!!.url
            // Example: troubleId 5 turns url into url&troubleId=5, added with & as a further query
            // parameter. Otherwise the model's url is opened unchanged.
            ARouter.getInstance().build("/app/web_js").withString("url", if (troubleId > 0) "$url&troubleId=$troubleId" else url).navigation(activity)
        }
        // Starts the chain. Brands, series and models all follow from the responses.
        mIPPresenter.requestDeviceCategoryList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mIPPresenter.detachView()
    }

    override fun onResponseTopDevice(isSuccess: Boolean, data: BrandCBean?) {
        if (!isSuccess) return
        mCategoryAdapter.setNewData(data!!.data)
        // Once categories arrive, brands are requested with the ids passed in, any of which may be
        // null.
        mIPPresenter.requestDeviceRgDevice(argInt("categoryId"), argInt("brandId"), argInt("troubleId"))
    }

    override fun onResponseRgDevice(isSuccess: Boolean, data: BrandEBean?, key: String?) {
        // A failed or empty reply leaves every list as it was.
        val bean = data?.data ?: return
        mCategoryAdapter.selectedId = bean.categoryId
        // The reply's categoryId and brandId become the selection, whatever ids were asked for.
        setDeviceList1(bean.brands, RepairBean(bean.categoryId, bean.brandId))
    }

    override fun setDeviceList1(bean: List<BrandBean>?, repairBean: RepairBean?) {
        // Marking the brand before filling the list lets the new rows draw with the highlight
        // already in place.
        mBrandAdapter.selectedId = repairBean!!.brandId
        mBrandAdapter.setNewData(bean)
        mPresenter.getSeriesAndModelByBrand(repairBean.categoryId, repairBean.brandId)
    }

    override fun onResponseAndModelByBrand(data: List<ServiceBean>?) {
        mSeriesAdapter.setNewData(data)
        // The first series is shown by default. An empty or null list highlights nothing and
        // clears the models through showSeries(null).
        showSeries(data?.firstOrNull())
    }

    override fun setDeviceList2(bean: List<BrandEntity>?, repairBean: RepairBean?) {
        mModelAdapter.setNewData(bean)
    }

    private fun showSeries(series: ServiceBean?) {
        // -1 matches no row, so a null series leaves none highlighted.
        mSeriesAdapter.selectedId = series?.id ?: -1
        setDeviceList2(series?.models, null)
    }

    override fun setBannerList(bean: List<BannerEntity>?, repairBean: RepairBean?) {}

    override fun onResponseMem(isSuccess: Boolean, data: List<RepairBean>?) {}
}

/*
 * Two generic adapters for the repair picker. Both read item fields through lambdas given at
 * construction, so one class serves categories, brands, series and models. One is a text list with
 * a highlighted selection, the other a list of pictures with names.
 */
package com.jaltevia.android.webApp.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.common.utils.loader.LoaderFactory
import com.jaltevia.android.webApp.R

/** A list of names; the row whose id is selectedId is orange. */
class RepairTextAdapter<T>(private val name: (T) -> String?, private val id: (T) -> Int = { -2 }) :
    BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_repair_text) {
    // -1 selects nothing at first. Each assignment redraws every row, so the highlight moves at
    // once.
    var selectedId = -1
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun convert(helper: BaseViewHolder, item: T) {
        helper.setText(R.id.tv_item_name, name(item))
        // Without an id function every item reports -2. That never matches the starting -1, so
        // such a list shows no highlight unless selectedId is set to -2, which would colour every
        // row.
        helper.setTextColor(R.id.tv_item_name, if (id(item) == selectedId) 0xFFFF6A00.toInt() else 0xFF333333.toInt())
    }
}

/** A picture with its name. */
class RepairImgAdapter<T>(private val name: (T) -> String?, private val img: (T) -> String?) :
    BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_repair_model) {

    override fun convert(helper: BaseViewHolder, item: T) {
        helper.setText(R.id.tv_item_name, name(item))
        LoaderFactory.getLoader().loadNet(helper.getView<ImageView>(R.id.iv_item_img), img(item))
    }
}

package com.jaltevia.android.webApp.ui.widget.share

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaltevia.android.webApp.R

/**
 * A sheet of rows over a cancel button, at the bottom of the screen. Choosing a row or cancel
 * closes it.
 */
class IosSheetDialog(context: Context?) : Dialog(context!!) {

    private val sheetAdapter = SheetAdapter()

    init {
        setContentView(R.layout.dialog_ios_sheet)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val list = findViewById<RecyclerView>(R.id.sheet_list)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = sheetAdapter
        findViewById<TextView>(R.id.sheet_cancel).setOnClickListener { dismiss() }
    }

    fun setDialogCancelable(cancelable: Boolean): IosSheetDialog {
        setCancelable(cancelable)
        setCanceledOnTouchOutside(cancelable)
        return this
    }

    fun setNegativeButton(text: String, listener: () -> Unit): IosSheetDialog {
        val cancel = findViewById<TextView>(R.id.sheet_cancel)
        cancel.text = text
        cancel.setOnClickListener {
            dismiss()
            listener()
        }
        return this
    }

    fun setSheetList(list: List<CommonEntity>, listener: BaseQuickAdapter.OnItemClickListener): IosSheetDialog {
        sheetAdapter.setNewData(ArrayList(list))
        sheetAdapter.setOnItemClickListener { adapter, view, position ->
            dismiss()
            listener.onItemClick(adapter, view, position)
        }
        return this
    }

    private class SheetAdapter : BaseQuickAdapter<CommonEntity, BaseViewHolder>(R.layout.item_ios_sheet) {
        override fun convert(helper: BaseViewHolder, item: CommonEntity) {
            helper.setText(R.id.sheet_item_name, item.name)
        }
    }
}

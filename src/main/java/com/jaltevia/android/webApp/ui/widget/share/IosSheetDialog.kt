/*
 * Bottom sheet dialog with a list of named rows and a cancel button below them. The constructor
 * sets the layout, pins the window to the bottom and gives the cancel button a default label that
 * only dismisses. setNegativeButton and setSheetList replace the label, the rows and the actions,
 * and return the dialog for chaining.
 */
package com.jaltevia.android.webApp.ui.widget.share

import android.app.Dialog
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaltevia.android.webApp.R

/** Rows over a cancel button at the bottom of the screen; a choice closes it. */
class IosSheetDialog(context: Context?) : Dialog(context!!) {

    private val sheetAdapter = object : BaseQuickAdapter<CommonEntity, BaseViewHolder>(R.layout.item_ios_sheet) {
        override fun convert(helper: BaseViewHolder, item: CommonEntity) {
            helper.setText(R.id.sheet_item_name, item.name)
        }
    }

    init {
        setContentView(R.layout.dialog_ios_sheet)
        window?.setGravity(Gravity.BOTTOM)
        val list = findViewById<RecyclerView>(R.id.sheet_list)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = sheetAdapter
        setNegativeButton("取消") {}
    }

    fun setDialogCancelable(cancelable: Boolean): IosSheetDialog {
        setCancelable(cancelable)
        return this
    }

    fun setNegativeButton(text: String, listener: () -> Unit): IosSheetDialog {
        val cancel = findViewById<android.widget.TextView>(R.id.sheet_cancel)
        cancel.text = text
        cancel.setOnClickListener {
            // The dialog is dismissed before the caller's action runs.
            dismiss()
            listener()
        }
        return this
    }

    fun setSheetList(list: List<CommonEntity>, listener: BaseQuickAdapter.OnItemClickListener): IosSheetDialog {
        // Replaces any earlier rows; each tap closes the dialog and then passes the tap to the
        // caller's listener.
        sheetAdapter.setNewData(list)
        sheetAdapter.setOnItemClickListener { adapter, view, position ->
            dismiss()
            listener.onItemClick(adapter, view, position)
        }
        return this
    }
}

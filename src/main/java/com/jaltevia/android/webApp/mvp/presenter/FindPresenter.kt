/*
 * Loads one page of the find feed from find/list and hands the success flag and reply to the view
 * while it is attached.
 */
package com.jaltevia.android.webApp.mvp.presenter

import com.company.common.base.BasePresenter
import com.jaltevia.android.webApp.mvp.contract.IFindContract
import com.jaltevia.android.webApp.mvp.model.response.FindResponse
import com.jaltevia.android.webApp.network.okhttp.OkHttpUtils

class FindPresenter : BasePresenter<IFindContract.View>(), IFindContract.Presenter {

    override fun requestFindList(page: Int, rows: Int) {
        // Both numbers go as decimal text, so page 2 with rows 10 becomes "2" and "10".
        val params = mapOf("page" to page.toString(), "rows" to rows.toString())
        OkHttpUtils.get("find/list", params, FindResponse::class.java) { isSuccess, response ->
            view?.onResponseFind(isSuccess, response)
        }
    }
}

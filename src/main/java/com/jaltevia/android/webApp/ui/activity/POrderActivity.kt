/*
 * Hosts a RepairFragment in framelayout. The fragment is built from the optional string extras
 * categoryId, brandId and troubleId, each parsed to an integer.
 */
package com.jaltevia.android.webApp.ui.activity

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.jaltevia.android.webApp.R
import com.jaltevia.android.webApp.base.BaseJkxClientActivity
import com.jaltevia.android.webApp.ui.fragment.RepairFragment

@Route(path = "/app/brands")
class POrderActivity : BaseJkxClientActivity() {



    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_p_order)

        // Fallback fragment, kept if any extra fails to parse.
        var fragment: RepairFragment? = RepairFragment().getInstance(true)
        try{
            if (intent != null) {
                val categoryId: String? = intent.getStringExtra("categoryId")
                val brandId: String? = intent.getStringExtra("brandId")
                val troubleId: String? = intent.getStringExtra("troubleId")



                // toInt throws on non-numeric text; the catch below then leaves the fallback
                // fragment in place.
                val categoryIdInt = categoryId?.toInt()
                val brandIdInt = brandId?.toInt()
                // A missing troubleId becomes 0, while missing category and brand ids stay null.
                val troubleIdInt = troubleId?.toInt() ?: 0

                fragment= RepairFragment().getInstance(categoryIdInt, brandIdInt,troubleIdInt, true)


            }
        }catch(e: Exception){
            e.printStackTrace()
        }




        supportFragmentManager.beginTransaction().replace(R.id.framelayout, fragment)
            .commitAllowingStateLoss()

    }



}

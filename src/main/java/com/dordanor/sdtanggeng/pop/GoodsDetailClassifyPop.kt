/*
 * Offers a goods' specs in a dialog: setNewData rebuilds the rows under a header with the goods
 * name, and tapping a spec row reports that spec and closes the dialog.
 */
package com.dordanor.sdtanggeng.pop

import android.app.Activity
import android.app.Dialog
import android.widget.LinearLayout
import android.widget.TextView
import com.dordanor.sdtanggeng.bean.GoodsBean
import com.dordanor.sdtanggeng.bean.SpecBean

/** Lists the goods' specs; picking one hands its name to [back] and closes. */
class GoodsDetailClassifyPop(activity: Activity, state: String, private val back: (String) -> Unit) : Dialog(activity) {
    private val list = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }

    init {
        setContentView(list)
    }

    fun setNewData(specs: List<SpecBean>, goods: GoodsBean) {
        list.removeAllViews()
        // The name row has no click listener, so only spec rows can be chosen.
        list.addView(TextView(context).apply { text = goods.name })
        specs.forEach { spec ->
            list.addView(TextView(context).apply {
                // A spec "500g" priced "9.9" reads "500g  ¥9.9", with two spaces before the sign.
                text = spec.name + "  ¥" + spec.price
                setPadding(30, 20, 30, 20)
                setOnClickListener { back(spec.name); dismiss() }
            })
        }
    }

    fun showPopupWindow() = show()
}

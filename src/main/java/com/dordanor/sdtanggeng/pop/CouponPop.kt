/*
 * Shows a shop's coupons in a plain dialog whose content is a vertical list of text rows.
 */
package com.dordanor.sdtanggeng.pop

import android.app.Dialog
import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.dordanor.sdtanggeng.bean.CouponBean

/** Lists a shop's coupons. */
class CouponPop(context: Context) : Dialog(context) {
    private val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private var shopId = ""

    init {
        setContentView(list)
    }

    fun setData(coupons: List<CouponBean>) {
        // Clearing first lets setData be called again without doubling the rows; an empty list
        // leaves the dialog empty.
        list.removeAllViews()
        coupons.forEach { list.addView(TextView(context).apply { text = it.name; setPadding(30, 20, 30, 20) }) }
    }

    fun setShopId(shopId: String) {
        this.shopId = shopId
    }

    fun showPopupWindow() = show()
}

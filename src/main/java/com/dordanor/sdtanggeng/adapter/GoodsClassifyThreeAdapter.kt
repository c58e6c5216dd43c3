/*
 * Binds category goods rows to the item_main_type5 layout, hiding its subtitle and falling back to
 * the placeholder picture when loading fails.
 */
package com.dordanor.sdtanggeng.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dordanor.sdtanggeng.R
import com.dordanor.sdtanggeng.bean.GoodsNewClassBean
import com.szw.framelibrary.imageloder.GlideApp

/** A goods row of the category screen: picture, name and price with its unit. */
class GoodsClassifyThreeAdapter : BaseQuickAdapter<GoodsNewClassBean, BaseViewHolder>(R.layout.item_main_type5, null) {
    override fun convert(helper: BaseViewHolder, item: GoodsNewClassBean) {
        helper.itemView.findViewById<TextView>(R.id.title).text = item.name
        helper.itemView.findViewById<View>(R.id.subTitle).visibility = View.GONE
        // The unit part is added only when set: price "3.5" with unit "kg" shows the currency
        // sign, a space and "3.5/kg", while an empty unit ends the text at "3.5".
        helper.itemView.findViewById<TextView>(R.id.price).text =
                mContext.getString(R.string.CNY) + " " + item.price + if (item.unit.isEmpty()) "" else "/" + item.unit
        GlideApp.with(mContext).load(item.imgUrl).error(R.mipmap.placeholder).into(helper.itemView.findViewById<ImageView>(R.id.pic))
    }
}

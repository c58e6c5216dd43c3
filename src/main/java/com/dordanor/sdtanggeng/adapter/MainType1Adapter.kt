/*
 * Binds home grid entries to the item_main_grid layout; the 3-cell and 2-cell grid adapters
 * inherit this binding unchanged.
 */
package com.dordanor.sdtanggeng.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dordanor.sdtanggeng.R
import com.dordanor.sdtanggeng.bean.MainItemBean
import com.szw.framelibrary.imageloder.GlideApp

/** A home grid cell: picture, title, and the price with its unit when the item has one. */
open class MainType1Adapter<T> : BaseQuickAdapter<MainItemBean, BaseViewHolder>(R.layout.item_main_grid, null) {
    override fun convert(helper: BaseViewHolder, item: MainItemBean) {
        helper.itemView.findViewById<TextView>(R.id.title).text = item.title
        val price = helper.itemView.findViewById<TextView>(R.id.price)
        price.text = mContext.getString(R.string.CNY) + " " + item.price + if (item.unit.isEmpty()) "" else "/" + item.unit
        // The price text is built even when the price is empty and then hidden, so an entry with
        // no price shows no lone currency sign; price "12" with unit "box" reads as the sign and
        // "12/box".
        price.visibility = if (item.price.isEmpty()) View.GONE else View.VISIBLE
        GlideApp.with(mContext).load(item.imgUrl).into(helper.itemView.findViewById<ImageView>(R.id.pic))
    }
}

/*
 * Binds category items into text-only rows, coloring the name of the row at the selected index
 * primary and all others grey; the selected index starts at 0.
 */
package com.dordanor.carprofitmuch.adapter

import android.support.v4.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dordanor.sdtanggeng.R
import com.dordanor.sdtanggeng.bean.GoodsClassifyOneBean
import kotlinx.android.synthetic.main.item_goods_classify_one.view.*

class GoodsClassifyOneAdapter : BaseQuickAdapter<GoodsClassifyOneBean, BaseViewHolder>(R.layout.item_goods_classify_one, null) {

    private var selectedPosition: Int = 0

    override fun convert(helper: BaseViewHolder, item: GoodsClassifyOneBean) {
        helper.itemView.apply {
            cell_tv.text = item.name
            // Equal duplicate items all get the first one's index from indexOf.
            if (selectedPosition == data.indexOf(item)) {
                cell_tv.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
            } else {
                cell_tv.setTextColor(ContextCompat.getColor(mContext, R.color.MaterialGrey600))

            }
        }
    }

    // Only stores the index, so visible rows change color only once they are bound again.
    fun setSelect(select: Int) {
        this.selectedPosition = select
    }
}

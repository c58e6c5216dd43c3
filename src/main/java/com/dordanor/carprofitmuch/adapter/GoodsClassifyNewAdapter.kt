/*
 * Binds category items into rows with a name and an image, coloring the selected row's name
 * primary and the others grey. The selection starts at 0 and is read each time a row is bound.
 */
package com.dordanor.carprofitmuch.adapter

import android.support.v4.content.ContextCompat

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dordanor.sdtanggeng.R
import com.dordanor.sdtanggeng.bean.GoodsClassifyOneBean
import com.szw.framelibrary.imageloder.GlideApp
import kotlinx.android.synthetic.main.item_goods_classify_new.view.*

class GoodsClassifyNewAdapter : BaseQuickAdapter<GoodsClassifyOneBean, BaseViewHolder>(R.layout.item_goods_classify_new, null) {

    private var selectedPosition: Int = 0

    override fun convert(helper: BaseViewHolder, item: GoodsClassifyOneBean) {
        helper.itemView.apply {
            cell_tv.text = item.name
            // The row's position comes from indexOf, so among equal duplicate items only the first
            // one can match.
            if (selectedPosition == data.indexOf(item)) {
                cell_tv.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
            } else {
                cell_tv.setTextColor(ContextCompat.getColor(mContext, R.color.MaterialGrey600))

            }
            // A failed image load shows the placeholder instead.
            GlideApp.with(mContext)
                    .load(item.imgUrl)
                    .error(R.mipmap.placeholder)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(image)
        }
    }

    // Only stores the index, so rows already bound keep their color until they are bound again.
    fun setSelect(select: Int) {
        this.selectedPosition = select
    }
}

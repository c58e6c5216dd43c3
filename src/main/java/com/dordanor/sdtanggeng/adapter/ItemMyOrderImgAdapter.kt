/*
 * Shows one image per string in a list, treating each string as an image URL that Glide loads into
 * the row's ImageView with a cross-fade.
 */
package com.dordanor.sdtanggeng.adapter

import android.widget.ImageView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dordanor.sdtanggeng.R
import com.szw.framelibrary.imageloder.GlideApp

class ItemMyOrderImgAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_my_order_img, null) {
    override fun convert(helper: BaseViewHolder, item: String) {
        // mContext is the adapter's own context, so the Glide request follows that context's
        // lifecycle.
        GlideApp.with(mContext)
            .load(item)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(helper.itemView.findViewById<ImageView>(R.id.img))

    }
}

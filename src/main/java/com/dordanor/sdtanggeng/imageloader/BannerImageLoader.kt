/*
 * Hands each banner slide's picture address to Glide.
 */
package com.dordanor.sdtanggeng.imageloader

import android.content.Context
import android.widget.ImageView
import com.dordanor.sdtanggeng.bean.BannersBean
import com.dordanor.sdtanggeng.bean.MainItemBean
import com.szw.framelibrary.imageloder.GlideApp
import com.youth.banner.loader.ImageLoader

/** Loads a banner slide's picture, from a home item or a goods picture. */
class BannerImageLoader : ImageLoader() {
    override fun displayImage(context: Context, path: Any, imageView: ImageView) {
        // path must be a MainItemBean or a BannersBean: anything else fails the cast with a
        // ClassCastException.
        GlideApp.with(context).load(if (path is MainItemBean) path.imgUrl else (path as BannersBean).url).into(imageView)
    }
}

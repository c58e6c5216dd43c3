/*
 * Lets a multi-type list adapter pick each home row's layout through getItemType; getMarginTop
 * scales marginTop by the system display density, so 8 on a density 2.0 screen gives 16 px.
 */
package com.dordanor.sdtanggeng.bean

import android.content.res.Resources
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A home row: its [type] picks the layout, [marginTop] is in dp and [scale] is the picture's height
 * over the screen width. Rows of one entry hold it in [item], the others in [items].
 */
class MainBean(private val type: Int = 0, private val marginTop: Float = 0f, private val scale: Double = 0.0,
               val items: List<MainItemBean> = listOf(), val item: MainItemBean = MainItemBean()) : MultiItemEntity {
    override fun getItemType() = type

    /** The top margin in px. */
    fun getMarginTop() = marginTop * Resources.getSystem().displayMetrics.density

    fun getScale() = scale
}

/*
 * Decorates a linear RecyclerView: getItemOffsets reserves a gap after each child and onDraw
 * paints it, both keyed on the same orientation.
 */
package com.szw.framelibrary.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * A line of [height] px in [color] after each item: below it in a VERTICAL list, to its right in a
 * HORIZONTAL one.
 */
class RecycleViewDivider(context: Context, private val orientation: Int, private val height: Int, color: Int) :
        RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Any orientation other than VERTICAL is treated as horizontal, and the last item gets a
        // gap too.
        if (orientation == LinearLayoutManager.VERTICAL) outRect.set(0, 0, 0, height) else outRect.set(0, 0, height, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Only attached children get dividers, and each divider fills the gap reserved for it; for
        // example, a child with bottom 100 and height 2 gets a strip from 100 to 102.
        for (i in 0 until parent.childCount) {
            val v = parent.getChildAt(i)
            if (orientation == LinearLayoutManager.VERTICAL) {
                c.drawRect(v.left.toFloat(), v.bottom.toFloat(), v.right.toFloat(), (v.bottom + height).toFloat(), paint)
            } else {
                c.drawRect(v.right.toFloat(), v.top.toFloat(), (v.right + height).toFloat(), v.bottom.toFloat(), paint)
            }
        }
    }
}

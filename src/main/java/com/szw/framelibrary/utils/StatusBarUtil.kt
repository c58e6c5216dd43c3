/*
 * Pushes a view's content below the status bar, whose height comes from the platform's
 * status_bar_height dimension.
 */
package com.szw.framelibrary.utils

import android.content.Context
import android.view.View

object StatusBarUtil {
    /** Moves the view's content below the status bar, growing a fixed height by as much. */
    fun setPaddingSmart(context: Context?, view: View) {
        val res = context?.resources ?: return
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (id > 0) res.getDimensionPixelSize(id) else 0
        // Only a positive height grows: 56 px with a 24 px bar becomes 80, while MATCH_PARENT and
        // WRAP_CONTENT are negative and stay as they are.
        view.layoutParams?.let { if (it.height > 0) it.height += height }
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }
}

// Stand-in for SmartRefreshLayout 1.x.
package com.scwang.smartrefresh.layout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.LinearLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.scwang.smartrefresh.layout.util.DensityUtil

/**
 * Just shows or hides its first child as the header, with none of the library's dragging header
 * animation.
 */
class SmartRefreshLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), RefreshLayout {
  private var listener: OnRefreshListener? = null
  private val slop = ViewConfiguration.get(context).scaledTouchSlop
  private var downY = 0f

  init { orientation = VERTICAL }

  override fun onFinishInflate() {
    super.onFinishInflate()
    getChildAt(0).visibility = GONE
  }

  fun setOnRefreshListener(l: OnRefreshListener) { listener = l }
  fun autoRefresh(): Boolean = post { refresh() }
  fun finishRefresh(delayed: Int) { postDelayed({ getChildAt(0).visibility = GONE }, delayed.toLong()) }

  private fun refresh() {
    getChildAt(0).visibility = VISIBLE
    listener?.onRefresh(this)
  }

  private fun pulled(e: MotionEvent, min: Int) =
    getChildAt(0).visibility != VISIBLE && e.y - downY > min && !getChildAt(1).canScrollVertically(-1)

  override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
    if (e.actionMasked == MotionEvent.ACTION_DOWN) downY = e.y
    return e.actionMasked == MotionEvent.ACTION_MOVE && pulled(e, slop)
  }

  override fun onTouchEvent(e: MotionEvent): Boolean {
    if (e.actionMasked == MotionEvent.ACTION_UP && pulled(e, DensityUtil.dp2px(60f))) refresh()
    return true
  }
}

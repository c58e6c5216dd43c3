// Stand-in for hongyang FlowLayout.
package com.zhy.view.flowlayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * Rows are always left-aligned; the library's tag_gravity option is absent.
 */
open class FlowLayout(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {
  private val none = MarginLayoutParams(0, 0)

  private fun flow(width: Int, lay: Boolean): IntArray {
    var x = 0; var y = 0; var rowH = 0; var w = 0
    for (i in 0 until childCount) {
      val c = getChildAt(i)
      if (c.visibility == GONE) continue
      val p = c.layoutParams as? MarginLayoutParams ?: none
      val cw = c.measuredWidth + p.leftMargin + p.rightMargin
      if (x > 0 && x + cw > width) { x = 0; y += rowH; rowH = 0 }
      val l = paddingLeft + x + p.leftMargin
      val t = paddingTop + y + p.topMargin
      if (lay) c.layout(l, t, l + c.measuredWidth, t + c.measuredHeight)
      x += cw
      w = maxOf(w, x)
      rowH = maxOf(rowH, c.measuredHeight + p.topMargin + p.bottomMargin)
    }
    return intArrayOf(w, y + rowH)
  }

  override fun onMeasure(wSpec: Int, hSpec: Int) {
    for (i in 0 until childCount) getChildAt(i).let {
      if (it.layoutParams is MarginLayoutParams) measureChildWithMargins(it, wSpec, 0, hSpec, 0) else measureChild(it, wSpec, hSpec)
    }
    val ph = paddingLeft + paddingRight
    val s = flow(if (MeasureSpec.getMode(wSpec) == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE else MeasureSpec.getSize(wSpec) - ph, false)
    setMeasuredDimension(resolveSize(s[0] + ph, wSpec), resolveSize(s[1] + paddingTop + paddingBottom, hSpec))
  }

  override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) { flow(r - l - paddingLeft - paddingRight, true) }
  override fun generateLayoutParams(attrs: AttributeSet?) = MarginLayoutParams(context, attrs)
  override fun generateDefaultLayoutParams() = MarginLayoutParams(-2, -2)
}

/**
 * Adds each adapter view as is; the library's tag selection and TagView wrapping are absent.
 */
class TagFlowLayout(context: Context, attrs: AttributeSet?) : FlowLayout(context, attrs) {
  var adapter: TagAdapter<*>? = null
    set(a) {
      field = a
      removeAllViews()
      a?.run { for (i in 0 until count) addView(view(this@TagFlowLayout, i)) }
    }
}

abstract class TagAdapter<T>(private val datas: List<T>) {
  val count get() = datas.size
  abstract fun getView(parent: FlowLayout, position: Int, t: T): View
  internal fun view(parent: FlowLayout, i: Int) = getView(parent, i, datas[i])
}

// Stand-in for sunfusheng MarqueeView.
package com.sunfusheng.marqueeview

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * Changes its own text every 3 s without animation, where the library flips animated child views.
 */
class MarqueeView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
  private var lines: List<*> = emptyList<Any>()
  private var index = 0
  private var listener: OnItemClickListener? = null
  private val tick = Runnable { play(index + 1) }

  init { setOnClickListener { listener?.onItemClick(index, this) } }

  fun startWithList(list: List<*>) {
    lines = list
    play(0)
  }

  fun setOnItemClickListener(l: OnItemClickListener) { listener = l }

  private fun play(i: Int) {
    removeCallbacks(tick)
    if (lines.isEmpty()) return
    index = i % lines.size
    text = lines[index].toString()
    if (lines.size > 1) postDelayed(tick, 3000)
  }

  override fun onDetachedFromWindow() {
    removeCallbacks(tick)
    super.onDetachedFromWindow()
  }

  interface OnItemClickListener {
    fun onItemClick(position: Int, textView: TextView?)
  }
}

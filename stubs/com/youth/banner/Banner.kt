// Stand-in for youth Banner 1.4.
package com.youth.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.loader.ImageLoader

/**
 * One ImageView swapped in place, with no swiping or indicator, unlike the library's ViewPager
 * banner; the style and gravity setters do nothing.
 */
class Banner(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
  private lateinit var loader: ImageLoader
  private val view by lazy { loader.createImageView(context).also { addView(it, -1, -1) } }
  private var images: List<*> = emptyList<Any>()
  private var auto = false
  private var delay = 2000L
  private var index = 0
  private var listener: OnBannerListener? = null
  private val tick = Runnable { play(index + 1) }

  init { setOnClickListener { listener?.OnBannerClick(index) } }

  fun setBannerStyle(style: Int) {}
  fun setIndicatorGravity(gravity: Int) {}
  fun setImageLoader(l: ImageLoader) { loader = l }
  fun isAutoPlay(b: Boolean) { auto = b }
  fun setDelayTime(t: Int) { delay = t.toLong() }
  fun setOnBannerListener(l: OnBannerListener) { listener = l }
  fun setImages(list: List<*>): Banner = apply { images = list }
  fun start(): Banner = apply { play(0) }

  private fun play(i: Int) {
    removeCallbacks(tick)
    if (images.isEmpty()) return
    index = i % images.size
    loader.displayImage(context, images[index]!!, view)
    if (auto && images.size > 1) postDelayed(tick, delay)
  }

  override fun onDetachedFromWindow() {
    removeCallbacks(tick)
    super.onDetachedFromWindow()
  }
}

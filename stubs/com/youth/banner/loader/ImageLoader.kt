// Stand-in for youth Banner 1.4.
package com.youth.banner.loader

import android.content.Context
import android.widget.ImageView

abstract class ImageLoader {
  abstract fun displayImage(context: Context, path: Any, imageView: ImageView)
  open fun createImageView(context: Context) = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
}

// Stand-in for youth Banner 1.4.
package com.youth.banner.listener

fun interface OnBannerListener {
  fun OnBannerClick(position: Int)
}

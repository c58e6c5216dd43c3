// Stand-in for SmartRefreshLayout 1.x.
package com.scwang.smartrefresh.layout.util

import android.content.res.Resources

object DensityUtil {
  fun dp2px(dp: Float): Int = Math.round(dp * Resources.getSystem().displayMetrics.density)
}

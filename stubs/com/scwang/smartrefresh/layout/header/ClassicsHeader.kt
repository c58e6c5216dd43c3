// Stand-in for SmartRefreshLayout 1.x.
package com.scwang.smartrefresh.layout.header

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * This is just a TextView; the library's header shows an arrow, a progress view and refresh-state
 * text.
 */
class ClassicsHeader(context: Context, attrs: AttributeSet?) : TextView(context, attrs)

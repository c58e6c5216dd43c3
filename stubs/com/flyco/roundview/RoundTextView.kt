// Stand-in for FlycoRoundView.
package com.flyco.roundview

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.TextView

class RoundTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
  init {
    val d = resources.displayMetrics.density
    // Radius and stroke are fixed; the library reads them from rv_ attributes.
    background = GradientDrawable().apply {
      cornerRadius = 4 * d
      setStroke(Math.round(d), currentTextColor)
    }
  }
}

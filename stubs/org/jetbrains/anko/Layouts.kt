// Stand-in for Anko layouts.
package org.jetbrains.anko

import android.content.Context
import android.view.ViewGroup
import android.view.ViewManager
import android.widget.LinearLayout
import android.widget.TextView

fun Context.verticalLayout(init: LinearLayout.() -> Unit) = LinearLayout(this).apply {
  orientation = LinearLayout.VERTICAL
  init()
}

fun ViewManager.textView(init: TextView.() -> Unit): TextView {
  // Non-ViewGroup receivers such as AnkoContext throw here, unlike Anko.
  val parent = this as ViewGroup
  return TextView(parent.context).apply(init).also { parent.addView(it) }
}

// Stand-in for the Kotlin Android Extensions' synthetic views of item_goods_classify_one: each finds its view by id.
package kotlinx.android.synthetic.main.item_goods_classify_one.view

import android.view.View
import android.widget.TextView
import com.dordanor.sdtanggeng.R

val View.cell_tv: TextView get() = findViewById(R.id.cell_tv)

// Stand-in for the Kotlin Android Extensions' synthetic views of item_goods_classify_new: each finds its view by id.
package kotlinx.android.synthetic.main.item_goods_classify_new.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dordanor.sdtanggeng.R

val View.cell_tv: TextView get() = findViewById(R.id.cell_tv)
val View.image: ImageView get() = findViewById(R.id.image)

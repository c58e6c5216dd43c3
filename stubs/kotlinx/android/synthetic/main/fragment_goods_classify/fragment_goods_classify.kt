// Stand-in for the Kotlin Android Extensions' synthetic views of fragment_goods_classify: each finds its view by id.
package kotlinx.android.synthetic.main.fragment_goods_classify

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.dordanor.sdtanggeng.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader

/**
 * Searches every read, throwing on null view; Kotlin Android Extensions caches lookups and returns
 * null instead.
 */
val Fragment.blurView: View get() = view!!.findViewById(R.id.blurView)
val Fragment.editText: TextView get() = view!!.findViewById(R.id.editText)
val Fragment.header1: ClassicsHeader get() = view!!.findViewById(R.id.header1)
val Fragment.refreshLayout1: SmartRefreshLayout get() = view!!.findViewById(R.id.refreshLayout1)
val Fragment.mRecyclerViewNew: RecyclerView get() = view!!.findViewById(R.id.mRecyclerViewNew)
val Fragment.mRecyclerViewOne: RecyclerView get() = view!!.findViewById(R.id.mRecyclerViewOne)
val Fragment.mRecyclerViewTwo: RecyclerView get() = view!!.findViewById(R.id.mRecyclerViewTwo)
val Fragment.name: TextView get() = view!!.findViewById(R.id.name)

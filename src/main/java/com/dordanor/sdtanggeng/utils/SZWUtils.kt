/*
 * Collects stateless helpers for screens. getIntent maps a home entry's type to the activity it
 * opens and gives null for every other type, type "8" included, since category entries travel as a
 * MainEvent. The other helpers style pull-to-refresh, check for a stored sign-in token, draw a
 * rounded tag before a text and shorten large counts.
 */
package com.dordanor.sdtanggeng.utils

import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ReplacementSpan
import android.widget.TextView
import android.widget.Toast
import com.dordanor.sdtanggeng.R
import com.dordanor.sdtanggeng.bean.MainItemBean
import com.dordanor.sdtanggeng.module.goods.GoodsDetailActivity
import com.dordanor.sdtanggeng.module.goods.GoodsShopActivity
import com.dordanor.sdtanggeng.module.search.SearchActivity
import com.dordanor.sdtanggeng.widget.MyWebActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader

object SZWUtils {
    /** The screen a home item opens, or null when its type has none. */
    fun getIntent(context: Context, item: MainItemBean): Intent? = when (item.type) {
        "1" -> Intent(context, GoodsDetailActivity::class.java).putExtra(GoodsDetailActivity.GoodsDetail_Intent_GoodsId, item.id)
        "2" -> Intent(context, MyWebActivity::class.java).putExtra(MyWebActivity.Intent_Url, item.url)
        "3" -> Intent(context, SearchActivity::class.java)
        "4" -> Intent(context, GoodsShopActivity::class.java).putExtra("GoodsShop_Intent_ShopId", item.id)
        else -> null
    }

    /** Styles a pull-to-refresh header and its layout. */
    fun setRefreshAndHeaderCtrl(fragment: Fragment, header: ClassicsHeader, refresh: SmartRefreshLayout) {
        header.text = "正在刷新…"
        // fragment.context is asserted non-null, so this must run while the fragment is attached.
        header.setTextColor(ContextCompat.getColor(fragment.context!!, R.color.MaterialGrey600))
        refresh.setBackgroundColor(ContextCompat.getColor(fragment.context!!, R.color.White))
    }

    /** Sign-in stand-in: logged in when a user token is stored; otherwise says so and answers false. */
    fun checkLogin(context: Context): Boolean {
        // A missing or empty "token" in the private "user" preferences counts as signed out and
        // shows a short toast.
        val login = !context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("token", null).isNullOrEmpty()
        if (!login) Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show()
        return login
    }

    /** Shows [text] in [textSize] sp after a [tip] tag of [tipSize] sp with corners of [radius] px. */
    fun titleTipUtils(context: Context, textView: TextView, tip: String, text: String, tipSize: Float, textSize: Int, radius: Int) {
        // tipSize is in sp: 10 at a scaledDensity of 2.0 gives 20 px text.
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.textSize = tipSize * context.resources.displayMetrics.scaledDensity }
        val tag = object : ReplacementSpan() {
            // The tag is the tip's text width plus one radius on each side: 30 px of text with
            // radius 6 takes 42 px.
            override fun getSize(p: Paint, t: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?) =
                    (paint.measureText(tip) + radius * 2).toInt()

            override fun draw(c: Canvas, t: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, p: Paint) {
                // The span uses its own paint, not the one passed in, so the tag never takes the
                // TextView's size or colours.
                paint.color = ContextCompat.getColor(context, R.color.color_main_green)
                val r = radius.toFloat()
                c.drawRoundRect(RectF(x, top.toFloat(), x + getSize(p, t, start, end, null), bottom.toFloat()), r, r, paint)
                paint.color = Color.WHITE
                c.drawText(tip, x + r, y.toFloat(), paint)
            }
        }
        textView.textSize = textSize.toFloat()
        // Only the tip characters get the span; the rest keeps the view's style at the size set
        // above.
        textView.text = SpannableString("$tip $text").apply { setSpan(tag, 0, tip.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
    }

    /** A count of ten thousand or more in 万, e.g. "25000" gives "2.5万". */
    fun getOverTenThousand(context: Context, count: String): String {
        val n = count.toDoubleOrNull() ?: return count
        // Non-numeric input comes back unchanged, and so does anything under 10000, such as
        // "9999". "12345" gives "1.2万" by one-decimal rounding, using the default locale's decimal
        // separator.
        return if (n < 10000) count else String.format("%.1f万", n / 10000)
    }
}

/*
 * Checks under Robolectric that MainActivity's home RecyclerView lays out its nine rows and that
 * tapping each row opens the right screen. The test uses a 1200dp-tall screen and native graphics.
 * start() calls Shop.start(), builds the activity and hands Shop.waitFor the condition of nine
 * children, so both tests begin with the same filled list. row(i) reaches rows by child index.
 * started() turns the next intent Robolectric recorded into a map of target class name plus every
 * extra, so one assertEquals checks a whole navigation. The tall screen matters because
 * RecyclerView creates child views only for rows inside its bounds.
 */
package com.dordanor.sdtanggeng.module

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ScreenUtils
import com.dordanor.sdtanggeng.R
import com.dordanor.sdtanggeng.Shop
import com.dordanor.sdtanggeng.module.goods.GoodsDetailActivity
import com.dordanor.sdtanggeng.module.goods.GoodsShopActivity
import com.dordanor.sdtanggeng.module.search.SearchActivity
import com.dordanor.sdtanggeng.widget.MyWebActivity
import com.youth.banner.Banner
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.FileOutputStream
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeTest {
    private lateinit var activity: MainActivity
    private lateinit var home: RecyclerView

    @Before
    fun start() {
        Shop.start()
        // setup() takes the activity through create, start, resume and visible, so its views are
        // attached before the wait begins.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home = activity.findViewById(R.id.home)
        // Nine is the row count asserted in startShowsEveryRowType; waiting for all of them keeps
        // a test from seeing a half-filled list.
        Shop.waitFor { home.childCount == 9 }
    }

    /**
     * Child index equals adapter position only while the list is unscrolled, which holds in these
     * tests.
     */
    private fun row(i: Int) = home.getChildAt(i)

    /**
     * nextStartedActivity pops the oldest recorded intent, so each call consumes one navigation;
     * with no intent, or one without extras, this throws instead of returning.
     */
    private fun started(): Map<String, Any?> = shadowOf(activity).nextStartedActivity.let { intent ->
        mapOf("class" to intent.component!!.className) + intent.extras!!.keySet().associateWith { intent.extras!!.get(it) }
    }

    /** The README's start command runs this one: it prints the home screen's texts and saves it as target/start.png. */
    @Test
    fun startShowsEveryRowType() {
        val texts = Shop.texts(home)
        println("Home screen: $texts")
        val root = activity.window.decorView
        // NATIVE graphics mode makes this draw produce real pixels; a bare file name resolves
        // against the JVM working directory.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        FileOutputStream("start.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        // Types 0 to 6 each appear, with type 5 at children 5, 6 and 7; row(7) below is the last
        // of those.
        assertEquals(listOf(0, 1, 2, 3, 4, 5, 5, 5, 6), (0 until 9).map { home.getChildViewHolder(row(it)).itemViewType })
        assertTrue(texts.containsAll(listOf("水果", "粮油", "新人领券", "赣南脐橙", "烟台苹果", "果园直发", "¥ 12.8/斤",
                "有机菠菜", "¥ 30", "黑猪五花肉", "砀山酥梨", "¥ 6.5/斤")))
        // INVISIBLE rather than GONE, so the hidden price still takes its space in the row.
        assertEquals(View.INVISIBLE, row(7).findViewById<View>(R.id.price).visibility)
        // Heights follow screen width with toInt truncation: a 400px-wide screen gives 180px here
        // and 140px for row 3.
        assertEquals((ScreenUtils.getScreenWidth() * 0.45).toInt(), row(0).height)
        assertEquals((ScreenUtils.getScreenWidth() * 0.35).toInt(), row(3).height)
        val density = activity.resources.displayMetrics.density
        // 10dp converted by density, e.g. 20px at density 2.0.
        assertEquals((10 * density).toInt(), (row(3).layoutParams as ViewGroup.MarginLayoutParams).topMargin)
    }

    @Test
    fun clicksOpenTheScreenOfTheItem() {
        (row(0) as Banner).start()
        // The banner was started just before, so the tap reaches the image it is showing; the
        // idleFor at the end advances this same banner.
        row(0).performClick()
        assertEquals(mapOf("class" to GoodsDetailActivity::class.java.name, "GoodsDetail_Intent_GoodsId" to "G1",
                "searchContent" to "红富士苹果"), started())
        row(2).performClick()
        assertEquals(mapOf("class" to MyWebActivity::class.java.name, "Intent_Url" to "http://127.0.0.1:18089/page/notice",
                "Intent_Title" to "新人领券"), started())
        row(3).performClick()
        assertEquals(mapOf("class" to GoodsShopActivity::class.java.name, "GoodsShop_Intent_ShopId" to "S1", "type" to "1",
                "searchContent" to "鲜果坊"), started())
        (row(4) as RecyclerView).getChildAt(1).performClick()
        assertEquals(mapOf("class" to SearchActivity::class.java.name, "searchContent" to "搜索好货"), started())
        // A type 5 row opens goods details directly; row 8 is a nested list whose second child
        // holds G17.
        row(5).performClick()
        assertEquals("G2", started()["GoodsDetail_Intent_GoodsId"])
        (row(8) as RecyclerView).getChildAt(1).performClick()
        assertEquals("G17", started()["GoodsDetail_Intent_GoodsId"])

        // Idling the main looper for 6.5 s runs every callback due in that span, including the
        // banner's posted rotation ticks; the tap after it must open nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6500))
        row(0).performClick()
        // Read from the shadow directly, since started() would throw on a null intent.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}

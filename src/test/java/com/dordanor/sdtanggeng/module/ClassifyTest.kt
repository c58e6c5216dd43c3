/*
 * Drives MainActivity and its GoodsClassifyFragment under Robolectric against the local shop
 * server. A request counts as answered once the loading dialog from OkDialogCallBack has appeared
 * and closed. The tests therefore count dialogs to know how many requests ran, and they wait on
 * the dialogs' state rather than on fixed delays.
 */
package com.dordanor.sdtanggeng.module

import android.os.Looper
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.dordanor.sdtanggeng.R
import com.dordanor.sdtanggeng.Shop
import com.dordanor.sdtanggeng.app.ToolApplication
import com.dordanor.sdtanggeng.bean.CityBean
import com.dordanor.sdtanggeng.bean.MainEvent
import com.dordanor.sdtanggeng.module.goods.GoodsDetailActivity
import com.dordanor.sdtanggeng.module.search.SearchActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ClassifyTest {
    private lateinit var activity: MainActivity
    private lateinit var fragment: GoodsClassifyFragment

    /** Starts the app and waits for the category screen's first goods page. */
    private fun open(early: () -> Unit = {}) {
        Shop.start()
        // The activity is only created and started, so the fragment exists and early can act
        // before postCreate and resume.
        val started = Robolectric.buildActivity(MainActivity::class.java).create().start()
        activity = started.get()
        fragment = activity.supportFragmentManager.fragments[0] as GoodsClassifyFragment
        early() // the categories are asked for and not yet answered
        started.postCreate(null).resume().visible()
        Shop.waitFor { fragment.mGoodsClassifyThreeAdapter.data.isNotEmpty() }
    }

    private fun <T : View> view(id: Int) = activity.findViewById<T>(id)

    private fun goods() = fragment.mGoodsClassifyThreeAdapter.data.map { it.id }

    /**
     * Reads the text colour of row i's cell_tv; colorPrimary marks the selected row.
     */
    private fun color(list: Int, i: Int) = view<RecyclerView>(list).getChildAt(i).findViewById<TextView>(R.id.cell_tv).currentTextColor

    private val primary get() = ContextCompat.getColor(activity, R.color.colorPrimary)

    /** Runs [action] and waits until the request it makes has been answered. */
    private fun request(action: () -> Unit) {
        // Counting first means only a dialog opened by action counts, since ShadowDialog keeps
        // every dialog shown, closed ones too.
        val shown = ShadowDialog.getShownDialogs().size
        action()
        Shop.waitFor { ShadowDialog.getShownDialogs().let { it.size > shown && !it.last().isShowing } }
    }

    /**
     * Sends a bare MotionEvent at (x, y), so a down and an up act as a tap, and added moves make a
     * drag.
     */
    private fun touch(v: View, action: Int, x: Float, y: Float) = v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))

    @Test
    fun levelsLoadTapsReloadAndRowsOpenScreens() {
        open()
        // Shows the category screen so its lists get laid out and have children.
        activity.onMainEvent(MainEvent("8", ""))
        Shop.waitFor { view<RecyclerView>(R.id.mRecyclerViewTwo).childCount > 0 }
        // At start, R1, its second-level categories T11 and T12, and T11's first goods page are
        // loaded, and the name view shows the selected second-level category.
        assertEquals(listOf("R1", "R2", "R3", "R4"), fragment.mGoodsClassifyNewAdapter.data.map { it.id })
        assertEquals(listOf("T11", "T12"), fragment.mGoodsClassifyOneAdapter.data.map { it.id })
        assertEquals(listOf("G1", "G2", "G3", "G4", "G5"), goods())
        assertEquals("苹果梨", view<TextView>(R.id.name).text)
        assertEquals(listOf(primary, primary), listOf(color(R.id.mRecyclerViewNew, 0), color(R.id.mRecyclerViewOne, 0)))
        view<View>(R.id.editText).performClick()
        shadowOf(activity).nextStartedActivity.let {
            assertEquals(SearchActivity::class.java.name, it.component!!.className)
            assertTrue(it.getBooleanExtra("Intent_isShowSoft", false))
        }
        view<RecyclerView>(R.id.mRecyclerViewTwo).getChildAt(0).performClick()
        assertEquals("G1", shadowOf(activity).nextStartedActivity.getStringExtra(GoodsDetailActivity.GoodsDetail_Intent_GoodsId))

        val top = view<RecyclerView>(R.id.mRecyclerViewNew)
        val cell = top.getChildAt(1)
        // Tapping the second top-level cell through touch events, 5 px inside its corner, selects
        // R2.
        touch(top, MotionEvent.ACTION_DOWN, cell.left + 5f, cell.top + 5f)
        touch(top, MotionEvent.ACTION_UP, cell.left + 5f, cell.top + 5f)
        // R2 brings T21 to T23 and the goods of T21, which is only G13, and the selection colour
        // moves to cell 1.
        Shop.waitFor { goods() == listOf("G13") }
        assertEquals(listOf("T21", "T22", "T23"), fragment.mGoodsClassifyOneAdapter.data.map { it.id })
        assertEquals("叶菜", view<TextView>(R.id.name).text)
        assertEquals(primary, color(R.id.mRecyclerViewNew, 1))
        assertNotEquals(primary, color(R.id.mRecyclerViewNew, 0))

        view<RecyclerView>(R.id.mRecyclerViewOne).getChildAt(1).performClick()
        Shop.waitFor { goods() == listOf("G14") }
        assertEquals("根茎", view<TextView>(R.id.name).text)
        assertEquals(listOf(primary, primary), listOf(color(R.id.mRecyclerViewNew, 1), color(R.id.mRecyclerViewOne, 1)))
        assertNotEquals(primary, color(R.id.mRecyclerViewOne, 0))
    }

    @Test
    fun homeCategoryCellSelectsThatCategory() {
        open()
        // The feed's second child is a nested grid whose second cell carries R2.
        val home = view<RecyclerView>(R.id.home)
        (home.getChildAt(1) as RecyclerView).getChildAt(1).performClick()
        Shop.waitFor { goods() == listOf("G13") }
        assertEquals(View.VISIBLE, view<View>(R.id.container).visibility)
        assertEquals("叶菜", view<TextView>(R.id.name).text)
        assertEquals(listOf("T21", "T22", "T23"), fragment.mGoodsClassifyOneAdapter.data.map { it.id })
        val top = view<RecyclerView>(R.id.mRecyclerViewNew)
        // R2 is scrolled to be the first visible top-level row, which is why its colour is read
        // from child 0.
        assertEquals(1, (top.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
        assertEquals(primary, color(R.id.mRecyclerViewNew, 0))
    }

    @Test
    fun endOfListLoadsNextPagesAndPullRefreshesPageOne() {
        open()
        activity.onMainEvent(MainEvent("8", ""))
        val list = view<RecyclerView>(R.id.mRecyclerViewTwo)
        val shown = ShadowDialog.getShownDialogs().size
        // Row 4 is the end of the five-row first page, so one load runs and ten goods are then
        // held.
        request { list.scrollToPosition(4) }
        assertEquals(10, goods().size)
        list.scrollToPosition(9)
        Shop.waitFor { goods().size == 11 }
        list.scrollToPosition(10)
        // pages 2 and 3, then an empty page 4 that ends loading
        Shop.waitFor { ShadowDialog.getShownDialogs().let { it.size == shown + 3 && !it.last().isShowing } }
        assertEquals(4, fragment.currentPage)
        // Scrolling up and back down to row 10 must not ask for anything more: the dialog count
        // stays at three past the start.
        list.scrollToPosition(0)
        Shop.waitFor { list.getChildAdapterPosition(list.getChildAt(0)) == 0 }
        list.scrollToPosition(10)
        Shop.waitFor { list.getChildAdapterPosition(list.getChildAt(list.childCount - 1)) == 10 }
        assertEquals(shown + 3, ShadowDialog.getShownDialogs().size)

        list.scrollToPosition(0)
        // Waits until the list cannot scroll up, so the drag below pulls the header instead of
        // scrolling the list.
        Shop.waitFor { !list.canScrollVertically(-1) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) // the header closes after its last load
        val refresh = view<View>(R.id.refreshLayout1)
        // Down at y 10, moves to 100 and 300, then up: a 290 px drag, which the test expects to
        // trigger a refresh.
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 100f, MotionEvent.ACTION_MOVE to 300f,
                MotionEvent.ACTION_UP to 300f).forEach { touch(refresh, it.first, 50f, it.second) }
        // Refreshing reloads page one alone, so the eleven goods drop back to G1 to G5.
        Shop.waitFor { goods().size == 5 }
        assertEquals(listOf("G1", "G2", "G3", "G4", "G5"), goods())
    }

    @Test
    fun earlyEventsAndAnswersForAnOldSelectionOrAGoneViewAreDropped() {
        // Sends a category event for R1 between start and resume, while the first category
        // requests are still unanswered.
        open { fragment.onMainEvent(MainEvent("8", "R1")) }
        activity.onMainEvent(MainEvent("8", ""))
        Shop.waitFor { ShadowDialog.getShownDialogs().none { it.isShowing } && view<RecyclerView>(R.id.mRecyclerViewOne).childCount > 1 }
        val shown = ShadowDialog.getShownDialogs().size
        fragment.onLoadMoreRequested() // page 2 of T11, then T12 is picked before it answers
        view<RecyclerView>(R.id.mRecyclerViewOne).getChildAt(1).performClick()
        // T12's short page asks for its page 2 too
        Shop.waitFor { ShadowDialog.getShownDialogs().drop(shown).let { it.size == 3 && it.none { d -> d.isShowing } } }
        // Only G12 is left and currentPage is 2, so T11's late page 2 was not added to T12's
        // goods.
        assertEquals(listOf("G12"), goods())
        assertEquals(2, fragment.currentPage)

        // Detaching destroys the fragment's view; request then waits for R2's answer, and the test
        // passes if handling it does not throw.
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        request { fragment.onMainEvent(MainEvent("8", "R2")) } // answered with the view gone
    }

    @Test
    fun storedCityFiltersTheGoods() {
        // Stores city C2 before the app opens, so the first goods page holds only that city's
        // goods, G8 to G11.
        ToolApplication.getAPP(RuntimeEnvironment.getApplication()).boxStore.boxFor(CityBean::class.java).put(CityBean(id = "C2"))
        open()
        assertEquals(listOf("G8", "G9", "G10", "G11"), goods())
    }
}

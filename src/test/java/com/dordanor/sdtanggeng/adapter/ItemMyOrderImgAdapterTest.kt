/*
 * Checks that ItemMyOrderImgAdapter gives each picture address its own row, with an ImageView
 * under id img.
 */
package com.dordanor.sdtanggeng.adapter

import android.app.Activity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import com.dordanor.sdtanggeng.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ItemMyOrderImgAdapterTest {
    @Test
    fun showsEachPictureInItsOwnRow() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(list)
        val adapter = ItemMyOrderImgAdapter()
        adapter.bindToRecyclerView(list)
        // No picture has to load: the test only counts rows and checks the view class.
        adapter.setNewData(listOf("http://127.0.0.1:18089/img/a.png", "http://127.0.0.1:18089/img/b.png"))
        // Measuring and laying out by hand at 320 by 480 makes the RecyclerView create its
        // children without a real frame.
        list.measure(0, 0)
        list.layout(0, 0, 320, 480)
        assertEquals(2, list.childCount)
        (0..1).forEach { assertEquals(ImageView::class.java, list.getChildAt(it).findViewById<ImageView>(R.id.img).javaClass) }
    }
}

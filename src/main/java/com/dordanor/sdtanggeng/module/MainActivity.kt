/*
 * Hosts the home feed and the category fragment in one layout and shows only one at a time. init
 * binds the feed, adds the fragment and asks for home data. A type "8" event swaps to the
 * fragment, and Back swaps back to the feed before it leaves the screen.
 */
package com.dordanor.sdtanggeng.module

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.dordanor.sdtanggeng.DataCtrlClass
import com.dordanor.sdtanggeng.R
import com.dordanor.sdtanggeng.adapter.MainAdapter
import com.dordanor.sdtanggeng.bean.MainBean
import com.dordanor.sdtanggeng.bean.MainEvent
import com.szw.framelibrary.base.BaseActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** The launcher: the home feed, and the category screen that a type "8" [MainEvent] brings up. */
class MainActivity : BaseActivity() {
    val adapter = MainAdapter<MainBean>()

    override fun setInflateId() = R.layout.activity_main

    override fun initToolbar() {}

    override fun init() {
        // Registered here and unregistered in onDestroy, so events stop reaching the activity once
        // it is destroyed.
        EventBus.getDefault().register(this)
        val home = findViewById<RecyclerView>(R.id.home)
        home.layoutManager = LinearLayoutManager(this)
        adapter.bindToRecyclerView(home)
        supportFragmentManager.beginTransaction().add(R.id.container, GoodsClassifyFragment.newInstance()).commit()
        // The answer lands through the callback after init returns; until then the feed is empty.
        DataCtrlClass.homeData(this) { adapter.setNewData(it) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainEvent(event: MainEvent) {
        // Other event types are ignored here.
        if (event.type == "8") showCategories(true)
    }

    private fun showCategories(show: Boolean) {
        findViewById<View>(R.id.container).visibility = if (show) View.VISIBLE else View.GONE
        findViewById<View>(R.id.home).visibility = if (show) View.GONE else View.VISIBLE
    }

    override fun onBackPressed() {
        if (findViewById<View>(R.id.container).visibility == View.VISIBLE) showCategories(false) else super.onBackPressed()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}

/*
 * Fixes the order in which a screen starts: onCreate sets mContext, inflates the layout id, then
 * calls initToolbar and init, so both can already find their views.
 */
package com.szw.framelibrary.base

import android.content.Context
import android.os.Bundle
import android.support.v4.app.FragmentActivity

/**
 * Screens set their layout with [setInflateId], then [initToolbar] and [init] run in that order.
 */
abstract class BaseActivity : FragmentActivity() {
    protected lateinit var mContext: Context

    abstract fun setInflateId(): Int

    abstract fun initToolbar()

    abstract fun init()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        setContentView(setInflateId())
        initToolbar()
        init()
    }
}

/*
 * Gives fragments one setup hook, initView, called from onViewCreated once the view from
 * onCreateView exists.
 */
package com.szw.framelibrary.base

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View

/**
 * Subclasses inflate [rootView] in onCreateView; [initView] runs once the view exists.
 */
abstract class MyBaseFragment : Fragment() {
    var rootView: View? = null

    abstract fun initView()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }
}

/*
 * Starts Fresco and opens the ObjectBox store as the process starts, so boxStore is set before any
 * screen reads it; getAPP simply casts the application.
 */
package com.dordanor.sdtanggeng.app

import android.app.Application
import com.dordanor.sdtanggeng.bean.MyObjectBox
import com.facebook.drawee.backends.pipeline.Fresco
import io.objectbox.BoxStore

open class ToolApplication : Application() {
    lateinit var boxStore: BoxStore

    override fun onCreate() {
        super.onCreate()
        Fresco.initialize(this)
        boxStore = MyObjectBox.builder().androidContext(this).build()
    }

    companion object {
        fun getAPP(app: Application) = app as ToolApplication
    }
}

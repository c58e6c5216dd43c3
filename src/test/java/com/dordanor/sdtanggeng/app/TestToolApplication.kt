/*
 * Puts SoLoader in test mode before the inherited onCreate starts Fresco.
 */
package com.dordanor.sdtanggeng.app

import com.facebook.soloader.SoLoader

/** Robolectric's application: Fresco's native loader runs in test mode. */
class TestToolApplication : ToolApplication() {
    override fun onCreate() {
        SoLoader.setInTestMode()
        super.onCreate()
    }
}

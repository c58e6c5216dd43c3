/*
 * Shows a page given by the intent: a title row from Intent_Title above a WebView loading
 * Intent_Url, both built in code.
 */
package com.dordanor.sdtanggeng.widget

import android.app.Activity
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.smtt.sdk.WebView

/** A web page under its title. */
class MyWebActivity : Activity() {
    companion object {
        const val Intent_Title = "Intent_Title"
        const val Intent_Url = "Intent_Url"
    }

    private lateinit var web: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        web = WebView(this)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = intent.getStringExtra(Intent_Title); textSize = 18f; setPadding(20, 20, 20, 20) })
            addView(web)
        })
        // Without an Intent_Url extra, an empty string is loaded.
        web.loadUrl(intent.getStringExtra(Intent_Url) ?: "")
    }

    override fun onDestroy() {
        // Destroying the WebView with the screen releases it before the activity's own teardown.
        web.destroy()
        super.onDestroy()
    }
}

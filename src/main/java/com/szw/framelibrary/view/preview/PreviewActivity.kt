/*
 * Shows one picture full screen; PREVIEW_INTENT_SHOW_NUM is defined alongside but not read here.
 */
package com.szw.framelibrary.view.preview

import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import com.szw.framelibrary.imageloder.GlideApp

/** Shows the first picture of [PREVIEW_INTENT_IMAGES] full screen. */
class PreviewActivity : Activity() {
    companion object {
        const val PREVIEW_INTENT_IMAGES = "PREVIEW_INTENT_IMAGES"
        const val PREVIEW_INTENT_SHOW_NUM = "PREVIEW_INTENT_SHOW_NUM"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val image = ImageView(this)
        setContentView(image)
        // A missing or empty list gives Glide a null model.
        GlideApp.with(this).load(intent.getStringArrayListExtra(PREVIEW_INTENT_IMAGES)?.firstOrNull()).into(image)
    }
}

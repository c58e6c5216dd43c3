package com.szw.framelibrary.imageloder

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

/** Glide's processor generates GlideApp in this package from this module. */
@GlideModule
class FrameGlideModule : AppGlideModule()

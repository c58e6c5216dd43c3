package com.dordanor.sdtanggeng.module.goods

import android.app.Activity

/** Only opened by this part of the app: what it shows lies outside it. */
class CommentListActivity : Activity()

package com.dordanor.sdtanggeng.module.search

import android.app.Activity

/** Only opened by this part of the app: what it shows lies outside it. */
class SearchActivity : Activity()

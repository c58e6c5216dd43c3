package com.dordanor.sdtanggeng.module

import android.app.Activity

/** Only opened by this part of the app: what it shows lies outside it. */
class CartActivity : Activity()

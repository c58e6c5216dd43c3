/*
 * Wraps each OkGo request with a progress dialog from onStart to onFinish and parses the body with
 * Gson.
 */
package com.dordanor.sdtanggeng.utils.okgo

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import com.google.gson.Gson
import com.lzy.okgo.callback.AbsCallback
import java.lang.reflect.ParameterizedType

/** Reads the JSON answer as the subclass's type argument; a loading dialog shows while it runs. */
abstract class OkDialogCallBack<T>(private val context: Context) : AbsCallback<T>() {
    private var dialog: Dialog? = null

    override fun onStart() {
        // Only a live Activity can host the dialog; other contexts run without one.
        if (context is Activity && !context.isFinishing) dialog = ProgressDialog.show(context, null, "加载中…")
    }

    override fun onFinish() {
        dialog?.dismiss()
    }

    /**
     * Reads the first type argument of the runtime class's direct superclass, which must therefore
     * be concrete.
     */
    override fun convertResponse(response: okhttp3.Response): T =
            Gson().fromJson(response.body()!!.string(), (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0])
}

// Stand-in for OkGo 3.x, over OkHttp.
package com.lzy.okgo.request

import android.os.Handler
import android.os.Looper
import com.lzy.okgo.callback.AbsCallback
import com.lzy.okgo.model.Response
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/**
 * This is a plain OkHttpClient with OkHttp's default timeouts, unlike OkGo's shared client, which
 * defaults to 60 seconds.
 */
private val client = OkHttpClient()

class PostRequest<T>(private val url: String) {
  private val form = FormBody.Builder()
  private var tag: Any? = null

  fun tag(tag: Any): PostRequest<T> = apply { this.tag = tag }
  fun params(params: Map<String, String>): PostRequest<T> = apply { params.forEach { (k, v) -> form.add(k, v) } }

  fun execute(callback: AbsCallback<T>) {
    callback.onStart()
    fun done(body: T?, e: Throwable?) = Handler(Looper.getMainLooper()).post {
      if (e == null) callback.onSuccess(Response(body)) else callback.onError(Response(null, e))
      callback.onFinish()
    }
    client.newCall(Request.Builder().url(url).tag(tag).post(form.build()).build()).enqueue(object : Callback {
      override fun onFailure(call: Call, e: IOException) { done(null, e) }
      override fun onResponse(call: Call, response: okhttp3.Response) {
        try { done(response.use(callback::convertResponse), null) } catch (e: Exception) { done(null, e) }
      }
    })
  }
}

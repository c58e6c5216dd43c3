// Stand-in for OkGo 3.x, over OkHttp.
package com.lzy.okgo.model

class Response<T>(private val body: T?, val exception: Throwable? = null) {
  @Suppress("UNCHECKED_CAST")
  fun body(): T = body as T
}

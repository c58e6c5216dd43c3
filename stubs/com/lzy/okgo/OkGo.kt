// Stand-in for OkGo 3.x, over OkHttp.
package com.lzy.okgo

import com.lzy.okgo.request.PostRequest

object OkGo {
  fun <T> post(url: String): PostRequest<T> = PostRequest(url)
}

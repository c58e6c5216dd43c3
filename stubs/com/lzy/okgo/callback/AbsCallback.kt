// Stand-in for OkGo 3.x, over OkHttp.
package com.lzy.okgo.callback

import com.lzy.okgo.model.Response

abstract class AbsCallback<T> {
  open fun onStart() {}
  abstract fun onSuccess(response: Response<T>)
  open fun onError(response: Response<T>) {}
  open fun onFinish() {}
  abstract fun convertResponse(response: okhttp3.Response): T
}

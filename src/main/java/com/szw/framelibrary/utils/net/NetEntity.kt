/*
 * Gson fills this wrapper from each answer; missing fields keep 0 or null.
 */
package com.szw.framelibrary.utils.net

/** The server's answer: code 200 is success, data is the payload. */
class NetEntity<T> {
    var code = 0
    var msg: String? = null
    var data: T? = null
}

/*
 * Turns each server call into one POST whose form fields are the given map, tagged with the
 * calling context. The callback gets either the answer's data or null, so callers never see the
 * NetEntity wrapper or its code. Every request goes through OkDialogCallBack, which shows the
 * loading dialog and parses the JSON.
 */
package com.dordanor.sdtanggeng

import android.content.Context
import com.dordanor.sdtanggeng.bean.CouponBean
import com.dordanor.sdtanggeng.bean.GoodsBean
import com.dordanor.sdtanggeng.bean.MainBean
import com.dordanor.sdtanggeng.bean.SpecBean
import com.dordanor.sdtanggeng.config.Urls
import com.dordanor.sdtanggeng.utils.okgo.OkDialogCallBack
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.szw.framelibrary.utils.net.NetEntity

/** Server requests: each calls back with the answer's data, or null when it is not 200 or fails. */
object DataCtrlClass {
    fun homeData(context: Context, back: (List<MainBean>?) -> Unit) = post(context, Urls.home, mapOf(), back)

    fun goodsDetailData(context: Context, id: String, back: (GoodsBean?) -> Unit) =
            post(context, Urls.goodsDetail, mapOf("id" to id), back)

    /** The goods' specs. */
    fun goodsClassifyData(context: Context, id: String, back: (List<SpecBean>?) -> Unit) =
            post(context, Urls.goodsSpec, mapOf("id" to id), back)

    fun couponListData(context: Context, shopId: String, back: (List<CouponBean>?) -> Unit) =
            post(context, Urls.couponList, mapOf("shopId" to shopId), back)

    /** Sets (collect "1") or clears (collect "0") a favourite. */
    fun editFavoriteData(context: Context, id: String, type: String, collect: String, back: (Any?) -> Unit) =
            post(context, Urls.editFavorite, mapOf("id" to id, "type" to type, "collect" to collect), back)

    /**
     * Inline with a reified T, so each caller gets its own copy of the anonymous callback, and
     * that copy's generic superclass names the concrete NetEntity type; OkDialogCallBack reads
     * that type back to parse the body.
     */
    private inline fun <reified T> post(context: Context, url: String, params: Map<String, String>, crossinline back: (T?) -> Unit) {
        OkGo.post<NetEntity<T>>(url).tag(context).params(params).execute(object : OkDialogCallBack<NetEntity<T>>(context) {
            // Any other code, such as 404, reaches the caller as null, the same as a failed
            // request.
            override fun onSuccess(response: Response<NetEntity<T>>) = back(if (response.body().code == 200) response.body().data else null)

            override fun onError(response: Response<NetEntity<T>>) = back(null)
        })
    }
}

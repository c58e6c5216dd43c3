/*
 * Derives every endpoint from one host, so all requests move together when the host changes.
 */
package com.dordanor.sdtanggeng.config

object Urls {
    /** The shop server's address: the system property "shop.server", this machine by default. */
    private val host: String = System.getProperty("shop.server") ?: "http://127.0.0.1:18089/"
    /**
     * These addresses are fixed when Urls is first used; setting the property afterwards changes
     * nothing.
     */
    val home = host + "home"
    val rootCate = host + "rootCate"
    val subCate = host + "subCate"
    val goodsTypeList = host + "goodsTypeList"
    val goodsDetail = host + "goodsDetail"
    val goodsSpec = host + "goodsSpec"
    val couponList = host + "couponList"
    val editFavorite = host + "editFavorite"

    /** The goods' details page; the goods id is appended. */
    fun getGoodsInfoDetails() = host + "goodsInfoDetails/"
}

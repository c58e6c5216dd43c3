/*
 * A goods' shop as shown on its detail; the three scores are private and come out through their
 * getters as raw strings.
 */
package com.dordanor.sdtanggeng.bean

/** The shop of a goods, with its scores for description, service and delivery. */
class ShopBean(var id: String = "", var header: String = "", var name: String = "", var goodsCount: String = "",
               var fansCount: String = "", private val msScore: String = "", private val fwScore: String = "",
               private val fhScore: String = "") {
    fun getMSScore() = msScore

    fun getFWScore() = fwScore

    fun getFHScore() = fhScore
}

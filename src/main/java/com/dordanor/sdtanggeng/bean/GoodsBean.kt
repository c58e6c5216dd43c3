/*
 * Holds one goods' detail, with every number kept as a string; because each parameter has a
 * default, the class also gets a no-argument constructor. The flags stay private behind is-methods
 * that return the raw string, not a Boolean, and only collect can change, to follow a favourite
 * toggle.
 */
package com.dordanor.sdtanggeng.bean

/** A goods' detail; the flags are "1" for yes and "0" for no. */
class GoodsBean(var id: String = "", var name: String = "", var describe: String = "", var price: String = "",
                var marketprice: String = "", var unit: String? = "", var freight: String = "", var saleCount: String = "",
                var stock: String = "", var couponCount: String = "", var judgeCount: String = "0",
                var judges: List<CommentBean> = listOf(), var imgUrls: List<String> = listOf(),
                var marks: List<String> = listOf(), var shop: ShopBean = ShopBean(), private var collect: String = "0",
                private val self: String = "0", private val haveRank: String = "0", private val delete: String = "0") {
    fun isCollect() = collect

    fun setCollect(collect: String) {
        this.collect = collect
    }

    fun isSelf() = self

    fun isHaveRank() = haveRank

    fun isDelete() = delete
}

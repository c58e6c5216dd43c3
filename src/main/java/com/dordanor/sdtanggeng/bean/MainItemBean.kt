package com.dordanor.sdtanggeng.bean

/**
 * An entry of a home row. [type] picks its target: "1" goods [id], "2" web page [url], "3" search,
 * "4" shop [id], "8" top-level category [id]; anything else has none.
 */
class MainItemBean(var id: String = "", var type: String = "", var title: String = "", var subhead: String = "",
                   var imgUrl: String = "", var price: String = "", var unit: String = "", var url: String = "") {
    /** The marquee shows this. */
    override fun toString() = title
}

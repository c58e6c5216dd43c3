package com.dordanor.sdtanggeng.bean

/** A top- or second-level goods category. */
class GoodsClassifyOneBean(var id: String = "", var name: String = "", var imgUrl: String = "")

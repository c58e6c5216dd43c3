package com.dordanor.sdtanggeng.bean

/** A goods row of a category's list. */
class GoodsNewClassBean(var id: String = "", var name: String = "", var imgUrl: String = "", var price: String = "", var unit: String = "")

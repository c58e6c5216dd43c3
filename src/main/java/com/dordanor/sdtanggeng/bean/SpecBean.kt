package com.dordanor.sdtanggeng.bean

/** A spec the goods is sold in. */
class SpecBean(var id: String = "", var name: String = "", var price: String = "")

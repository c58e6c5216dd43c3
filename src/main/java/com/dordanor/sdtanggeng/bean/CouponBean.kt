/*
 * A shop coupon; CouponPop shows its name, one row each.
 */
package com.dordanor.sdtanggeng.bean

class CouponBean(var id: String = "", var name: String = "")

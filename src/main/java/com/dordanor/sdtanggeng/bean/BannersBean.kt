/*
 * One banner slide's picture address, read by BannerImageLoader.
 */
package com.dordanor.sdtanggeng.bean

class BannersBean(val url: String)

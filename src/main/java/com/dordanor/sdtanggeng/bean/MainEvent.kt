package com.dordanor.sdtanggeng.bean

/** Posted by a home 4-cell grid click; type "8" selects the top-level category [id]. */
class MainEvent(val type: String, val id: String)

package com.dordanor.sdtanggeng.bean

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/** The chosen city; its [id] filters the category goods. */
@Entity
class CityBean(@Id var boxId: Long = 0, var id: String = "", var name: String = "")

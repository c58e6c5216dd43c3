package com.dordanor.sdtanggeng.adapter

/** A cell of the home 3-cell grid. */
class MainType4Adapter<T> : MainType1Adapter<T>()

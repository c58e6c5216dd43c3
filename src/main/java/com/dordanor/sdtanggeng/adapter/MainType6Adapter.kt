package com.dordanor.sdtanggeng.adapter

/** A cell of the home 2-cell grid. */
class MainType6Adapter<T> : MainType1Adapter<T>()

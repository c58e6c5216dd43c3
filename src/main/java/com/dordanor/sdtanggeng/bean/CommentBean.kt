/*
 * One goods comment: author name and text, empty by default.
 */
package com.dordanor.sdtanggeng.bean

class CommentBean(var name: String = "", var content: String = "")

/*
 * Fills the platform's two-line list item with a comment's author on the first line and its text
 * on the second; the type parameter lets lists of any CommentBean subtype bind directly.
 */
package com.dordanor.sdtanggeng.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dordanor.sdtanggeng.bean.CommentBean

/** A comment row: who wrote it, and what. */
class GoodsCommentAdapter<T : CommentBean> : BaseQuickAdapter<T, BaseViewHolder>(android.R.layout.simple_list_item_2, null) {
    override fun convert(helper: BaseViewHolder, item: T) {
        helper.itemView.findViewById<TextView>(android.R.id.text1).text = item.name
        helper.itemView.findViewById<TextView>(android.R.id.text2).text = item.content
    }
}

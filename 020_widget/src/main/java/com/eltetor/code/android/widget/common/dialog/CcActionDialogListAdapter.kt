/*
 * Lists dialog items in one row layout. Each row shows an item's name, its value as a subtitle and
 * a tick when the item is selected.
 */
package com.eltetor.code.android.widget.common.dialog

import android.view.View
import com.eltetor.code.android.widget.R
import com.eltetor.code.android.widget.common.CcItemWidget
import com.eltetor.code.android.widget.common.list.CcRecyclerAdapter
import com.eltetor.code.android.widget.common.list.CcViewHolder

/**
 * 适配器：对话框-列表（简单）
 */
class CcActionDialogListAdapter(list: List<CcActionDialogListItem>) : CcRecyclerAdapter<CcActionDialogListItem>(list) {

    override fun getItemViewType(position: Int, data: CcActionDialogListItem): Int {
        // The layout id serves as the view type, so all rows share one type.
        return R.layout.cc_widget_dialog_list_simple_item
    }

    override fun onCreateViewHolder(container: View, viewType: Int): CcViewHolder<CcActionDialogListItem> {
        return object : CcViewHolder<CcActionDialogListItem>(container) {

            override fun onBind(data: CcActionDialogListItem) {
                // The widget is looked up on every bind, not cached in the holder.
                val itemWidget = itemView.findViewById<CcItemWidget>(R.id.cc_item_widget)
                itemWidget.setTitle(data.name)
                // The subtitle is always made visible, even when the value is empty.
                itemWidget.setSubtitleVisible(true)
                itemWidget.setSubtitle(data.value)
                // Only selected items show the tick. The drawable is set whether or not it is
                // visible.
                itemWidget.setImageVisible(data.isSelected)
                itemWidget.setImageDrawable(R.drawable.cc_widget_correct_white_normal_icon)
            }
        }
    }
}

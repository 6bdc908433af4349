/*
 * Binds one list item into a CcItemWidget: the name as title, the value as an always-visible
 * subtitle, and a check image shown only for a selected item.
 */
package com.eltetor.code.android.widget.common.dialog

import android.view.View
import com.eltetor.code.android.widget.common.CcItemWidget
import com.eltetor.code.android.widget.common.list.CcViewHolder
import com.eltetor.code.android.widget.commonpopup.R

class SimpleListItemViewHolder(container: View) :
    CcViewHolder<CcActionDialogListItem>(container) {

    override fun onBind(data: CcActionDialogListItem) {
        // The widget is looked up on every bind rather than cached in the holder.
        val itemWidget = itemView.findViewById<CcItemWidget>(R.id.cc_item_widget)

        itemWidget.setTitle(data.name)

        itemWidget.setSubtitleVisible(true)
        itemWidget.setSubtitle(data.value)

        itemWidget.setImageVisible(data.isSelected)
        itemWidget.setImageDrawable(R.drawable.cc_widget_correct_white_normal_icon)
    }
}

/*
 * Recycler adapter for a dialog's simple list, where every item is bound by
 * SimpleListItemViewHolder; a null list becomes an empty mutable one.
 */
package com.eltetor.code.android.widget.common.dialog

import android.view.View
import com.eltetor.code.android.widget.common.list.CcRecyclerAdapter
import com.eltetor.code.android.widget.common.list.CcViewHolder
import com.eltetor.code.android.widget.commonpopup.R

class SimpleListAdapter(items: MutableList<CcActionDialogListItem>?) :
    CcRecyclerAdapter<CcActionDialogListItem>(items ?: mutableListOf()) {

    override fun getItemViewType(position: Int, data: CcActionDialogListItem): Int {
        // The layout resource id serves as the single view type for all positions.
        return R.layout.cc_widget_dialog_list_simple_item
    }

    override fun onCreateViewHolder(
        container: View, viewType: Int
    ): CcViewHolder<CcActionDialogListItem> {
        return SimpleListItemViewHolder(container)
    }
}

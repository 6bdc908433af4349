/*
 * Forwards list item events to the dialog's list attribute callbacks, passing the stored
 * SimpleListAdapter instead of the adapter the event came from.
 */
package com.eltetor.code.android.widget.common.dialog

import com.eltetor.code.android.widget.common.list.CcAdapterListener
import com.eltetor.code.android.widget.common.list.CcRecyclerAdapter
import com.eltetor.code.android.widget.common.list.CcViewHolder

internal class ListItemListener(
    private val attrs: CcActionDialogActionListAttributeSet, private val ccAdapter: SimpleListAdapter
) : CcAdapterListener<CcActionDialogListItem> {

    override fun onItemClick(
        adapter: CcRecyclerAdapter<CcActionDialogListItem>, holder: CcViewHolder<*>, data: CcActionDialogListItem
    ) {
        // The click callback gets the same holder and item that the adapter reported.
        attrs.itemClick.invoke(ccAdapter, holder, data)
    }

    override fun onItemLongClick(
        adapter: CcRecyclerAdapter<CcActionDialogListItem>, holder: CcViewHolder<*>, data: CcActionDialogListItem
    ): Boolean {
        // The long-click callback's Boolean result is returned unchanged to the adapter.
        return attrs.itemLongClick.invoke(ccAdapter, holder, data)
    }
}

/*
 * Open listener whose clicks do nothing and whose long clicks return false, leaving them
 * unconsumed, so subclasses override only the handlers they need.
 */
package com.eltetor.code.android.widget.common.list

open class CcAdapterListenerImpl<Data> : CcAdapterListener<Data> {

    override fun onItemClick(adapter: CcRecyclerAdapter<Data>, holder: CcViewHolder<*>, data: Data) {}

    override fun onItemLongClick(adapter: CcRecyclerAdapter<Data>, holder: CcViewHolder<*>, data: Data) = false

}

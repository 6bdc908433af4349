/*
 * Receives item clicks and long clicks with the adapter, holder and bound item; a long click
 * returns whether it was consumed.
 */
package com.eltetor.code.android.widget.common.list

interface CcAdapterListener<Data> {

    fun onItemClick(adapter: CcRecyclerAdapter<Data>, holder: CcViewHolder<*>, data: Data)

    fun onItemLongClick(adapter: CcRecyclerAdapter<Data>, holder: CcViewHolder<*>, data: Data): Boolean

}

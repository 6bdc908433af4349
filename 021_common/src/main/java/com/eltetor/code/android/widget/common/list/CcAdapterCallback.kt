/*
 * Contract through which a holder hands new data for its item back to the adapter.
 */
package com.eltetor.code.android.widget.common.list

interface CcAdapterCallback<Data> {

    fun update(data: Data, holder: CcViewHolder<Data>)

}

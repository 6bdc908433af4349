/*
 * Open no-op update callback, so subclasses override only what they need.
 */
package com.eltetor.code.android.widget.common.list

open class CcAdapterCallbackImpl<Data> : CcAdapterCallback<Data> {

    override fun update(data: Data, holder: CcViewHolder<Data>) {}

}

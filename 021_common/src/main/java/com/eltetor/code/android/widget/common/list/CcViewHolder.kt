/*
 * Base list holder: bind stores the item and then hands it to the subclass's onBind, while
 * updateData forwards a new item and this holder to a replaceable adapter callback.
 */
package com.eltetor.code.android.widget.common.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * @Description
 * 本类功能描述：继承RecyclerView的ViewHolder，并定义接口绑定数据
 */


abstract class CcViewHolder<Data>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    protected var mData: Data? = null
    protected var mCallback: CcAdapterCallback<Data> = CcAdapterCallbackImpl()

    fun bind(data: Data) {
        // Stored before onBind so that subclasses can already read mData there.
        mData = data
        onBind(data)
    }

    protected abstract fun onBind(data: Data)

    /**
     * 状态更新
     *
     * @param data 新的数据
     */

    fun updateData(data: Data) {
        mCallback.update(data, this)
    }

    /**
     * 设置回调
     *
     * @param callback 传递的回调
     */

    fun setAdapterCallback(callback: CcAdapterCallback<Data>) {
        mCallback = callback
    }
}

package com.eltetor.code.android.widget.common.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 抽象类：CcViewHolder
 *
 * 该类是RecyclerView.ViewHolder的子类，用于展示不同类型的数据（Data）。
 * 通过泛型实现，可以在子类中特化为特定数据类型的ViewHolder。
 *
 * @param itemView 列表项视图，即RecyclerView中每个项对应的View。
 */
abstract class CcViewHolder<Data>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    // 用于保存当前ViewHolder所对应的数据。
    protected var mData: Data? = null

    // 用于执行Adapter回调的接口，实现与列表项交互的逻辑。
    protected var mCallback: CcAdapterCallback<Data> = CcAdapterCallbackImpl()

    /**
     * 绑定数据到ViewHolder。
     *
     * @param data 需要展示的数据。
     * 该方法将数据绑定到ViewHolder，并调用onBind方法进行视图数据的绑定。
     */
    fun bind(data: Data) {
        // mData is set before onBind so that onBind implementations can read the current item from
        // it.
        mData = data
        onBind(data)
    }

    /**
     * 当Adapter数据被更新时，ViewHolder调用此方法来更新数据。
     *
     * @param data 新的数据。
     * 该方法通过callback回调接口来实现数据的更新，适用于需要与Adapter交互的场景。
     */
    fun updateData(data: Data) {
        // This does not change mData or the view directly; by default the callback does nothing,
        // and only after the adapter calls setAdapterCallback does the list entry change and the
        // item rebind.
        mCallback.update(data, this)
    }

    /**
     * 设置Adapter回调接口。
     *
     * @param callback 用于执行Adapter操作的回调接口。
     * 该方法用于设置与Adapter交互的回调接口，通常在Adapter创建ViewHolder时调用。
     */
    fun setAdapterCallback(callback: CcAdapterCallback<Data>) {
        // CcRecyclerAdapter calls this for every holder it creates; a holder made elsewhere keeps
        // the no-op callback.
        mCallback = callback
    }

    /**
     * 抽象方法：绑定数据到视图。
     *
     * @param data 需要展示的数据。
     * 具体实现中，子类需要重写此方法，以将数据绑定到每个项的视图上。
     */
    protected abstract fun onBind(data: Data)

}

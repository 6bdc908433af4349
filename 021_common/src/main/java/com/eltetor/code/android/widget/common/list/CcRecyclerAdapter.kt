/*
 * Generic RecyclerView adapter that keeps its own copy of the items and sends clicks to a
 * replaceable listener. Subclasses return a layout id per item as the view type and build a holder
 * from the inflated view. The adapter tags each view with its holder and registers itself as that
 * view's click, long-click and update callback. Add and update send precise change notifications,
 * while clear and replace redraw everything.
 */
package com.eltetor.code.android.widget.common.list

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.eltetor.code.android.widget.common.R
import java.util.ArrayList

@SuppressLint("NotifyDataSetChanged")
@Suppress("unused")
abstract class CcRecyclerAdapter<Data>(
    dataList: List<Data> = ArrayList(),
    listener: CcAdapterListener<Data> = CcAdapterListenerImpl()
) : RecyclerView.Adapter<CcViewHolder<Data>>(), View.OnClickListener, View.OnLongClickListener, CcAdapterCallback<Data> {

    private val mDataList = ArrayList<Data>()
    private var mListener: CcAdapterListener<Data> = CcAdapterListenerImpl()

    init {
        mDataList.addAll(dataList)
        mListener = listener
    }

    /**
     * The returned value is inflated directly as the layout, so it must be a valid layout id.
     */
    @LayoutRes
    protected abstract fun getItemViewType(position: Int, data: Data): Int

    protected abstract fun onCreateViewHolder(container: View, viewType: Int): CcViewHolder<Data>

    override fun getItemViewType(position: Int) =
        getItemViewType(position, mDataList[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CcViewHolder<Data> {
        val inflater = LayoutInflater.from(parent.context)
        val container = inflater.inflate(viewType, parent, false)
        val holder = onCreateViewHolder(container, viewType)
        // The tag lets the shared onClick and onLongClick find the holder of the tapped view.
        container.setTag(R.id.tag_cc_recycler_adapter_holder, holder)
        container.setOnClickListener(this)
        container.setOnLongClickListener(this)
        holder.setAdapterCallback(this)
        return holder
    }

    override fun onBindViewHolder(holder: CcViewHolder<Data>, position: Int) {
        holder.bind(mDataList[position])
    }

    override fun getItemCount() = mDataList.size

    fun add(data: Data) {
        mDataList.add(data)
        notifyItemInserted(mDataList.size - 1)
    }

    /**
     * Appends at the end: with [a, b], add(c, d) gives startPos 2 and reports two items inserted
     * from position 2.
     */
    fun add(vararg dataList: Data) {
        if (dataList.isEmpty()) {
            return
        }
        val startPos = mDataList.size
        mDataList.addAll(dataList)
        notifyItemRangeInserted(startPos, dataList.size)
    }

    fun add(dataList: Collection<Data>?) {
        if (dataList == null || dataList.isEmpty()) {
            return
        }
        val startPos = mDataList.size
        mDataList.addAll(dataList)
        notifyItemRangeInserted(startPos, dataList.size)
    }

    fun clear() {
        mDataList.clear()
        notifyDataSetChanged()
    }

    /**
     * A null or empty list leaves the current items in place rather than clearing them; clear does
     * that.
     */
    fun replace(dataList: Collection<Data>?) {
        if (dataList == null || dataList.isEmpty()) {
            return
        }
        mDataList.clear()
        mDataList.addAll(dataList)
        notifyDataSetChanged()
    }

    /**
     * Returns the live backing list, not a copy, and changes made through it send no notification.
     */
    fun getData(): MutableList<Data> {
        return mDataList
    }

    fun setAdapterListener(adapterListener: CcAdapterListener<Data>) {
        mListener = adapterListener
    }

    /**
     * Replaces the item at the holder's current position; a negative position means the holder is
     * no longer bound, so nothing changes.
     */
    override fun update(data: Data, holder: CcViewHolder<Data>) {
        val pos = holder.adapterPosition
        if (pos < 0) {
            return
        }
        mDataList.removeAt(pos)
        mDataList.add(pos, data)
        notifyItemChanged(pos)
    }

    override fun onClick(v: View) {
        val viewHolder = v.getTag(R.id.tag_cc_recycler_adapter_holder) as CcViewHolder<*>
        val position = viewHolder.adapterPosition
        // The holder may no longer be bound to an item (e.g. during removal)
        if (position < 0) {
            return
        }
        mListener.onItemClick(this, viewHolder, mDataList[position])
    }

    override fun onLongClick(v: View): Boolean {
        val viewHolder = v.getTag(R.id.tag_cc_recycler_adapter_holder) as CcViewHolder<*>
        val position = viewHolder.adapterPosition
        if (position < 0) {
            return false
        }
        return mListener.onItemLongClick(this, viewHolder, mDataList[position])
    }

}

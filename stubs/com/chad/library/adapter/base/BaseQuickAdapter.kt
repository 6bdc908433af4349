// Stand-in for BaseRecyclerViewAdapterHelper 3.x (not served by the registry): only the members
// this code base calls, doing the adapter work on RecyclerView.
package com.chad.library.adapter.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseQuickAdapter<T, VH : BaseViewHolder>(
    @LayoutRes private val layoutResId: Int,
    data: MutableList<T>? = null
) : RecyclerView.Adapter<VH>() {

    var data: MutableList<T> = data ?: arrayListOf()
        internal set

    lateinit var context: Context
        private set

    private var onItemClickListener: OnItemClickListener? = null
    private var onItemLongClickListener: OnItemLongClickListener? = null
    private var onItemChildClickListener: OnItemChildClickListener? = null
    /**
     * This listener is stored but never attached to any view, and there is no
     * addChildLongClickViewIds; the library calls it for child views registered that way.
     */
    private var onItemChildLongClickListener: OnItemChildLongClickListener? = null
    private val childClickViewIds = LinkedHashSet<Int>()

    protected abstract fun convert(holder: VH, item: T)

    private var emptyView: View? = null

    private fun showsEmptyView() = data.isEmpty() && emptyView != null

    /**
     * 数据为空时显示的视图
     */
    fun setEmptyView(view: View) {
        emptyView = view
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = if (showsEmptyView()) 1 else data.size

    override fun getItemViewType(position: Int): Int = if (showsEmptyView()) EMPTY_VIEW else 0

    fun getItem(position: Int): T = data[position]

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        context = parent.context
        if (viewType == EMPTY_VIEW) {
            val empty = emptyView!!
            (empty.parent as? ViewGroup)?.removeView(empty)
            return BaseViewHolder(empty) as VH
        }
        // A VH subclass is never created here, only a plain BaseViewHolder cast to VH, unlike the
        // library, which instantiates the subclass by reflection.
        val holder = BaseViewHolder(LayoutInflater.from(context).inflate(layoutResId, parent, false)) as VH
        holder.itemView.setOnClickListener { v ->
            position(holder)?.let { onItemClickListener?.onItemClick(this, v, it) }
        }
        holder.itemView.setOnLongClickListener { v ->
            position(holder)?.let { onItemLongClickListener?.onItemLongClick(this, v, it) } ?: false
        }
        childClickViewIds.forEach { id ->
            holder.itemView.findViewById<View>(id)?.setOnClickListener { v ->
                position(holder)?.let { onItemChildClickListener?.onItemChildClick(this, v, it) }
            }
        }
        return holder
    }

    private fun position(holder: VH): Int? =
        holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (showsEmptyView()) return
        convert(holder, getItem(position))
    }

    /**
     * 替换全部数据并刷新
     */
    open fun setList(list: Collection<T>?) {
        if (list !== data) {
            data.clear()
            list?.let { data.addAll(it) }
        }
        notifyDataSetChanged()
    }

    fun addChildClickViewIds(@IdRes vararg viewIds: Int) {
        childClickViewIds.addAll(viewIds.toList())
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    fun setOnItemLongClickListener(listener: OnItemLongClickListener?) {
        onItemLongClickListener = listener
    }

    fun setOnItemChildClickListener(listener: OnItemChildClickListener?) {
        onItemChildClickListener = listener
    }

    fun setOnItemChildLongClickListener(listener: OnItemChildLongClickListener?) {
        onItemChildLongClickListener = listener
    }

    companion object {
        const val EMPTY_VIEW = 0x10000555
    }
}

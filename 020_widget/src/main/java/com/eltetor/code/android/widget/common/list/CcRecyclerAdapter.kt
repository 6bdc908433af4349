package com.eltetor.code.android.widget.common.list

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.eltetor.code.android.widget.R

/**
 * 自定义RecyclerView适配器
 * 该类继承自[RecyclerView.Adapter]，用于展示和管理数据集合
 * 它简化了适配器的创建过程，提供了点击事件监听、数据更新等功能
 *
 * @param Data 适配器中使用的数据类型
 * @param dataList 初始数据集合，默认为空列表
 * @param listener 适配器的监听器，用于处理点击事件等，默认为实现类的实例
 */
@SuppressLint("NotifyDataSetChanged")
abstract class CcRecyclerAdapter<Data>(
    dataList: List<Data> = listOf(),
    listener: CcAdapterListener<Data> = CcAdapterListenerImpl()
) : RecyclerView.Adapter<CcViewHolder<Data>>(),
    View.OnClickListener,View.OnLongClickListener,
    CcAdapterCallback<Data>{

    // 可变的数据列表，存储适配器展示的数据
    private val mDataList: MutableList<Data> = mutableListOf()

    // 适配器的监听器，用于处理点击事件等
    private var mListener: CcAdapterListener<Data> = CcAdapterListenerImpl()

    /**
     * 初始化适配器，将初始数据集合添加到mDataList中，
     * 并设置监听器mListener
     */
    init {
        // 将初始数据集合添加到mDataList中
        mDataList.addAll(dataList)
        // 设置监听器
        mListener = listener
    }

    /**
     * 获取指定位置的item视图类型
     * @param position 视图项的位置
     * @return 返回指定位置项的视图类型，通常是一个布局资源ID
     */
    override fun getItemViewType(position: Int): Int {
        // 根据位置获取对应的数据项
        val data = mDataList[position]
        // 调用另一个方法获取并返回该数据项的视图类型
        return getItemViewType(position, data)
    }

    /**
     * 根据位置获取数据项的视图类型
     * @param position 数据项的位置
     * @param data 数据项的对象
     * @return 返回数据项的视图类型，通常是一个布局资源ID
     */
    @LayoutRes
    protected abstract fun getItemViewType(position: Int, data: Data): Int

    /**
     * 创建新的ViewHolder实例
     *
     * 通过LayoutInflater查找并创建一个新的视图，该视图将作为列表项的容器
     * 然后创建一个与该视图关联的ViewHolder实例，并将ViewHolder作为标签保存在视图中
     *
     * @param parent 列表项的父视图组，该参数必须非空
     * @param viewType 视图类型，用于区分不同类型的列表项
     * @return 返回创建的CcViewHolder实例，用于管理列表项的视图和数据绑定
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CcViewHolder<Data> {
        // 获取LayoutInflater实例，用于膨胀列表项的布局
        val inflater = LayoutInflater.from(parent.context)
        // 膨胀列表项的布局，attachToRoot参数为false，表示不立即添加到父视图中
        val container = inflater.inflate(viewType, parent, false)
        // 调用onCreateViewHolder方法创建ViewHolder实例，该方法接受视图根布局和ViewType作为参数
        val holder = onCreateViewHolder(container, viewType)
        // 将创建的ViewHolder实例设置为视图的标签，以便于后续访问
        container.setTag(R.id.tag_recycler_adapter_holder, holder)
        // The adapter itself is the click target for every row; onClick finds the row through the
        // holder tag set above, so the tag must be stored before clicks can arrive.
        container.setOnClickListener(this)
        // Long presses go through the same tag lookup as clicks, and the result of onItemLongClick
        // decides whether the event is consumed.
        container.setOnLongClickListener(this)
        // 设置ViewHolder的回调，以便于处理视图的事件
        holder.setAdapterCallback(this)

        // The holder now carries this adapter as its callback, so CcViewHolder.updateData writes
        // back into mDataList through update().
        return holder
    }

    /**
     * 创建一个新的ViewHolder实例
     *
     * 此方法接收一个视图对象和视图类型，然后创建并返回一个与该视图相关联的ViewHolder对象
     *
     * @param container 视图的根视图，用于作为ViewHolder的基础视图
     * @param viewType 视图类型，用于区分不同类型的视图
     * @return 返回一个新的CcViewHolder实例，其中包含根视图和视图类型信息
     */
    protected abstract fun onCreateViewHolder(container: View, viewType: Int): CcViewHolder<Data>

    /**
     * 重写方法 onBindViewHolder，用于将数据绑定到 ViewHolder
     *
     * @param holder 包含视图和所需数据的ViewHolder实例
     * @param position 数据在适配器中的位置
     *
     */
    override fun onBindViewHolder(holder: CcViewHolder<Data>, position: Int) {
        // The holder keeps its own reference to this element; update() swaps the list entry, and
        // the rebind triggered by notifyItemChanged refreshes mData.
        holder.bind(mDataList[position])
    }

    /**
     * 获取数据项的总数
     *
     * @return 返回mDataList列表中元素的个数
     */
    override fun getItemCount(): Int {
        // viewType is treated as a layout resource id, so getItemViewType(position, data) must
        // return an inflatable layout for every position up to this count.
        return mDataList.size
    }

    /**
     * 向数据列表中添加新的数据项。
     *
     * @param data 一个数据项，即要添加到列表中的数据对象。
     */
    fun add(data: Data) {
        // 将数据项添加到数据列表中
        mDataList.add(data)
        // 通知适配器在数据列表中插入了一个新的数据项
        notifyItemInserted(mDataList.size - 1)
    }

    /**
     * 向数据列表中添加一组数据。
     *
     * @param vararg dataList 一个可变参数列表，包含要添加的数据项。
     */
    fun add(vararg dataList: Data) {
        // 检查数据列表是否为空，如果为空则直接返回
        if (dataList.isEmpty()) {
            // Nothing is added and no notification is sent for an empty argument, so observers see
            // no zero-length range insert.
            return
        }
        // 获取当前数据列表的大小，作为新数据项插入的起始位置
        val startPos = mDataList.size
        // 将新的数据项添加到数据列表中
        mDataList.addAll(dataList)
        // 通知适配器在数据列表中插入了指定范围的数据项
        notifyItemRangeInserted(startPos, dataList.size)
    }

    /**
     * 向数据列表中添加一组数据。
     *
     * @param dataList 要添加的数据集合，可能为null。
     *
     * 注意：此方法不会对传入的集合进行深拷贝，因此添加的数据可能会与外部集合中的数据共享。
     */
    fun add(dataList: Collection<Data>?) {
        // 检查数据集合是否为空或空集合，如果是，则直接返回，不执行任何操作。
        if (dataList.isNullOrEmpty()) {
            // Null and empty both return early; for the same reason replace() cannot be used to
            // empty the list, and clear() must be used instead.
            return
        }
        // 获取当前数据列表的大小，作为新数据项插入的起始位置
        val startPos = mDataList.size
        // 将集合中的数据添加到mDataList中。
        mDataList.addAll(dataList)
        // 通知视图更新，从startPos开始插入指定数量的数据。
        notifyItemRangeInserted(startPos, dataList.size)
    }

    /**
     * 清空数据列表并通知数据已更改。
     *
     * 此方法由于在 Adapter 中，因此需要清空数据列表并通知 Adapter 数据已更改，
     * 确保界面能够及时更新显示最新的数据。
     */
    fun clear() {
        // 清空 mDataList 数据列表，准备重新填充数据。
        mDataList.clear()
        // 通知 Adapter 数据已更改，要求后续重新生成视图。
        notifyDataSetChanged()
    }

    /**
     * 替换适配器中的数据列表。
     * 此方法会清空当前的数据列表，并将其更新为传入的新数据列表。
     * 如果新的数据列表为空或null，则不执行任何操作。
     */
    fun replace(dataList: Collection<Data>?) {
        // 如果传入的数据列表为空或null，则直接返回，不执行任何操作。
        if (dataList.isNullOrEmpty()) {
            // Passing an empty or null collection keeps the old data on screen instead of clearing
            // it.
            return
        }
        // 清空当前的数据列表。
        mDataList.clear()
        // 将传入的数据列表添加到适配器的数据列表中。
        mDataList.addAll(dataList)
        // 通知适配器的数据集已更改，需要刷新视图。
        notifyDataSetChanged()
    }

    /**
     * 获取数据列表
     *
     * 该方法用于获取内部维护的数据列表。通过这个方法，可以访问到由内部成员变量维护的数据集合
     *
     * @return 返回内部维护的数据列表
     */
    fun getData(): List<Data> {
        // This is the live backing list, not a copy; changing it through a cast skips the notify
        // calls and leaves the adapter out of sync.
        return mDataList
    }

    /**
     * 设置自定义的适配器监听器。
     * 该方法允许外部代码替换适配器使用的默认监听器。
     *
     * @param adapterListener 指定的适配器监听器，用于处理适配器事件。
     */
    fun setAdapterListener(adapterListener: CcAdapterListener<Data>) {
        // 将外部提供的监听器赋值给内部使用的监听器变量。
        mListener = adapterListener
    }

    /**
     * 更新RecyclerView中的数据项
     *
     * 此方法用于在给定的ViewHolder position下，更新列表中的数据对象，并通知适配器数据已更改
     *
     * @param data 要更新到列表中的数据对象
     * @param holder 之前包含要更新的数据项的ViewHolder实例
     */
    override fun update(data: Data, holder: CcViewHolder<Data>) {
        // 获取ViewHolder的适配器位置
        val pos = holder.adapterPosition
        // 如果位置无效则直接返回，不进行任何操作
        if (pos < 0) {
            // A negative adapterPosition means the holder is not bound to a current position, for
            // example while it is being removed, so there is no entry to replace.
            return
        }
        // 从列表中移除旧的数据项，并添加新的数据项
        mDataList.removeAt(pos)
        // 在移除的位置添加新的数据项
        mDataList.add(pos, data)
        // 通知适配器数据项变化
        notifyItemChanged(pos)
    }

    /**
     * 处理视图点击事件
     *
     * 当用户点击视图时，该方法将被触发通过解析视图标签获取对应的ViewHolder，
     * 并通知外部监听器点击事件，传递ViewHolder和对应的数据项
     *
     * @param v 被点击的视图
     */
    override fun onClick(v: View) {
        // 从视图的标签中获取ViewHolder，以便获取数据项的位置和相关数据
        val viewHolder = v.getTag(R.id.tag_recycler_adapter_holder) as CcViewHolder<*>
        // adapterPosition is read at click time rather than stored at bind time, so inserts and
        // removals since binding are taken into account.
        val position = viewHolder.adapterPosition
        // 位置无效时（例如项正在被移除）不处理
        if (position < 0) {
            // Without this check, mDataList[-1] would throw when a row is tapped during removal.
            return
        }
        // 通过监听器通知外部点击事件，传递适配器、ViewHolder和数据项
        mListener.onItemClick(this, viewHolder, mDataList[position])
    }

    /**
     * 处理视图长按事件
     *
     * 当长按视图时，会调用此方法，它会获取被点击视图关联的ViewHolder和数据项
     * 并通过监听器通知长按事件
     *
     * @param v 被长按的View视图
     * @return Boolean 表示事件是否由监听器处理
     */
    override fun onLongClick(v: View): Boolean {
        // 从视图的标签中获取ViewHolder，以便获取关联的数据项
        val viewHolder = v.getTag(R.id.tag_recycler_adapter_holder) as CcViewHolder<*>
        // The same position rule as onClick applies here; an invalid position reports the event as
        // not consumed.
        val position = viewHolder.adapterPosition
        // 位置无效时（例如项正在被移除）不处理
        if (position < 0) {
            return false
        }
        // 通过监听器通知外部长按事件，传递被点击的数据项
        return mListener.onItemLongClick(this, viewHolder, mDataList[position])
    }
}

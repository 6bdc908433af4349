package com.eltetor.code.android.widget.common.list

/**
 * 适配器监听接口的默认实现类
 * 该类实现了[CcAdapterListener]接口，提供了默认的适配器事件处理逻辑
 * 主要用于处理RecyclerView或其他列表视图中的项目点击事件
 *
 * @param Data 泛型参数，表示数据类型
 */
open class CcAdapterListenerImpl<Data> : CcAdapterListener<Data> {

    /**
     * 处理项目点击事件
     * 当列表中的项目被点击时，会触发此方法
     *
     * @param adapter [CcRecyclerAdapter]适配器实例，用于管理数据和视图的绑定
     * @param holder [CcViewHolder]的泛型实例，用于保存视图的引用
     * @param data 被点击的数据项
     */
    override fun onItemClick(adapter: CcRecyclerAdapter<Data>, holder: CcViewHolder<*>, data: Data) {
    }

    /**
     * 处理项目长按事件
     * 当列表中的项目被长按时，会触发此方法
     *
     * @param adapter [CcRecyclerAdapter]适配器实例，用于管理数据和视图的绑定
     * @param holder [CcViewHolder]的泛型实例，用于保存视图的引用
     * @param data 被长按的数据项
     * @return 返回true表示消耗该事件，返回false表示不消耗该事件
     */
    override fun onItemLongClick(adapter: CcRecyclerAdapter<Data>, holder: CcViewHolder<*>, data: Data): Boolean {
        // Returning false leaves the long press unconsumed, so the view's default long-click
        // handling still runs; override and return true to consume it.
        return false
    }
}

package com.eltetor.code.android.widget.common.list

/**
 * 适配器回调实现类
 *
 * 该类主要用于处理适配器的回调操作，通过实现CcAdapterCallback接口来定制和扩展适配器的行为
 * 主要目的是为了简化适配器回调的实现，使得子类只需关注必要的回调方法，而无需实现整个接口
 *
 * @param Data 数据类型，用于定义适配器中数据的类型
 */
open class CcAdapterCallbackImpl<Data> : CcAdapterCallback<Data> {

    /**
     * 更新适配器中的数据
     *
     * 当适配器中的数据需要进行更新时，会调用此方法
     * 具体的更新逻辑应由子类根据实际需求实现
     *
     * @param data 要更新的数据对象
     * @param holder 与数据对应的ViewHolder对象，用于访问和更新视图
     */
    override fun update(data: Data, holder: CcViewHolder<Data>) {
    }
}

package com.eltetor.code.android.base.contract

import androidx.annotation.LayoutRes

/**
 * 用于Activity或Fragment的标准布局类
 */
interface ICommonLayout {

    /**
     * @return the layout id
     */
    @LayoutRes
    fun layoutId(): Int

    /**
     * 返回加载内容的布局的根布局ID，默认返回0
     *
     * @return 适合于加载状态布局的根布局ID
     */
    fun layoutNullId(): Int = 0
}

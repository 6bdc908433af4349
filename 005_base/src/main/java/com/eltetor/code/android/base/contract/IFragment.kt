package com.eltetor.code.android.base.contract

import android.os.Bundle
import android.view.View

/**
 * 各种类型的[Fragment]实现的接口
 *
 */
interface IFragment {

    /**
     * 初始化视图(findView)，[Fragment.onViewCreated]，在initData()前面调用
     */
    fun initView(view: View)

    /**
     * 初始化数据，[initializeDataOnlyOnce]，在initView()后面调用
     */
    fun initData()

    /**
     * 初始化视图的事件监听，[Fragment.onViewCreated]，Code最后调用
     */
    fun initViewEvents()

    /**
     * 在进行[Fragment.onCreateView]之前进行的事件，调用于[Fragment.onAttach]
     */
    fun onCreateBefore(bundle: Bundle?)

    /**
     * 初始化数据，确保只会被调用一次
     */
    fun initializeDataOnlyOnce()
}

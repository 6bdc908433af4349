/*
 * Lets a Fragment with any base class forward its attach, create-view and view-created callbacks
 * to these default methods, which run the IFragment hooks in a fixed order. The implementer holds
 * the cached content view and the once-only flag.
 */
package com.eltetor.code.android.base.contract

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent

/**
 * AbsFragment代理类，为了外面的[Fragment]可以扩展自任意基类的需求
 *
 */
interface AbsFragmentDelegate : IFragment {

    // *******************
    // * 变量定义
    // *******************
    /**
     * 内容视图
     */
    var mContentView: View?
    /**
     * 初始化数据，确保只会被调用一次
     */
    var mInitializeDataOnlyOnce: Boolean


    // *******************
    // * 抽象方法定义
    // *******************
    /**
     * 获取加载后的视图
     *
     * @param inflater 因子
     * @param container 容器
     * @return 加载之后的视图
     */
    fun getContentView(inflater: LayoutInflater, container: ViewGroup?): View


    // *******************
    // * 实现方法
    // *******************
    /**
     * 当[Fragment]进行[Fragment.onAttach]时，触发对应代理的call方法
     *
     * @param bundle 保存了实例状态的数据集
     */
    fun delegateAttach(bundle: Bundle?) {
        // Runs onCreateBefore with the saved state before any view exists.
        onCreateBefore(bundle)
    }

    /**
     * 当[Fragment]进行[Fragment.onCreateView]时，触发对应代理的call方法
     *
     * @param inflater 因子
     * @param container 容器
     * @param savedInstanceState 保存了实例状态的数据集
     * @return 加载之后的视图
     */
    fun delegateCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        // The view is built only once; later calls return the same instance, so view state set
        // earlier is kept.
        if (mContentView == null) {
            mContentView = getContentView(inflater, container)
        } else {
            // A reused view may still sit in the container from an earlier creation, and it is
            // detached so it can be added again without already having a parent.
            val parent: ViewParent? = mContentView!!.parent
            if (parent != null) {
                (parent as ViewGroup).removeView(mContentView)
            }
        }

        return mContentView
    }

    /**
     * 当[Fragment]进行[Fragment.onViewCreated]时，触发对应代理的call方法
     *
     * @param view 视图
     * @param savedInstanceState 保存了实例状态的数据集
     */
    fun delegateViewCreated(view: View, savedInstanceState: Bundle?) {
        initView(view)
        // Clearing the flag first means a reused view never triggers initializeDataOnlyOnce twice;
        // if the implementer starts it false, that hook never runs.
        if (mInitializeDataOnlyOnce) {
            mInitializeDataOnlyOnce = false
            // 只初始化一次资源
            initializeDataOnlyOnce()
        }
        // Runs on every view creation, after initView and before initViewEvents.
        initData()
        initViewEvents()
    }


    // *******************
    // * 空方法定义
    // *******************
    /**
     * 初始化视图(findView)，[delegateViewCreated]，在initData()前面调用
     */
    override fun initView(view: View) {

    }

    /**
     * 初始化数据，[delegateViewCreated]，在initViewEvents()前面调用
     */
    override fun initData() {

    }

    /**
     * 初始化视图的事件监听，[delegateViewCreated]，Code最后调用
     */
    override fun initViewEvents() {

    }

    /**
     * 在进行[Fragment.onCreateView]之前进行的事件，触发于[delegateAttach]
     */
    override fun onCreateBefore(bundle: Bundle?) {

    }

    /**
     * 初始化数据，确保只会被调用一次
     */
    override fun initializeDataOnlyOnce() {

    }
}

/*
 * Base FrameLayout whose subclasses supply their content in the constructor, either as a ready
 * View from layout() or as a layout resource from layoutId(). Once the content exists,
 * buildChildView runs initView, initData, initViewEvents and the finish listener, in that order.
 * The fromXml flag picks what triggers it: onFinishInflate for views inflated from XML, or the
 * window-attach callback for views created in code.
 */
package com.eltetor.code.android.widget.common.basic

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import com.eltetor.code.android.widget.util.doOnAttachedToWindow

/**
 * 一个支持多种构造方式的[FrameLayout]
 *
 */
abstract class CcFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Set only in onFinishInflate, so the attach callback knows the hooks already ran through XML
     * inflation.
     */
    private var fromXml = false

    init {
        // This runs inside the superclass constructor, so overrides of layout and layoutId must
        // not read subclass properties, which are not yet initialised.
        layout().run {
            if (this == null) {
                val id = layoutId()
                // Only negative ids are rejected here; zero passes this check.
                if (id < 0) {
                    throw IllegalArgumentException("layout id is invalidate")
                }
                // With this as root, the inflated views are added as children of this layout;
                // layoutId is called a second time here.
                inflate(context, layoutId(), this@CcFrameLayout)
            } else {
                addView(this)
            }
        }
        doOnAttachedToWindow {
            if (!fromXml) {
                buildChildView()
            }
            true
        }
    }

    /**
     * 布局文件资源id，只有[layout]文件返回空的时候[layoutId]才会被调用
     */
    @LayoutRes
    abstract fun layoutId(): Int

    /**
     * 当前的布局文件，与[layoutId]对应，默认返回空
     */
    open fun layout(): View? = null

    /**
     * 初始化布局文件，实现自己的布局逻辑
     */
    protected open fun initView() = Unit

    /**
     * 底层数据绑定和配置
     */
    protected open fun initData() = Unit

    /**
     * 初始化监听事件
     */
    protected open fun initViewEvents() = Unit

    /**
     * 当xml中使用当前布局的时候，inflate完成之后就执行了[buildChildView]，因此该监听器在这之后就会执行
     * 在代码中创建当前布局的时候，只能通过调用[setFinishInflateListener]传入该监听器
     */
    private var finishInflateListener: () -> Unit = {}

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Set before buildChildView, so the attach callback, when it fires later, skips building
        // the children again.
        fromXml = true
        buildChildView()
    }

    /**
     * 设置初始化监听器
     */
    fun setFinishInflateListener(listener: () -> Unit = {}) {
        // The listener is only invoked inside buildChildView, so one set after that call has run
        // is not called by it.
        finishInflateListener = listener
    }

    /**
     * [finishInflateListener]的执行时机如下
     * 如果是从xml中加载这个布局文件，它的初始化时机是[onFinishInflate]，因此执行[buildChildView]，[finishInflateListener]在它之后执行
     * 如果不是从xml中加载的，说明其是动态加载，那么在[doOnAttachedToWindow]的监听器中执行[buildChildView]
     */
    private fun buildChildView() {
        initView()
        initData()
        initViewEvents()
        finishInflateListener()
    }
}

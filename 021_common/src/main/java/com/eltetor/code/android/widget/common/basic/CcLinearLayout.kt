/*
 * Base LinearLayout with the same construction scheme as the frame variant. Content is added in
 * the constructor from layout(), or inflated from layoutId() when layout() returns null. The
 * subclass hooks then run in a fixed order, initView, initData, initViewEvents and the finish
 * listener. fromXml decides whether onFinishInflate or the window-attach callback starts that
 * sequence.
 */
package com.eltetor.code.android.widget.common.basic

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import com.eltetor.code.android.widget.util.doOnAttachedToWindow

/**
 * 一个支持多种构造方式的[LinearLayout]
 *
 */
abstract class CcLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * True only after onFinishInflate; the attach callback reads it to avoid running the hooks a
     * second time.
     */
    private var fromXml: Boolean = false

    init {
        // Called from the superclass constructor, before subclass property initializers run, so
        // these overrides may only return values that need no subclass state.
        layout().run {
            if (this == null) {
                val id = layoutId()
                // A zero id is not caught by this check; only negative values throw.
                if (id < 0) {
                    throw IllegalArgumentException("layout id is invalidate")
                }
                // Passing this as root makes the inflated views children of this layout.
                inflate(context, layoutId(), this@CcLinearLayout)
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
        // Marked before building so that a later attach skips the build.
        fromXml = true
        buildChildView()
    }

    /**
     * 设置初始化监听器
     */
    fun setFinishInflateListener(listener: () -> Unit = {}) {
        // Replaces any previous listener; it only runs as the last step of buildChildView.
        finishInflateListener = listener
    }

    /**
     * [finishInflateListener]的执行时机如下
     * 如果是从xml中加载这个布局文件，它的初始化时机是[onFinishInflate]，因此执行[buildChildView]，[finishInflateListener]在它之后执行
     * 如果不是从xml中加载的，说明其是动态加载，那么在[doOnAttachedToWindow]的监听器中执行[buildChildView]
     */
    private fun buildChildView() {
        // initView comes first so that initData and initViewEvents can use the views it sets up.
        initView()
        initData()
        initViewEvents()
        finishInflateListener()
    }

}

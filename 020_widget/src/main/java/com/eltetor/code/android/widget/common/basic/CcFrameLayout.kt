/*
 * Abstract FrameLayout that builds its content in init, either from layout() or, when that returns
 * null, by inflating layoutId() into itself. Once content is ready, it runs initView, initData,
 * initViewEvents and then the finish-inflate listener. Views inflated from XML run that chain in
 * onFinishInflate. Views created in code run it when first attached to a window, and fromXml
 * prevents a second run.
 */
package com.eltetor.code.android.widget.common.basic

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.LayoutRes

import com.eltetor.code.android.tool.widget.doOnAttachedToWindow

/**
 * 描述: 自定义FrameLayout
 * （1）具有初始化和子类数据绑定的方法的FrameLayout
 */
abstract class CcFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var fromXml = false
    private var finishInflateListener: () -> Unit = {}

    /**
     * layout() and layoutId() are called during this superclass constructor, before subclass
     * properties are initialised, so overrides must not rely on subclass state.
     */
    init {
        val view: View? = layout()
        if (view == null) {
            // Only a negative id is rejected; zero passes this check.
            if (layoutId() < 0) {
                throw IllegalArgumentException("layout id is invalidate")
            }
            inflate(context, layoutId(), this)
        } else {
            addView(view)
        }

        // Views built in code never receive onFinishInflate, so the chain runs on attach instead.
        // It is skipped if onFinishInflate already ran.
        this.doOnAttachedToWindow {
            if (!fromXml) {
                buildChildView()
            }
            true
        }
    }

    @LayoutRes
    abstract fun layoutId(): Int

    open fun layout(): View? {
        return null
    }

    protected open fun initView() {}

    protected open fun initData() {}

    protected open fun initViewEvents() {}

    override fun onFinishInflate() {
        super.onFinishInflate()
        fromXml = true
        buildChildView()
    }

    private fun buildChildView() {
        initView()
        initData()
        initViewEvents()
        finishInflateListener()
    }

    /**
     * The listener runs only if it is set before buildChildView executes; calling this with no
     * argument resets it to a no-op.
     */
    fun setFinishInflateListener(listener: () -> Unit = {}) {
        this.finishInflateListener = listener
    }
}

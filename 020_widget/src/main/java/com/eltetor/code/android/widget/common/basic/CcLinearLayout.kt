/*
 * Base layout that fills itself at construction, either from a view returned by layout() or by
 * inflating layoutId() into itself, then runs the hooks initView, initData and initViewEvents in
 * that order, followed by the finish-inflate listener. That build runs from onFinishInflate when
 * the view comes from XML, otherwise from the attach-to-window callback, which checks the fromXml
 * flag so an XML-inflated instance is not built a second time there.
 */
package com.eltetor.code.android.widget.common.basic

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import com.eltetor.code.android.tool.widget.doOnAttachedToWindow

abstract class CcLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        when (val v = layout()) {
            null -> {
                val id = layoutId()
                // A negative id is rejected before inflation; when layout() returns a view, this
                // check is skipped entirely.
                if (id < 0) {
                    throw IllegalArgumentException("layout id is invalidate")
                }
                inflate(context, layoutId(), this)
            }
            else -> {
                addView(v)
            }
        }
        doOnAttachedToWindow {
            //not xml
            if (!fromXml) {
                buildChildView()
            }
            true
        }
    }

    private var fromXml = false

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
     * 布局id
     */
    abstract
    @LayoutRes
    fun layoutId(): Int

    open fun layout(): View? { return null }

    /**
     * init view
     */
    protected open fun initView() {}

    /**
     * init data
     */
    protected open fun initData() {}

    /**
     * init view events
     */
    protected open fun initViewEvents() {}

    private var finishInflateListener: () -> Unit = {}

    fun setFinishInflateListener(listener: () -> Unit = {}) {
        finishInflateListener = listener
    }

}

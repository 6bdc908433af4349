/*
 * Shows a section header item above a list, both taken from an inflated layout in initView.
 * sectionView is lateinit, so the title, subtitle and click setters only work once initView has
 * run. setSectionClick forwards throttled header clicks to a listener until the given
 * CompositeDisposable is disposed.
 */
package com.eltetor.code.android.widget.common.list

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.eltetor.code.android.tool.reactive.addTo
import com.eltetor.code.android.widget.R
import com.eltetor.code.android.widget.common.CcItemWidget
import com.eltetor.code.android.widget.common.basic.CcFrameLayout
import com.eltetor.code.android.widget.common.basic.CcRecyclerView
import com.jakewharton.rxbinding4.view.RxView
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

/**
 * 带分区的列表
 */
open class CcSectionRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CcFrameLayout(context, attrs, defStyleAttr) {

    lateinit var sectionView: CcItemWidget
    private lateinit var recyclerView: CcRecyclerView

    override fun layoutId() = R.layout.cc_widget_section_recycler_view

    override fun initView() {
        super.initView()
        sectionView = findViewById(R.id.section_view)
        recyclerView = findViewById(R.id.recycler_view)
    }

    /**
     * 设置分区标题
     */
    fun setSection(title: String) {
        sectionView.setTitle(title)
    }

    /**
     * 设置分区子标题
     */
    fun setSectionSubtitle(detail: String, showArrow: Boolean) {
        sectionView.setSubtitle(detail)
        sectionView.setArrowVisible(showArrow)

    }

    /**
     * 设置分区点击监听，500毫秒内的重复点击会被忽略
     * @param c 清理操作 io 的容器
     */
    open fun setSectionClick(
        c: CompositeDisposable,
        listener: (View) -> Unit = {}
    ) {
        // throttleFirst passes the first click and drops the rest within the next 500 ms. The
        // empty error handler stops errors reaching RxJava's global handler. addTo ends delivery
        // when c is disposed.
        RxView.clicks(sectionView)
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe({
                listener(sectionView)
            }, {

            }).addTo(c)
    }
}

/*
 * Pairs a section header item with a list view, both found in an inflated layout. Callers set the
 * header's title, subtitle, arrow and click handler through this widget, while the list is only
 * looked up here.
 */
package com.eltetor.code.android.widget.common.list

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.eltetor.code.android.widget.common.CcItemWidget
import com.eltetor.code.android.widget.common.R
import com.eltetor.code.android.widget.common.basic.CcFrameLayout
import com.eltetor.code.android.widget.common.basic.CcRecyclerView
import com.eltetor.code.android.widget.util.ViewClickUtils

/**
 * 支持 Section 的列表
 */
open class CcSectionRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CcFrameLayout(context, attrs, defStyleAttr) {
    /**
     * Both lateinit fields are filled in initView, so calling any setter before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sectionView: CcItemWidget
    private lateinit var recyclerView: CcRecyclerView

    override fun layoutId(): Int {
        return R.layout.cc_widget_section_recycler_view
    }

    override fun initView() {
        super.initView()
        sectionView = findViewById(R.id.section_view)
        recyclerView = findViewById(R.id.recycler_view)
    }

    /**
     * section 的标题
     */
    fun setSection(title: String) {
        sectionView.setTitle(title)
    }

    /**
     * section 的辅助 title 内容
     */
    fun setSectionSubtitle(detail: String, showArrow: Boolean) {
        // The arrow's visibility is controlled independently of whether the subtitle is empty.
        sectionView.setSubtitle(detail)
        sectionView.setArrowVisible(showArrow)
    }

    /**
     * section 的点击事件
     */
    open fun setSectionClick(listener: ((View) -> Unit) = {}) {
        // The handler receives the header view rather than this widget. Calling again replaces the
        // previous listener, and with the default empty lambda a click does nothing.
        sectionView.setOnClickListener(ViewClickUtils(View.OnClickListener {
            listener(sectionView)
        }))
    }


}

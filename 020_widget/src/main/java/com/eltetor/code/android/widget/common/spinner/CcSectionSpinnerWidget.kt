/*
 * A frame layout pairing a section title item with a spinner. The title's height, text, text size
 * and color come from XML attributes, with 56dp, empty text, 16sp and a color resource as
 * defaults. initView looks up both children, and initData and initViewEvents then depend on those
 * references. Spinner selections are forwarded to a replaceable lambda that does nothing by
 * default, and setData fills the spinner from a string array.
 */
package com.eltetor.code.android.widget.common.spinner

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.eltetor.code.android.widget.util.compatColor
import com.eltetor.code.android.widget.util.PxSizeUtils
import com.eltetor.code.android.widget.util.setHeight
import com.eltetor.code.android.widget.R
import com.eltetor.code.android.widget.common.CcItemWidget
import com.eltetor.code.android.widget.common.basic.CcFrameLayout
import com.eltetor.code.android.widget.common.basic.CcSpinner

class CcSectionSpinnerWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CcFrameLayout(context, attrs, defStyleAttr) {

    private lateinit var sectionView: CcItemWidget
    private lateinit var spinnerView: CcSpinner

    /**
     * Converted from dp to pixels for this context; replaced by the attribute value when the
     * layout sets one.
     */
    private var titleHeight: Int = PxSizeUtils.dp2px(context, 56f)
    private var title: CharSequence = ""
    private var titleSize: Int = PxSizeUtils.sp2px(context, 16f)
    private var titleColor: ColorStateList = ColorStateList.valueOf(context.compatColor(R.color.app_color_FF_FFFFFF))

    private var onItemSelected: (parent: AdapterView<*>?, view: View?, position: Int, id: Long) -> Unit =
            { parent, view, position, id ->
            }

    private var onSpinnerItemNothingSelected: (parent: AdapterView<*>?) -> Unit = {
    }

    init {
        parseAttrs(attrs)
    }

    private fun parseAttrs(attrs: AttributeSet?) {
        // The finally block recycles the TypedArray even if reading an attribute throws.
        context.obtainStyledAttributes(attrs, R.styleable.CcSectionSpinnerWidget)
            .apply {
                try {
                    titleHeight =
                        getDimensionPixelSize(R.styleable.CcSectionSpinnerWidget_cc_section_height, titleHeight)
                    // getText returns null when the attribute is absent, so the default title is
                    // kept.
                    title = getText(R.styleable.CcSectionSpinnerWidget_cc_section) ?: title
                    titleSize = getDimensionPixelSize(R.styleable.CcSectionSpinnerWidget_cc_section_size, titleSize)
                    // A missing color attribute leaves the default color in place.
                    titleColor = getColorStateList(R.styleable.CcSectionSpinnerWidget_cc_section_color) ?: titleColor
                } finally {
                    recycle()
                }
            }
    }

    override fun layoutId(): Int = R.layout.cc_widget_section_spinner_widget

    override fun initView() {
        super.initView()

        sectionView = findViewById(R.id.cc_section)
        spinnerView = findViewById(R.id.cc_spanner)
    }

    override fun initData() {
        super.initData()

        sectionView.setHeight(titleHeight)
        sectionView.setTitle(title)
        sectionView.setTitleSize(titleSize)
        sectionView.setTitleColor(titleColor)
    }

    override fun initViewEvents() {
        super.initViewEvents()

        // The listener reads the lambda fields when an event fires, so a callback set later
        // through setOnItemSelected still takes effect.
        spinnerView.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                onItemSelected.invoke(parent, view, position, id)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                onSpinnerItemNothingSelected.invoke(parent)
            }
        }
    }

    fun setData(array: Array<String>) {
        // Each call replaces the previous adapter, and every row uses the platform's
        // simple_list_item_1 layout.
        spinnerView.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, array)
    }

    fun setOnItemSelected(
        selected: (parent: AdapterView<*>?, view: View?, position: Int, id: Long) -> Unit
    ) {
        // Replaces any earlier callback; only one handler is kept at a time.
        onItemSelected = selected
    }
}

/*
 * Linear layout holding two text views, found by id in initView, whose enabled state follows the
 * widget's.
 */
package com.eltetor.code.android.widget.common

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.LayoutRes
import com.eltetor.code.android.widget.R
import com.eltetor.code.android.widget.common.basic.CcLinearLayout
import com.eltetor.code.android.widget.common.basic.CcTextView

class CcOrderTextWidget @JvmOverloads constructor(context: Context,
                                                  attrs: AttributeSet? = null,
                                                  defStyleAttr: Int = 0)
    : CcLinearLayout(context, attrs, defStyleAttr) {

    @LayoutRes
    override fun layoutId() = R.layout.cc_widget_order_text_view

    private lateinit var textView: CcTextView
    private lateinit var orderView: CcTextView

    override fun initView() {
        super.initView()
        textView = findViewById(R.id.cc_order_text)
        orderView = findViewById(R.id.cc_order_order)

    }

    /**
     * Enabling or disabling the layout alone does not change its children, so both text views are
     * set explicitly. This relies on initView having run, because both fields are lateinit.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        orderView.isEnabled = enabled
        textView.isEnabled = enabled
    }

}

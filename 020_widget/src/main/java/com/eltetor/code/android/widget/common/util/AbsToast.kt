/*
 * Base for a toast that shows one inflated view. The view is made with the instance and handed to
 * a Toast, and setText writes into its android.R.id.message TextView. cancel drops both
 * references.
 */
package com.eltetor.code.android.widget.common.util

import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.eltetor.code.android.tool.app.app
import com.eltetor.code.android.tool.app.getLayout
import com.eltetor.code.android.widget.commonpopup.R

/**
 * 全局提示基类：持有提示视图（cc_widget_toast_global_view）与承载其位置参数的Toast
 */
abstract class AbsToast(protected val toastUtils: ToastGlobalUtils) {

    protected var mToastView: View? = app().getLayout().inflate(R.layout.cc_widget_toast_global_view, null)

    @Suppress("DEPRECATION")
    protected var mToast: Toast? = Toast(app()).apply { view = mToastView }

    fun setText(text: CharSequence?) {
        // Null text becomes empty; after cancel the call does nothing.
        mToastView?.findViewById<TextView>(android.R.id.message)?.text = text ?: ""
    }

    abstract fun show(duration: Int)

    open fun cancel() {
        mToast = null
        mToastView = null
    }
}

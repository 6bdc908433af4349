/*
 * A WebView that is built, below API 23, on a context created from an empty Configuration. From
 * API 23 on, it uses the caller's context unchanged.
 */
package com.eltetor.code.android.widget.common.basic

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebView

open class CcWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context.compatContext(), attrs, defStyleAttr) {

    companion object {
        private fun Context.compatContext(): Context {
            return if (Build.VERSION.SDK_INT < 23) {
                createConfigurationContext(Configuration())
            } else {
                this
            }
        }
    }

}

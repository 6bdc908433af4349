/*
 * WebView that, below API 23, is built on a context from createConfigurationContext with an empty
 * Configuration instead of the caller's context.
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
) : WebView(compatContext(context), attrs, defStyleAttr) {
    companion object {
        /**
         * This runs inside the superclass constructor argument, before the instance exists, so it
         * lives in the companion object.
         */
        private fun compatContext(context: Context): Context {
            return if (Build.VERSION.SDK_INT < 23) {//6.0以下版本使用新的配置上下文
                context.createConfigurationContext(Configuration())
            } else {
                context
            }
        }
    }
}

/*
 * ProgressBar subclass that only forwards its three constructor arguments and adds no behavior of
 * its own.
 */
package com.eltetor.code.android.widget.common.basic

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

open class CcProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ProgressBar(context, attrs, defStyleAttr) {

}

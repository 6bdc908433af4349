/*
 * Dot view preset to solid red. Its init block runs after the CcDotView constructor and passes a
 * single-color list to setBackgroundAttributes, replacing any color the parent set there.
 */
package com.eltetor.code.android.widget.common

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet

open class CcRedDotView @JvmOverloads constructor(context: Context,
                                                  attrs: AttributeSet? = null,
                                                  defStyleAttr: Int = 0)
    : CcDotView(context, attrs, defStyleAttr) {

    init {
        setBackgroundAttributes(ColorStateList.valueOf(Color.RED))
    }

}

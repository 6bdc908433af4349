/*
 * Image view that shows a switch selector drawable and keeps its on/off state in the drawable's
 * level. A click reports the flipped state to a callback but leaves the level as it is, so the
 * callback must set isSwitch itself.
 */
package com.eltetor.code.android.widget.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.eltetor.code.android.widget.common.basic.CcImageView
import com.eltetor.code.android.widget.util.ViewClickUtils

class CcSwitchImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CcImageView(context, attrs, defStyleAttr) {

    init {
        setImageResource(R.drawable.cc_widget_switch_image_selector)
    }

    // The switch state is stored as the drawable level: 1 = on, 0 = off
    var isSwitch: Boolean
        get() = if (drawable == null) false else drawable.level == 1
        set(value) {
            // Without a drawable there is no level to hold the state, so the setter does nothing.
            if (drawable == null) {
                return
            }
            drawable.level = if (value) 1 else 0
        }

    fun setSwitchChange(listener: (isSwitch: Boolean) -> Unit = {}) {
        this.setOnClickListener (ViewClickUtils(object : View.OnClickListener {
            override fun onClick(it: View) {
                listener(!isSwitch)
            }
        }))
    }
}

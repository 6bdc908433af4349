/*
 * Image view used as an on/off switch, where the selector drawable's level holds the state: 1 for
 * on and 0 for off.
 */
package com.eltetor.code.android.widget.common

import android.content.Context
import android.util.AttributeSet
import com.eltetor.code.android.tool.reactive.addTo
import com.eltetor.code.android.widget.R
import com.eltetor.code.android.widget.common.basic.CcImageView
import com.jakewharton.rxbinding4.view.RxView
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

/**
 *  开关 图片
 */
class CcSwitchImageView @JvmOverloads constructor(context: Context,
                                                  attrs: AttributeSet? = null,
                                                  defStyleAttr: Int = 0)
    : CcImageView(context, attrs, defStyleAttr) {

    init {
        setImageResource(R.drawable.cc_widget_switch_image_selector)
    }

    fun isSwitch(): Boolean {
        // With no drawable, or at any level other than 1, the switch reads as off.
        val level: Int = drawable?.level ?: return false
        return 1 == level
    }

    fun setSwitch(isSwitch: Boolean) {
        drawable?.level = if (isSwitch) 1 else 0
    }

    fun setSwitchChange(c: CompositeDisposable, listener: (Boolean) -> Unit = {}) {
        // Taps within 500 ms of the last delivered tap are dropped. The listener receives the
        // toggled value, but the level is not changed here, so the caller must call setSwitch to
        // flip it. Errors are ignored, and disposing c ends the subscription.
        RxView.clicks(this)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe({
                    listener(!isSwitch())
                }, {
                    // 忽略错误
                }).addTo(c)
    }

}

/*
 * Animates the alpha of a window's layout attributes from one value to another over the given
 * time, writing the attributes back on every frame.
 */
package com.eltetor.code.android.widget.util

import android.animation.ValueAnimator
import android.view.Window

object AnimatorUtils {

    /**
     * 調整視窗底幕 - 背景調亮或調暗
     */
    fun dimBackground(window: Window, from: Float, to: Float, delayMillis: Long = 500L) {
        val dimAnimator = ValueAnimator.ofFloat(from, to)
        dimAnimator.duration = delayMillis
        dimAnimator.addUpdateListener { animation: ValueAnimator ->
            val window: Window = window
            val alpha = animation.animatedValue as Float
            val params = window.attributes
            params.alpha = alpha
            // Assigning the attributes back makes the window apply the new alpha.
            window.attributes = params
        }
        dimAnimator.start()
    }
}

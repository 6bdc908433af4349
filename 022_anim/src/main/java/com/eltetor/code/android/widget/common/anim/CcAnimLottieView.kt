/*
 * Wraps a Lottie view so callers can load an asset and set its repeat count in one chained call.
 * Playback follows window focus, and a completion callback is attached through an update listener.
 */
package com.eltetor.code.android.widget.common.anim

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView

/**
 * lottie 视图绘制
 */
open class CcAnimLottieView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LottieAnimationView(context, attrs, defStyleAttr) {

    fun initLottieView(assetName: String, repeat: Int): CcAnimLottieView {
        setAnimation(assetName)
        repeatCount = repeat
        return this
    }

    // 获得焦点时播放动画, 失去焦点时暂停
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus) {
            // Regaining focus does not call play again while the animation is already running.
            if (isAnimating) {
                return
            }
            playAnimation()
        } else {
            pauseAnimation()
        }
    }

    // 监听器, 动画播放结束
    fun setAnimCompleteListener(listener: () -> Unit): CcAnimLottieView {
        // Each call adds another listener rather than replacing earlier ones.
        addAnimatorUpdateListener {
            // The callback runs on any update whose fraction is exactly 1, not on a separate end
            // event.
            if (it.animatedFraction == 1f) {
                listener.invoke()
            }
        }
        return this
    }

}

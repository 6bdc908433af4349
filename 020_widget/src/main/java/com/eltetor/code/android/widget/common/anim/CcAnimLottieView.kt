/*
 * Lottie animation view that plays while its window has focus and pauses when focus is lost.
 * initLottieView sets the asset and repeat count, and setAnimCompleteListener adds a completion
 * hook; both return the view so calls can be chained.
 */
package com.eltetor.code.android.widget.common.anim

import android.content.Context
import android.util.AttributeSet

import com.airbnb.lottie.LottieAnimationView

/**
 * 描述: 自动暂停和播放的lottie动画view
 * <p>
 */
open class CcAnimLottieView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LottieAnimationView(context, attrs, defStyleAttr) {

    fun initLottieView(assetName: String, repeat: Int): CcAnimLottieView {
        setAnimation(assetName)
        repeatCount = repeat
        return this
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus) {
            // Returns early while already running, so playAnimation is not called a second time.
            if (isAnimating) {
                return
            }
            playAnimation()
        } else {
            pauseAnimation()
        }
    }

    /**
     * 监听动画结束：进度到达 1 时回调
     */
    fun setAnimCompleteListener(listener: Function0<Unit>): CcAnimLottieView {
        addAnimatorUpdateListener {
            // Checks for an exact fraction of 1.0. Each call adds a new update listener, and
            // earlier ones stay registered.
            if (it.animatedFraction == 1.0f) {
                listener()
            }
        }
        return this
    }
}

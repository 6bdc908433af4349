/*
 * Runs view-tween fades and rotations. Each call builds a new animation, sets its length and
 * starts it on the given view at once, with no listener or handle returned.
 */
package com.eltetor.code.android.widget.util

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import kotlin.math.abs

object AnimationUtils {

    fun fadeIn(view: View, duration: Long = 500L) {
        // The view is made visible first so the rising alpha can be seen.
        view.visibility = View.VISIBLE
        val animationSet = AnimationSet(true)
        val alphaAnimation = AlphaAnimation(0.0f, 1.0f)
        alphaAnimation.duration = duration
        animationSet.addAnimation(alphaAnimation)
        view.startAnimation(animationSet)
    }

    fun fadeOut(view: View, duration: Long = 500L, visibility: Int = View.GONE) {
        val animationSet = AnimationSet(true)
        val alphaAnimation = AlphaAnimation(1.0f, 0.0f)
        alphaAnimation.duration = duration
        animationSet.addAnimation(alphaAnimation)
        view.startAnimation(animationSet)
        view.visibility = visibility
    }

    /**
     * The rotation span picks the length. From 0 to 359 gives 1000*3*359/360, about 2991 ms; a 45°
     * span gives 1500 ms, and a 180° span gives 2000 ms.
     */
    fun rotate(
        view: View,
        fromAngle: Float = 0f,
        toAngle: Float = 359f,
        repeatCount: Int = Animation.INFINITE,
        duration: Long = 1000L
    ) {
        // Duration scales with the rotation span
        val scaledDuration = if (abs(fromAngle - toAngle) < 90) duration * 1.5
        else if (abs(fromAngle - toAngle) < 225) duration * 2
        else duration * 3 * abs(fromAngle - toAngle).toInt() / 360f
        // The rotation pivots on the view's own centre, half its width and half its height.
        val rotateAnimation = RotateAnimation(
            fromAngle, toAngle,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        // Keeps the end angle on screen once the animation stops.
        rotateAnimation.fillAfter = true
        rotateAnimation.duration = scaledDuration.toLong()
        rotateAnimation.repeatCount = repeatCount
        rotateAnimation.interpolator = LinearInterpolator()
        view.startAnimation(rotateAnimation)
    }
}

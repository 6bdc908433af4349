/*
 * Gives empty bodies for all four animator listener callbacks, so a subclass overrides only the
 * ones it needs.
 */
package com.eltetor.code.android.widget.util

import android.animation.Animator

open class SimpleAnimator : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}

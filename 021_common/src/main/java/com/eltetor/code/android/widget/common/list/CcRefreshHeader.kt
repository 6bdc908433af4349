/*
 * Pull-to-refresh header for SmartRefreshLayout that shows a centered spinning icon. The layout
 * drives it through RefreshHeader callbacks. State changes show the icon while pulling, released
 * or refreshing and hide it otherwise. Release starts a long linear rotation, and finish rotates
 * the icon back and hides it. The header moves with the content and supports neither horizontal
 * drag nor auto-open.
 */
package com.eltetor.code.android.widget.common.list

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.eltetor.code.android.widget.common.R
import com.eltetor.code.android.widget.util.PxSizeUtils
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

@SuppressLint("RestrictedApi")
@Suppress("unused", "MemberVisibilityCanBePrivate")
class CcRefreshHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), RefreshHeader {

    private val mProgressView = ImageView(context)
    /**
     * Returned from onFinish, which the refresh layout reads as milliseconds.
     */
    private var mFinishDuration = 500
    /**
     * Padding of 24dp above and below, applied only when the height is not EXACTLY specified.
     */
    private var mPaddingTop = PxSizeUtils.dp2px(context, 24F)
    private var mPaddingBottom = PxSizeUtils.dp2px(context, 24F)

    override fun getView(): View = this

    override fun getSpinnerStyle(): SpinnerStyle = SpinnerStyle.Translate

    override fun setPrimaryColors(vararg colors: Int) {
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
    }

    /**
     * A rotation of 360 * 1000 degrees over 1,000,000 ms is 1000 turns at one turn per second,
     * kept even by the linear interpolator set in init.
     */
    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        // Long-running linear spin that lasts for the whole refresh
        mProgressView.animate().rotation((360 * 1000).toFloat()).duration = 1000 * 1000.toLong()
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With an exact height, vertical padding is dropped so the icon centers in that height;
        // otherwise 24dp + 25dp + 24dp gives a 73dp wrapped height.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            setPadding(paddingLeft, 0, paddingRight, 0)
        } else {
            setPadding(paddingLeft, mPaddingTop, paddingRight, mPaddingBottom)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        // Rotating back to 0 replaces the long spin, and because the view is hidden at once, the
        // reset runs out of sight.
        mProgressView.animate().rotation(0F).duration = 300
        mProgressView.visibility = GONE
        return mFinishDuration
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {
    }

    override fun isSupportHorizontalDrag() = false

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        // Only the listed states change visibility; the others keep the visibility the previous
        // state set.
        when (newState) {
            RefreshState.None -> mProgressView.visibility = GONE
            RefreshState.PullDownToRefresh -> mProgressView.visibility = VISIBLE
            RefreshState.Refreshing -> mProgressView.visibility = VISIBLE
            RefreshState.Loading -> mProgressView.visibility = GONE
            RefreshState.RefreshReleased -> mProgressView.visibility = VISIBLE
            RefreshState.ReleaseToLoad -> {
            }

            RefreshState.ReleaseToRefresh -> {
            }

            RefreshState.LoadFinish -> {
            }

            RefreshState.TwoLevel -> {
            }

            RefreshState.TwoLevelFinish -> {
            }

            RefreshState.RefreshFinish -> mProgressView.visibility = GONE
            RefreshState.PullUpToLoad -> {
            }

            RefreshState.PullDownCanceled -> {
            }

            RefreshState.PullUpCanceled -> {
            }

            RefreshState.LoadReleased -> {
            }

            RefreshState.ReleaseToTwoLevel -> {
            }

            else -> {
            }
        }
    }

    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean) = false

    /**
     * Property initializers have already run, so the icon exists here; it starts hidden, and its
     * animator gets a linear interpolator for an even spin.
     */
    init {
        mProgressView.setImageResource(R.drawable.cc_widget_loading_size_24)
        mProgressView.visibility = GONE;
        mProgressView.animate().interpolator = LinearInterpolator()
        val lp = LayoutParams(PxSizeUtils.dp2px(context, 25F), PxSizeUtils.dp2px(context, 25F))
        lp.gravity = Gravity.CENTER
        addView(mProgressView, lp)
    }

}

/*
 * Provides a pull-to-refresh header for the SmartRefreshLayout library: a FrameLayout holding one
 * centred, initially hidden loading image. onStateChanged shows or hides the image as the refresh
 * moves through its states. onReleased starts a long, steady spin, and onFinish resets the angle
 * and returns how long the finished state lasts. onMeasure picks the vertical padding depending on
 * whether the parent fixes the height.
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
import com.eltetor.code.android.tool.widget.WidgetSizeUtils
import com.eltetor.code.android.widget.R
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

@SuppressLint("RestrictedApi")
class CcRefreshHeader constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), RefreshHeader {
    private val mProgressView = ImageView(context)

    /**
     * Returned by onFinish as the finish delay in milliseconds; nothing here changes it after
     * construction.
     */
    private var mFinishDuration = 500
    /**
     * The 24dp top and bottom padding is only applied when the height is not exact, so a
     * wrap-content header measures 24 + 25 + 24 = 73dp of content.
     */
    private var mPaddingTop = WidgetSizeUtils.dp2px(context, 24f)
    private var mPaddingBottom = WidgetSizeUtils.dp2px(context, 24f)

    init {
        mProgressView.setImageResource(R.drawable.cc_widget_loading_size_24)
        mProgressView.visibility = GONE
        // Linear interpolation keeps the spin started in onReleased at a constant speed instead of
        // easing in and out.
        mProgressView.animate().setInterpolator(LinearInterpolator())
        val lpHeader = LayoutParams(WidgetSizeUtils.dp2px(context, 25f), WidgetSizeUtils.dp2px(context, 25f))
        lpHeader.gravity = Gravity.CENTER
        addView(mProgressView, lpHeader)
    }

    override fun getView(): View = this

    override fun getSpinnerStyle() = SpinnerStyle.Translate

    override fun setPrimaryColors(vararg colors: Int) {}

    override fun onInitialized(kernel: RefreshKernel, height: Int, extendHeight: Int) {

    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {

    }
    override fun onReleased(refreshLayout: RefreshLayout, height: Int, extendHeight: Int) {
        // A target of 360000 degrees over 1000000 ms gives 0.36 degrees per ms, so one full turn
        // per second for about 1000 turns. A new rotation in onFinish takes its place.
        mProgressView.animate().rotation(360000f).duration = 1000000
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, extendHeight: Int) {

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With an exact height the padding is dropped so the image centres in the given space.
        // Otherwise the padding sets the header's own height.
        val exactly = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
        if (exactly) {
            setPadding(paddingLeft, 0, paddingRight, 0)
        } else {
            setPadding(paddingLeft, mPaddingTop, paddingRight, mPaddingBottom)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        // Rotating back to 0 puts the image at its rest angle for the next spin. The image is
        // hidden straight after.
        mProgressView.animate().rotation(0f).duration = 300
        mProgressView.visibility = GONE
        return mFinishDuration
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {

    }

    override fun isSupportHorizontalDrag() = false

    /**
     * The image is visible from pull-down through release and refreshing, and hidden when idle,
     * loading or finished. Any other state leaves visibility unchanged.
     */
    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        when (newState) {
            RefreshState.None -> {
                mProgressView.visibility = GONE

            }
            RefreshState.PullDownToRefresh -> {
                mProgressView.visibility = VISIBLE

            }
            RefreshState.Refreshing -> {
                mProgressView.visibility = VISIBLE

            }

            RefreshState.RefreshReleased -> {
                mProgressView.visibility = VISIBLE

            }
            RefreshState.Loading -> {
                mProgressView.visibility = GONE

            }
            RefreshState.RefreshFinish -> {
                mProgressView.visibility = GONE

            }
            else -> {}
        }
    }

    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean) = false

}

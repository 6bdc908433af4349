/*
 * Draws the scan page overlay: a title bar, flashlight and photo buttons, and a moving laser line,
 * all sized, worded and coloured from ScanCodeConfig when the view is built. The owner sets camera
 * so the flashlight button can toggle the torch, and registers click listeners for back, photo and
 * the right-hand action. The laser moves through a loop: each dispatchDraw advances the line and
 * schedules a delayed redraw, which calls dispatchDraw again. Window visibility changes re-sync
 * the flashlight UI when shown and reset the laser when hidden.
 */
package com.eltetor.code.android.scancode.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import qualabex.camera2.TorchControl
import qualabex.executor.ColorHelper
import com.eltetor.code.android.module.scancode.R
import com.eltetor.code.android.module.scancode.databinding.LibScanCodeDecoratorViewBinding
import com.eltetor.code.android.scancode.ScanCodeConfig
import com.eltetor.code.android.widget.R as WidgetR
import com.eltetor.code.android.widget.util.PxSizeUtils
import com.eltetor.code.android.widget.util.resize
import com.eltetor.code.android.widget.util.setHeight

class ScanCodeDecoratorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Points at the shared ScanCodeConfig object; its scanPageConfig values are read in init, in
     * updateFlashlightState and on every laser frame, so later changes appear only where they are
     * read again.
     */
    private val config = ScanCodeConfig

    /**
     * Inflated with attachToParent true, so the overlay's views become children of this layout as
     * soon as the view is constructed.
     */
    private val binding =
        LibScanCodeDecoratorViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Created lazily on the first dispatchDraw or visibility change, so its init reads the view
     * bounds at that moment rather than during construction.
     */
    private val mLaserLineAnim by lazy { LaserLineAnimator(this) }

    /**
     * While this is null, flashlight clicks do nothing and becoming visible does not update the
     * flashlight button.
     */
    var camera: TorchControl? = null

    init {
        binding.apply {
            // 标题栏
            titleBar.setHeight(PxSizeUtils.dp2px(context, config.scanPageConfig.titleBarHeight))
            // 返回
            titleBarBack.resize(
                PxSizeUtils.dp2px(context, config.scanPageConfig.backIconSize),
                PxSizeUtils.dp2px(context, config.scanPageConfig.backIconSize)
            )
            // 标题
            titleBarTitle.apply {
                text = config.scanPageConfig.titleText
                textSize = config.scanPageConfig.titleSize
                setTextColor(
                    ColorHelper.resolveColor(
                        context, config.scanPageConfig.titleColor, Color.WHITE
                    )
                )
            }
            // 标题栏右侧操作项
            titleBarAction.apply {
                text = config.scanPageConfig.titleBarAction
                textSize = config.scanPageConfig.titleBarActionSize
                setTextColor(
                    ColorHelper.resolveColor(
                        context, config.scanPageConfig.titleBarActionColor, Color.WHITE
                    )
                )
            }
            // 闪光灯
            flashlight.resize(
                PxSizeUtils.dp2px(context, config.scanPageConfig.toolBoxItemIconSize),
                PxSizeUtils.dp2px(context, config.scanPageConfig.toolBoxItemIconSize)
            )
            // 扫描照片
            scanPhoto.resize(
                PxSizeUtils.dp2px(context, config.scanPageConfig.toolBoxItemIconSize),
                PxSizeUtils.dp2px(context, config.scanPageConfig.toolBoxItemIconSize)
            )
            // 闪光灯
            flashlightText.apply {
                text = config.scanPageConfig.flashlightOnText
                textSize = config.scanPageConfig.toolBoxItemTextSize
                setTextColor(
                    ColorHelper.resolveColor(
                        context, config.scanPageConfig.flashlightOnTextColor, Color.WHITE
                    )
                )
            }
            // 扫描照片
            scanPhotoText.apply {
                text = config.scanPageConfig.photoAlbumText
                textSize = config.scanPageConfig.toolBoxItemTextSize
                setTextColor(
                    ColorHelper.resolveColor(
                        context, config.scanPageConfig.photoAlbumTextColor, Color.WHITE
                    )
                )
            }
        }
        binding.laserLine.apply {
            setHeight(PxSizeUtils.dp2px(context, config.scanPageConfig.laserLineHeight))
            visibility = if (config.scanPageConfig.showLaserLine) VISIBLE else GONE
            imageTintList = ColorStateList.valueOf(
                ColorHelper.resolveColor(
                    context,
                    config.scanPageConfig.laserLineColor,
                    Color.parseColor("#00BC79")
                ),
            )

        }
        // Reads the current torch state, asks for the opposite and updates the UI to the requested
        // state without reading it back. It stops with no UI change if there is no camera or no
        // flash unit.
        binding.flashlight.setOnClickListener {
            it.let { _ ->
                val camera = this.camera ?: return@setOnClickListener
                if (!camera.hasFlashUnit()) return@setOnClickListener
                val isTorchOn = camera.isTorchOn()
                camera.enableTorch(!isTorchOn)
                updateFlashlightState(!isTorchOn)
            }
        }
    }

    /**
     * 设置 返回 事件监听
     */
    fun setBackClick(listener: ((View) -> Unit)) {
        // The listener always receives the back view itself, whatever view the click system
        // passed.
        binding.titleBarBack.setOnClickListener { listener.invoke(binding.titleBarBack) }
    }

    /**
     * 设置 扫描照片 事件监听
     */
    fun setScanPhotoClick(listener: ((View) -> Unit)) {
        binding.scanPhoto.setOnClickListener { listener.invoke(binding.scanPhoto) }
    }

    /**
     * 设置 标题栏右侧操作 事件监听
     */
    fun setRightActionClick(listener: ((View) -> Unit)) {
        binding.titleBarAction.setOnClickListener { listener.invoke(binding.titleBarAction) }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Each draw advances the laser and schedules the next partial redraw, so the animation
        // keeps running for as long as the view keeps drawing.
        super.dispatchDraw(canvas)
        // 激光线动画
        mLaserLineAnim.animateLaser()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // The torch may have changed while the window was hidden, so the button is re-synced on
        // VISIBLE; every other visibility value only resets the laser.
        when (visibility) {
            View.VISIBLE -> this.camera?.let {
                updateFlashlightState(it.isTorchOn())
            }
            else -> {
                mLaserLineAnim.resetLaserLine()
            }
        }
    }

    /**
     * When the torch is on, the button shows the "off" text and colour, offering to switch it off.
     * When it is off, it shows the "on" text, matching what init sets up.
     */
    private fun updateFlashlightState(isTorchOn: Boolean) {
        when (isTorchOn) {
            true -> {
                binding.flashlight.setBackgroundResource(WidgetR.drawable.shape_oval_ffffff)
                binding.flashlightText.apply {
                    text = config.scanPageConfig.flashlightOffText
                    setTextColor(
                        ColorHelper.resolveColor(
                            context,
                            config.scanPageConfig.flashlightOffTextColor,
                            Color.WHITE
                        )
                    )
                }
                binding.flashlightImage.setImageResource(R.drawable.lib_scan_code_flashlight_on)
            }
            else -> {
                binding.flashlight.setBackgroundResource(WidgetR.drawable.shape_oval_alpha_60_47474d)
                binding.flashlightText.apply {
                    text = config.scanPageConfig.flashlightOnText
                    setTextColor(
                        ColorHelper.resolveColor(
                            context,
                            config.scanPageConfig.flashlightOnTextColor,
                            Color.WHITE
                        )
                    )
                }
                binding.flashlightImage.setImageResource(R.drawable.lib_scan_code_flashlight_off)
            }
        }
    }

    /**
     * 处理激光线动画
     */
    private inner class LaserLineAnimator(parent: ScanCodeDecoratorView) {

        private val view: View = parent

        // 激光线距离视图上下边缘的距离
        private val scanTopMargin = PxSizeUtils.dp2px(view.context, 180f)
        private val scanBottomMargin = PxSizeUtils.dp2px(view.context, 240f)

        private var lineTop: Int
        private var lineBottom: Int
        /**
         * Distance the laser moves per frame, 3.5dp converted to pixels.
         */
        private val lineStep: Int
        private var lineY = 0


        /**
         * These values come from the view bounds when the animator is created, which may be before
         * layout; animateLaser recomputes top and bottom on every frame.
         */
        init {
            lineTop = view.top + scanTopMargin
            lineBottom = view.bottom - scanBottomMargin
            lineStep = PxSizeUtils.dp2px(view.context, 3.5f)
            lineY = lineTop
        }

        fun animateLaser() {
            lineTop = view.top + scanTopMargin
            lineBottom = view.bottom - scanBottomMargin

            // Before layout the bottom is 0, which would give a negative lineBottom, so no frame
            // is drawn or scheduled until layout.
            if (view.bottom <= 0) return

            binding.laserLine.y = lineY.toFloat()
            lineY += lineStep

            // At density 3, with the view at top 0 and bottom 2400, lineTop is 540 and lineBottom
            // is 2400 - 720 = 1680. lineY grows by the step each frame and, once past 1680,
            // restarts at 540.
            if (lineY > lineBottom) {
                lineY = lineTop
            }

            binding.laserLine.translationY = lineY.toFloat()
            val left = binding.laserLine.left
            val right = left + binding.laserLine.width
            // Invalidates only the laser's column between lineTop and lineBottom after the
            // configured interval; the redraw calls dispatchDraw, which calls animateLaser again.
            view.postInvalidateDelayed(
                config.scanPageConfig.laserLineDrawAnimIntervalTime, left, lineTop, right, lineBottom
            )
        }

        /**
         * Moves the line back to the top band but leaves lineY as it was, so the next frame
         * continues from the stored position.
         */
        fun resetLaserLine() {
            binding.laserLine.translationY = lineTop.toFloat()
        }
    }
}

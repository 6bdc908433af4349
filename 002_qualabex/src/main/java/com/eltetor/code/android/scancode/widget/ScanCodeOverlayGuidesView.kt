/*
 * Draws scan results over the preview or photo: a dimmed background, a back control, a hint when
 * several codes were found, and a pulsing indicator circle on each code. applyOverlayGuides sets
 * the codes and their offset into this view and restarts the animation clock. It also swaps the
 * touch callback that the view below forwards here and, for exactly one code, schedules that
 * code's delivery after the fade-in. onDraw derives scale and alpha from the time since shownAt.
 * An empty list draws nothing and restores the no-op touch handler.
 */
package com.eltetor.code.android.scancode.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.eltetor.code.android.scancode.ScanCodeConfig
import com.eltetor.code.android.widget.util.PxSizeUtils
import com.google.mlkit.vision.barcode.common.Barcode
import qualabex.executor.ColorHelper
import kotlin.math.PI
import kotlin.math.sin

/**
 * 扫码结果页: 在每个码的位置画指示符(淡入后心跳), 左上角返回按钮, 多个码时的选择提示。
 * 一个码时淡入后自动回调该码, 多个码时点击指示符回调所选的码。
 */
class ScanCodeOverlayGuidesView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    val config = ScanCodeConfig

    /** Height of the status bar area, added to the back button's top when the bar is hidden. */
    var topInset = 0f

    /**
     * The setter is private so the list and the offsets change only together, through
     * applyOverlayGuides.
     */
    var barcodes: List<Barcode> = emptyList()
        private set

    var barcodeClickCallback: (Barcode) -> Unit = {}

    var backClickCallback: () -> Unit = {}

    /** Touches of the view below (preview or photo) are handed here. */
    var overlayGuidesViewTouchCallback: (View, MotionEvent) -> Boolean = NoOpTouchListener.DEFAULT_LISTENER

    /**
     * Shift from the codes' bounding-box coordinates into this view, added to every box before
     * hit-testing and drawing.
     */
    private var offsetX = 0
    private var offsetY = 0
    /**
     * Uptime at which the current result set was applied; the fade-in and heartbeat are measured
     * from it.
     */
    private var shownAt = 0L

    /**
     * These are built on first draw or hit test, so context and config are read at that point.
     */
    private val backIcon by lazy(BackIconLoader(context, this))
    private val backTextPaint by lazy(BackTextPaintFactory(context, this))
    private val multipleCodeTextPaint by lazy(MultipleCodeTextPaintFactory(context, this))
    private val topLeft by lazy(TopLeftAnchorFactory(context, this))
    private val refreshScheduler = RefreshScheduler(this)
    private val clickDispatcher = BarcodeClickDispatcher(this)
    /**
     * One Runnable instance is kept so removeCallbacks can cancel exactly the pending single-code
     * dispatch.
     */
    private val dispatchSingle = Runnable { clickDispatcher() }
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Radius of the indicator circle, also used as the margin around each box for taps.
     */
    private val indicatorRadius = PxSizeUtils.dp2px(context, 12f).toFloat()

    /**
     * 显示识别结果的指示符; 空列表清除结果页
     * @param offsetX 码的坐标到本视图的横向偏移
     * @param offsetY 码的坐标到本视图的纵向偏移
     */
    fun applyOverlayGuides(barcodes: List<Barcode>, offsetX: Int, offsetY: Int) {
        // Cancels a delivery still pending from the previous set, so an earlier single code never
        // fires after new results or after clearing.
        removeCallbacks(dispatchSingle)
        this.barcodes = barcodes
        this.offsetX = offsetX
        this.offsetY = offsetY
        shownAt = SystemClock.uptimeMillis()
        overlayGuidesViewTouchCallback = if (barcodes.isEmpty()) NoOpTouchListener.DEFAULT_LISTENER else ::onGuidesTouch
        // One code needs no tap and is delivered when the fade-in ends; nothing is scheduled for
        // zero or several codes.
        if (barcodes.size == 1) postDelayed(dispatchSingle, config.resultPageConfig.indicatorFadeInAnimDuration)
        refresh()
    }

    fun refresh() {
        invalidate()
    }

    private fun onGuidesTouch(view: View, event: MotionEvent): Boolean {
        // Every event is claimed, but only ACTION_UP acts on it.
        if (event.actionMasked != MotionEvent.ACTION_UP) return true
        // A hit on the back control wins over indicators and also cancels a pending single-code
        // dispatch, so leaving doesn't still deliver the code.
        if (backBounds().contains(event.x, event.y)) {
            removeCallbacks(dispatchSingle)
            backClickCallback()
        } else if (barcodes.size > 1) {
            barcodes.firstOrNull { indicatorBounds(it)?.contains(event.x, event.y) == true }
                ?.let(barcodeClickCallback)
        }
        return true
    }

    private fun indicatorBounds(barcode: Barcode): RectF? {
        // Codes without a bounding box get no indicator and can't be tapped.
        val box = barcode.boundingBox ?: return null
        return RectF(box).apply {
            offset(offsetX.toFloat(), offsetY.toFloat())
            // A negative inset grows the rect by the radius on every side; a 100×40 box with a 24
            // px radius becomes 148×88.
            inset(-indicatorRadius, -indicatorRadius)
        }
    }

    /** 返回按钮: 样式 0 为文字, 其他为图标 */
    private fun backBounds(): RectF {
        val anchor = topLeft
        val resultPage = config.resultPageConfig
        // The hit rect matches what onDraw paints: the text spans its measured width from ascent
        // to descent, and the icon is a square of backIconSize dp.
        return if (resultPage.backViewStyle == 0) {
            val metrics = backTextPaint.fontMetrics
            RectF(anchor.x, anchor.y, anchor.x + backTextPaint.measureText(resultPage.backText), anchor.y + metrics.descent - metrics.ascent)
        } else {
            val size = PxSizeUtils.dp2px(context, resultPage.backIconSize)
            RectF(anchor.x, anchor.y, anchor.x + size, anchor.y + size)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // An empty result set draws nothing, and refreshScheduler is not reached.
        if (barcodes.isEmpty()) return
        val resultPage = config.resultPageConfig
        canvas.drawColor(ColorHelper.resolveColor(context, resultPage.backgroundColor, 0x99000000.toInt()))
        val back = backBounds()
        if (resultPage.backViewStyle == 0) {
            // drawText takes a baseline, so subtracting the negative ascent puts the top of the
            // text at back.top.
            canvas.drawText(resultPage.backText, back.left, back.top - backTextPaint.fontMetrics.ascent, backTextPaint)
        } else {
            backIcon?.let { canvas.drawBitmap(it, back.left, back.top, null) }
        }
        if (barcodes.size > 1) {
            val text = resultPage.multipleCodeText
            // The hint is centred horizontally and sits eight radii above the bottom edge.
            canvas.drawText(text, (width - multipleCodeTextPaint.measureText(text)) / 2, height - indicatorRadius * 8, multipleCodeTextPaint)
        }
        // 淡入, 然后每隔一段时间心跳一次
        val fadeIn = resultPage.indicatorFadeInAnimDuration.coerceAtLeast(1L)
        // Flooring both durations at 1 ms keeps the divisions below from dividing by zero.
        val heartbeat = resultPage.indicatorHeartbeatAnimDuration.coerceAtLeast(1L)
        val elapsed = SystemClock.uptimeMillis() - shownAt
        // mod, unlike %, keeps the phase non-negative while elapsed is still inside the fade-in.
        // With fadeIn 300, heartbeat 400 and interval 600, elapsed 500 gives beat 200, mid-beat,
        // so scale peaks at 1.25; elapsed 1000 gives beat 700, past the beat, so scale is 1.
        val beat = (elapsed - fadeIn).mod(heartbeat + resultPage.indicatorHeartbeatAnimRepeatIntervalTime)
        val scale = if (elapsed > fadeIn && beat < heartbeat) 1f + 0.25f * sin(PI * beat / heartbeat).toFloat() else 1f
        // Alpha ramps linearly from 0 to 255 over the fade-in; 150 ms into a 300 ms fade gives
        // 127.
        val alpha = (255 * (elapsed.toFloat() / fadeIn).coerceIn(0f, 1f)).toInt()
        barcodes.forEach { barcode ->
            val box = indicatorBounds(barcode) ?: return@forEach
            // Alpha is set after the colour because setting a colour also replaces the alpha with
            // the colour's own.
            indicatorPaint.color = Color.WHITE
            indicatorPaint.alpha = alpha
            canvas.drawCircle(box.centerX(), box.centerY(), indicatorRadius * scale, indicatorPaint)
            indicatorPaint.color = Color.parseColor("#00BC79")
            indicatorPaint.alpha = alpha
            // The inner circle is 70% of the outer one, leaving a white ring around it.
            canvas.drawCircle(box.centerX(), box.centerY(), indicatorRadius * scale * 0.7f, indicatorPaint)
        }
        // Reached only when there are codes to show.
        refreshScheduler()
    }
}

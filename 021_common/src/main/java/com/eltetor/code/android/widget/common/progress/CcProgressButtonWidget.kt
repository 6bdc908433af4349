/*
 * A button that switches between a plain clickable label and a progress display with its own text.
 * parseAttrs reads styling from XML attributes once into private fields, and each field keeps its
 * default when its attribute is absent. initData then copies those fields onto the two child views
 * found in initView. After that, setProgress, setMax and setNormalState work on the children
 * directly, changeState picks which child shows, and a click on the label runs the lambda last
 * given to setClickListener.
 */
package com.eltetor.code.android.widget.common.progress

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import androidx.core.content.res.use
import com.eltetor.code.android.widget.common.R
import com.eltetor.code.android.widget.common.basic.CcButton
import com.eltetor.code.android.widget.common.basic.CcFrameLayout
import com.eltetor.code.android.widget.util.compatColorStateList
import com.eltetor.code.android.widget.util.compatDrawable
import com.eltetor.code.android.widget.util.PxSizeUtils

/**
 * 带有进度条按钮
 */
class CcProgressButtonWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CcFrameLayout(context, attrs, defStyleAttr) {
    private lateinit var normalStateView: CcButton
    private lateinit var progressTextView: CcProgressTextWidget

    private var normalState: CharSequence = ""
    /**
     * Sizes are held in pixels, and an XML dimension replaces the default. initData applies them
     * with COMPLEX_UNIT_PX so they are not scaled a second time.
     */
    private var normalStateSize: Int = PxSizeUtils.sp2px(context, 16f)
    private var normalStateColor: ColorStateList? = context.compatColorStateList(
        R.color.selector_color_ffffff_alpha30p_ffffff
    )
    private var normalStateBackground: Drawable =
        context.compatDrawable(R.drawable.selector_round_12_color_ff4700_alpha60p_47474d)

    private var progressBarProgress: Int = 50
    /**
     * Unlike the other fields, this one has no fallback: it stays null when the attribute is
     * missing, and initData then leaves the progress view's own drawable alone.
     */
    private var progressBarDrawable: Drawable? = null

    private var progressStateVisible: Boolean = false
    private var progressState: CharSequence = ""
    private var progressStateSize: Int = PxSizeUtils.sp2px(context, 16f)
    private var progressStateColor: ColorStateList? = context.compatColorStateList(
        R.color.selector_color_ffffff_alpha30p_ffffff
    )

    /**
     * This runs together with the property initializers in declaration order, so every default
     * above is already set and can serve as the fallback in parseAttrs.
     */
    init {
        parseAttrs(attrs)
    }

    private var clickListener: () -> Unit = { }
    private fun parseAttrs(attrs: AttributeSet?) {
        // use recycles the TypedArray when the block ends, even if the block throws.
        context.obtainStyledAttributes(attrs, R.styleable.CcProgressButtonWidget).use {
            normalStateBackground =
                it.getDrawable(R.styleable.CcProgressButtonWidget_cc_normal_background)
                    ?: normalStateBackground
            normalState =
                it.getText(R.styleable.CcProgressButtonWidget_cc_normal_text) ?: normalState
            normalStateSize =
                it.getDimensionPixelSize(R.styleable.CcProgressButtonWidget_cc_normal_text_size,
                    normalStateSize)
            normalStateColor =
                it.getColorStateList(R.styleable.CcProgressButtonWidget_cc_normal_text_color)
                    ?: normalStateColor

            // For example, with no attribute the value stays 50, and initData passes it to
            // setProgress together with the progress text.
            progressBarProgress =
                it.getInt(R.styleable.CcProgressButtonWidget_cc_progress_progress,
                    progressBarProgress)
            progressBarDrawable =
                it.getDrawable(R.styleable.CcProgressButtonWidget_cc_progress_background)

            progressStateVisible =
                it.getBoolean(R.styleable.CcProgressButtonWidget_cc_progress_text_visible,
                    progressStateVisible)
            progressState =
                it.getText(R.styleable.CcProgressButtonWidget_cc_progress_text) ?: progressState
            progressStateSize =
                it.getDimensionPixelSize(R.styleable.CcProgressButtonWidget_cc_progress_text_size,
                    progressStateSize)
            progressStateColor =
                it.getColorStateList(R.styleable.CcProgressButtonWidget_cc_progress_text_color)
                    ?: progressStateColor
        }
    }

    override fun layoutId(): Int {
        return R.layout.cc_widget_progress_button
    }

    override fun initView() {
        super.initView()
        normalStateView = findViewById(R.id.cc_normal_state)
        progressTextView = findViewById(R.id.cc_progress_text)
    }

    override fun initData() {
        super.initData()
        normalStateView.text = normalState
        normalStateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalStateSize.toFloat())
        normalStateView.setTextColor(normalStateColor)
        normalStateView.background = normalStateBackground

        progressBarDrawable?.let {
            progressTextView.setProgressDrawable(it)
        }
        // Only the progress view's visibility comes from the attribute here. The label keeps the
        // visibility the layout gives it until changeState is called.
        progressTextView.visibility = if (progressStateVisible) VISIBLE else GONE
        progressTextView.setState(progressStateVisible,
            progressState,
            progressStateSize,
            progressStateColor)
        // The initial progress text is the same text that was given to setState.
        progressTextView.setProgress(progressBarProgress, progressState)
    }

    override fun setEnabled(enabled: Boolean) {
        // Passing the flag on lets the children's state-based colors and backgrounds reflect it,
        // and a disabled label ignores clicks.
        super.setEnabled(enabled)
        normalStateView.isEnabled = enabled
        progressTextView.isEnabled = enabled
    }

    override fun initViewEvents() {
        super.initViewEvents()
        // The lambda is read on each click, so a listener set later still takes effect. Only the
        // label gets a click handler here.
        normalStateView.setOnClickListener {
            clickListener()
        }
    }

    fun setMax(max: Int) {
        progressTextView.setMax(max)
    }

    fun setProgress(progress: Int, progressText: CharSequence) {
        progressTextView.setProgress(progress, progressText)
    }

    fun setNormalState(text: String) {
        normalStateView.text = text
    }

    /**
     * Shows exactly one child: true shows the label and false shows the progress view.
     */
    fun changeState(normal: Boolean) {
        normalStateView.visibility = if (normal) VISIBLE else GONE
        progressTextView.visibility = if (!normal) VISIBLE else GONE
    }

    fun setClickListener(listener: () -> Unit) {
        clickListener = listener

    }
}

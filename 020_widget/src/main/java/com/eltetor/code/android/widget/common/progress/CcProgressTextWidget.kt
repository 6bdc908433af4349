/*
 * Pairs a CcProgressBar with a CcTextView state label and keeps them consistent. The bar value,
 * drawable, label visibility, text, size and colour are read from XML into fields, and initData
 * applies them. After that, setProgress updates the bar and the label text together, and setState
 * replaces all label styling at once. Some setters also store their values in the fields, so those
 * fields mirror what the views show.
 */
package com.eltetor.code.android.widget.common.progress

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import androidx.compose.runtime.internal.StabilityInferred
import com.eltetor.code.android.widget.util.compatColorStateList
import com.eltetor.code.android.widget.util.PxSizeUtils
import com.eltetor.code.android.widget.R
import com.eltetor.code.android.widget.common.basic.CcFrameLayout
import com.eltetor.code.android.widget.common.basic.CcProgressBar
import com.eltetor.code.android.widget.common.basic.CcTextView

@SuppressLint("SetTextI18n")
@StabilityInferred(parameters = 0)
class CcProgressTextWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CcFrameLayout(context, attrs, defStyleAttr) {

    private var barProgress = 50
    private var barDrawable: Drawable? = null

    private var stateVisible = false
    private var state: CharSequence = ""
    /**
     * Stored in pixels. initData and setState apply it with COMPLEX_UNIT_PX.
     */
    private var stateSize = PxSizeUtils.sp2px(context, 16f)
    private var stateColor: ColorStateList? = compatColorStateList(context, R.color.selector_color_ffffff_alpha30p_ffffff)

    init {
        parseAttrs(attrs)
    }

    private fun parseAttrs(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.CcProgressTextWidget).apply {
            try {
                barProgress = getInt(R.styleable.CcProgressTextWidget_cc_progress_progress, barProgress)
                // No fallback: null means the bar's own drawable is left unchanged in initData.
                barDrawable = getDrawable(R.styleable.CcProgressTextWidget_cc_progress_background)
                stateVisible = getBoolean(R.styleable.CcProgressTextWidget_cc_progress_text_visible, stateVisible)
                state = getText(R.styleable.CcProgressTextWidget_cc_progress_text) ?: state
                stateSize = getDimensionPixelSize(R.styleable.CcProgressTextWidget_cc_progress_text_size, stateSize)
                stateColor = getColorStateList(R.styleable.CcProgressTextWidget_cc_progress_text_color) ?: stateColor
            } finally {
                // Recycled in finally so the TypedArray is released even when reading an attribute
                // fails.
                recycle()
            }
        }
    }

    override fun layoutId(): Int = R.layout.cc_widget_progress_text_view

    private lateinit var barView: CcProgressBar
    private lateinit var stateView: CcTextView

    override fun initView() {
        super.initView()
        barView = findViewById(R.id.cc_progress_bar)
        stateView = findViewById(R.id.cc_progress_state)
    }

    override fun initData() {
        super.initData()
        // Uses the configured label text as the first progress text, so the bar value and the
        // label start in step.
        setProgress(barProgress, state)
        barDrawable?.let { barView.setProgressDrawable(it) }

        // The label view's visibility comes only from stateVisible. The bar itself is always
        // shown.
        stateView.visibility = if (stateVisible) VISIBLE else GONE
        stateView.text = state
        stateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, stateSize.toFloat())
        stateView.setTextColor(stateColor)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        barView.isEnabled = enabled
        stateView.isEnabled = enabled
    }

    fun setMax(max: Int) {
        barView.setMax(max)
    }

    /**
     * The text is written to the view but not stored in `state`, so `state` keeps the text from
     * XML or from the last setState call.
     */
    fun setProgress(progress: Int, progressText: CharSequence) {
        barView.setProgress(progress)
        stateView.text = progressText
    }

    /**
     * The drawable is kept in barDrawable as well as applied, so the field matches what the bar
     * shows.
     */
    fun setProgressDrawable(drawable: Drawable) {
        barDrawable = drawable
        barView.setProgressDrawable(drawable)
    }

    fun setState(visible: Boolean, text: CharSequence?, textSize: Int, textColor: ColorStateList?) {
        stateVisible = visible
        // A null text is stored as an empty string in the field, but the view receives the raw
        // value on the line that sets stateView.text.
        state = text ?: ""
        stateSize = textSize
        stateColor = textColor

        stateView.visibility = if (stateVisible) VISIBLE else GONE
        stateView.text = text
        stateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, stateSize.toFloat())
        // A null colour leaves the label's current colour unchanged, while stateColor is still set
        // to null.
        textColor?.let { stateView.setTextColor(it) }
    }

}

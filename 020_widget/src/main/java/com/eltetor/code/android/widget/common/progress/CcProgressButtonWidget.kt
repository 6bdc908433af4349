/*
 * Shows a single control that is either a normal-state button or a progress bar with a text label,
 * and changeState switches which one is visible. parseAttrs reads the XML attributes into fields,
 * keeping the declared defaults when an attribute is absent. initView finds the two child views in
 * the inflated layout, and initData then writes those fields into them. All progress settings go
 * to the CcProgressTextWidget child through its setProgressDrawable, setState and setProgress
 * methods. Because setEnabled and the public setters use lateinit views, calling them before
 * initView has run throws UninitializedPropertyAccessException.
 */
package com.eltetor.code.android.widget.common.progress

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import androidx.compose.runtime.internal.StabilityInferred
import com.eltetor.code.android.tool.resource.compatColorStateList
import com.eltetor.code.android.tool.resource.compatDrawable
import com.eltetor.code.android.tool.widget.WidgetSizeUtils
import com.eltetor.code.android.widget.R
import com.eltetor.code.android.widget.common.basic.CcButton
import com.eltetor.code.android.widget.common.basic.CcFrameLayout

@StabilityInferred(parameters = 0)
class CcProgressButtonWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : CcFrameLayout(context, attrs, defStyleAttr) {

    /**
     * Sizes are kept in pixels: the 16sp default is converted once here, and XML values are read
     * through getDimensionPixelSize.
     */
    private var normalState: CharSequence = ""
    private var normalStateSize = WidgetSizeUtils.sp2px(context, 16f)
    private var normalStateColor: ColorStateList? = compatColorStateList(context, R.color.selector_color_ffffff_alpha30p_ffffff)
    private var normalStateBackground: Drawable = compatDrawable(context, R.drawable.selector_round_12_color_ff4700_alpha60p_47474d)

    private var progressBarProgress = 50
    /**
     * Stays null unless cc_progress_background is set. Null leaves the child's own progress
     * drawable in place.
     */
    private var progressBarDrawable: Drawable? = null

    private var progressStateVisible = false
    private var progressState: CharSequence = ""
    private var progressStateSize = WidgetSizeUtils.sp2px(context, 16f)
    private var progressStateColor: ColorStateList? = compatColorStateList(context, R.color.selector_color_ffffff_alpha30p_ffffff)

    /**
     * Starts as a no-op, so clicks before setClickListener do nothing.
     */
    private var clickListener: (() -> Unit) = {}

    init {
        parseAttrs(attrs)
    }

    private fun parseAttrs(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.CcProgressButtonWidget).apply {
            try {
                // The `?:` keeps the field initialiser's value when the attribute is missing,
                // because getDrawable, getText and getColorStateList return null in that case.
                normalStateBackground = getDrawable(R.styleable.CcProgressButtonWidget_cc_normal_background) ?: normalStateBackground
                normalState = getText(R.styleable.CcProgressButtonWidget_cc_normal_text) ?: normalState
                normalStateSize = getDimensionPixelSize(R.styleable.CcProgressButtonWidget_cc_normal_text_size, normalStateSize)
                normalStateColor = getColorStateList(R.styleable.CcProgressButtonWidget_cc_normal_text_color) ?: normalStateColor

                // Passed to the child unchecked. Its meaning depends on the max set through
                // setMax.
                progressBarProgress = getInt(R.styleable.CcProgressButtonWidget_cc_progress_progress, progressBarProgress)
                progressBarDrawable = getDrawable(R.styleable.CcProgressButtonWidget_cc_progress_background)

                progressStateVisible = getBoolean(R.styleable.CcProgressButtonWidget_cc_progress_text_visible, progressStateVisible)
                progressState = getText(R.styleable.CcProgressButtonWidget_cc_progress_text) ?: progressState
                progressStateSize = getDimensionPixelSize(R.styleable.CcProgressButtonWidget_cc_progress_text_size, progressStateSize)
                progressStateColor = getColorStateList(R.styleable.CcProgressButtonWidget_cc_progress_text_color) ?: progressStateColor
            } finally {
                // Recycling in finally returns the TypedArray even if one of the getters throws.
                recycle()
            }
        }
    }

    override fun layoutId(): Int = R.layout.cc_widget_progress_button

    private lateinit var normalStateView: CcButton
    private lateinit var progressTextView: CcProgressTextWidget

    override fun initView() {
        super.initView()
        normalStateView = findViewById(R.id.cc_normal_state)
        progressTextView = findViewById(R.id.cc_progress_text)
    }

    override fun initData() {
        super.initData()
        normalStateView.text = normalState
        // COMPLEX_UNIT_PX is used because normalStateSize is already in pixels. Using sp here
        // would scale it a second time.
        normalStateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalStateSize.toFloat())
        normalStateView.setTextColor(normalStateColor)
        normalStateView.background = normalStateBackground

        // Only a configured drawable is pushed down, so a missing attribute never clears the
        // child's drawable.
        progressBarDrawable?.let { progressTextView.setProgressDrawable(it) }

        // Hides or shows the whole progress child, while setState on the next line toggles only
        // its inner label with the same flag.
        progressTextView.visibility = if (progressStateVisible) VISIBLE else GONE
        progressTextView.setState(progressStateVisible, progressState, progressStateSize, progressStateColor)
        // The initial label is the cc_progress_text value. Later setProgress calls replace that
        // label with their own text.
        progressTextView.setProgress(progressBarProgress, progressState)
    }

    /**
     * Enabled state is copied to both children, so their selector colours and backgrounds follow
     * this widget's state.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        normalStateView.isEnabled = enabled
        progressTextView.isEnabled = enabled
    }

    override fun initViewEvents() {
        super.initViewEvents()
        // The lambda reads clickListener on every click, so a listener set later with
        // setClickListener takes effect without rebinding. Only the normal-state button is wired,
        // so the progress view has no click handling here.
        normalStateView.setOnClickListener { clickListener.invoke() }
    }

    fun setMax(max: Int) {
        progressTextView.setMax(max)
    }

    fun setProgress(progress: Int, progressText: CharSequence) {
        progressTextView.setProgress(progress, progressText)
    }

    /**
     * Changes only the button's text. The normalState field keeps the XML value.
     */
    fun setNormalState(text: String) {
        normalStateView.text = text
    }

    /**
     * Always leaves exactly one child visible. For example, changeState(false) shows the progress
     * view even if cc_progress_text_visible was false.
     */
    fun changeState(normal: Boolean) {
        normalStateView.visibility = if (normal) VISIBLE else GONE
        progressTextView.visibility = if (normal) GONE else VISIBLE
    }

    fun setClickListener(listener: () -> Unit) {
        clickListener = listener
    }

}

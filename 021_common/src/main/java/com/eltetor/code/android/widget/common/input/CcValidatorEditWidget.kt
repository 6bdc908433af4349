/*
 * Combines a section label, one of two input widgets and a validation message line in a single
 * frame layout, configured from XML attributes. The init block copies styled attributes into the
 * fields. initView looks up the child views, and initData pushes the field values into them.
 * Because those views are lateinit, initView must run before initData or any public setter, or
 * Kotlin throws on first access. validateInput registers a change callback on the active input.
 * Each change runs validateCommon or validatePassword, which update validatorVisible and
 * validatorError before showValidator redraws the message line.
 */
package com.eltetor.code.android.widget.common.input

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.annotation.DrawableRes

import com.eltetor.code.android.widget.common.R
import com.eltetor.code.android.widget.common.basic.CcFrameLayout
import com.eltetor.code.android.widget.common.basic.CcTextView
import com.eltetor.code.android.widget.common.shape.CcShapeDrawable
import com.eltetor.code.android.widget.util.PxSizeUtils
import com.eltetor.code.android.widget.util.compatColor
import com.eltetor.code.android.widget.util.compatDrawable
import com.eltetor.code.android.widget.util.setHeight

import io.reactivex.rxjava3.disposables.CompositeDisposable

class CcValidatorEditWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CcFrameLayout(
    context,
    attrs,
    defStyleAttr
) {

    /**
     * Visible only when sectionVisible is true and sectionPosition is 0.
     */
    private lateinit var sectionTopView: CcTextView
    /**
     * Visible only when sectionVisible is true and sectionPosition is 1.
     */
    private lateinit var sectionLeadingView: CcTextView
    /**
     * Shown when inputMode is 0, though initData fills it in either mode.
     */
    private lateinit var editCommonWidget: CcCommonEditWidget
    /**
     * Shown when inputMode is 1, though initData fills it in either mode.
     */
    private lateinit var editPasswordWidget: CcPasswordEditWidget
    /**
     * Displays validatorEmpty or validatorError, styled by validatorSize and the matching color.
     */
    private lateinit var validatorView: CcTextView

    /**
     * 输入模式
     */
    private var inputMode: Int = 0
    /**
     * section 是否可见
     */
    private var sectionVisible: Boolean = true
    /**
     * section 高度
     */
    private var sectionHeight: Int = PxSizeUtils.dp2px(context, 48F)
    /**
     * section 显示的位置
     */
    private var sectionPosition: Int = 0
    /**
     * section 显示的内容
     */
    private var section: CharSequence = ""
    /**
     * section 显示的文字大小
     */
    private var sectionSize: Int = PxSizeUtils.sp2px(context, 16F)
    /**
     * section 显示的文字颜色
     */
    private var sectionColor: ColorStateList = ColorStateList.valueOf(
        context.compatColor(R.color.app_color_FF_FFFFFF),
    )
    /**
     * 输入框的高度
     */
    private var inputHeight: Int = PxSizeUtils.dp2px(context, 48F)
    /**
     * 输入框的内容
     */
    private var input: CharSequence = ""
    /**
     * 输入框的显示的文字大小
     */
    private var inputSize: Int = PxSizeUtils.sp2px(context, 16F)
    /**
     * 输入框的显示的文字颜色
     */
    private var inputColor: ColorStateList = ColorStateList.valueOf(
        context.compatColor(R.color.app_color_FF_FFFFFF),
    )
    /**
     * 输入框的显示的hint
     */
    private var inputHint: CharSequence = ""
    /**
     * 输入框的显示的hint文字颜色
     */
    private var inputHintColor: ColorStateList = ColorStateList.valueOf(
        context.compatColor(R.color.app_color_30_FFFFFF),
    )
    /**
     * 输入框的 Background
     */
    private var inputBackgroundDrawable: Drawable = CcShapeDrawable(
        4F,
        ColorStateList.valueOf(context.compatColor(R.color.app_color_FF_000000)),
    )

    /**
     * 验证信息
     */
    private var validatorVisible = false
    /**
     * Message for empty input, drawn in validatorEmptyColor; it is also the starting text that
     * initData and validateInput set.
     */
    private var validatorEmpty: CharSequence = ""
    /**
     * Message for non-empty input. Any non-null message returned by the validate lambda overwrites
     * it, and a later null message reuses the last stored one.
     */
    private var validatorError: CharSequence = ""
    /**
     * Text size of the message line in pixels, converted from 12sp and overridable through
     * cc_validator_size.
     */
    private var validatorSize = PxSizeUtils.sp2px(context, 12F)
    /**
     * Color of validatorEmpty, used for the initial text and whenever the input is empty.
     */
    private var validatorEmptyColor: ColorStateList = ColorStateList.valueOf(
        context.compatColor(R.color.app_color_50_FFFFFF),
    )
    /**
     * Color used for every non-empty input result, whether or not the validate lambda supplied a
     * message.
     */
    private var validatorErrorColor: ColorStateList = ColorStateList.valueOf(
        context.compatColor(R.color.app_color_FF_FF4700),
    )

    /**
     * The inflated layout must contain all five ids that initView looks up.
     */
    override fun layoutId(): Int = R.layout.cc_widget_section_input_view

    init {
        // Kotlin runs property initializers and init blocks in declaration order, so the fields
        // above already hold their defaults when parseAttrs reads them as fallbacks.
        parseAttrs(attrs)
    }

    /**
     * 解析xml中的属性
     */
    private fun parseAttrs(attrs: AttributeSet?) {
        // Each lookup below passes the current field value as its default, so an attribute missing
        // from the tag leaves the initializer value in place.
        val ta = context.obtainStyledAttributes(
            attrs, R.styleable.CcValidatorEditWidget
        )
        // The finally block recycles the TypedArray even if a lookup throws.
        try {
            // 0 selects the common input and 1 the password input; any other value hides both and
            // makes every mode-guarded setter do nothing.
            inputMode = ta.getInt(
                R.styleable.CcValidatorEditWidget_cc_input_mode,
                inputMode,
            )
            // 0 places the section above the input and 1 beside it; any other value hides the
            // section in both slots.
            sectionPosition = ta.getInt(
                R.styleable.CcValidatorEditWidget_cc_section_position,
                sectionPosition,
            )
            sectionVisible = ta.getBoolean(
                R.styleable.CcValidatorEditWidget_cc_section_visible,
                sectionVisible,
            )
            sectionHeight = ta.getDimensionPixelSize(
                R.styleable.CcValidatorEditWidget_cc_section_height,
                sectionHeight,
            )
            // getText returns null when the attribute is absent, so the elvis keeps the default;
            // the color-list and drawable reads below follow the same pattern.
            section = ta.getText(
                R.styleable.CcValidatorEditWidget_cc_section,
            ) ?: section
            sectionSize = ta.getDimensionPixelSize(
                R.styleable.CcValidatorEditWidget_cc_section_size,
                sectionSize,
            )
            sectionColor = ta.getColorStateList(
                R.styleable.CcValidatorEditWidget_cc_section_color,
            ) ?: sectionColor

            inputHeight = ta.getDimensionPixelSize(
                R.styleable.CcValidatorEditWidget_cc_input_height,
                inputHeight,
            )
            // The input reads the platform attributes android:text, textSize, textColor, hint and
            // textColorHint rather than custom ones.
            input = ta.getText(
                R.styleable.CcValidatorEditWidget_android_text,
            ) ?: input
            inputSize = ta.getDimensionPixelSize(
                R.styleable.CcValidatorEditWidget_android_textSize,
                inputSize,
            )
            inputColor = ta.getColorStateList(
                R.styleable.CcValidatorEditWidget_android_textColor,
            ) ?: inputColor
            inputHint = ta.getText(
                R.styleable.CcValidatorEditWidget_android_hint,
            ) ?: inputHint
            inputHintColor = ta.getColorStateList(
                R.styleable.CcValidatorEditWidget_android_textColorHint,
            ) ?: inputHintColor
            // Defaults to a rounded shape from CcShapeDrawable with a black fill.
            inputBackgroundDrawable = ta.getDrawable(
                R.styleable.CcValidatorEditWidget_cc_input_background,
            ) ?: inputBackgroundDrawable

            // The message line starts hidden unless cc_validator_visible is true.
            validatorVisible = ta.getBoolean(
                R.styleable.CcValidatorEditWidget_cc_validator_visible,
                validatorVisible,
            )
            validatorEmpty = ta.getText(
                R.styleable.CcValidatorEditWidget_cc_validator_empty,
            ) ?: validatorEmpty
            validatorError = ta.getText(
                R.styleable.CcValidatorEditWidget_cc_validator_error,
            ) ?: validatorError
            validatorSize = ta.getDimensionPixelSize(
                R.styleable.CcValidatorEditWidget_cc_validator_size,
                validatorSize,
            )
            validatorEmptyColor = ta.getColorStateList(
                R.styleable.CcValidatorEditWidget_cc_validator_empty_color,
            ) ?: validatorEmptyColor
            validatorErrorColor = ta.getColorStateList(
                R.styleable.CcValidatorEditWidget_cc_validator_error_color,
            ) ?: validatorErrorColor
        } finally {
            ta.recycle()
        }
    }

    override fun initView() {
        super.initView()
        // Both section views receive the same text, and only the position rule decides which one
        // shows.
        sectionTopView = findViewById(R.id.cc_et_top_section)
        sectionLeadingView = findViewById(R.id.cc_et_leading_section)
        editCommonWidget = findViewById(R.id.cc_et_et)
        editPasswordWidget = findViewById(R.id.cc_et_pwd)
        validatorView = findViewById(R.id.cc_et_validator)
    }

    /**
     * 初始化操作
     */
    override fun initData() {
        super.initData()
        // At most one section slot is shown. For example, with sectionVisible true and
        // sectionPosition 1, only the leading view appears; with position 2, neither does.
        sectionTopView.visibility =
            if (sectionVisible && sectionPosition == 0) VISIBLE else GONE
        sectionTopView.setText(section, sectionSize, sectionColor)
        // Only the top section gets sectionHeight; the leading view keeps its layout height.
        sectionTopView.setHeight(sectionHeight)
        sectionLeadingView.visibility =
            if (sectionVisible && sectionPosition == 1) VISIBLE else GONE
        sectionLeadingView.setText(
            section, sectionSize, sectionColor,
        )
        // Both inputs receive the same text, size, colors, height and background, so either can be
        // the visible one.
        editCommonWidget.visibility = if (isCommonEdit()) VISIBLE else GONE
        editCommonWidget.setInput(
            input, inputSize, inputColor, inputHint, inputHintColor, false,
        )
        editCommonWidget.setHeight(inputHeight)
        // The same Drawable instance is assigned to both input widgets.
        editCommonWidget.background = inputBackgroundDrawable
        editPasswordWidget.visibility = if (isPasswordEdit()) VISIBLE else GONE
        editPasswordWidget.setInput(
            input, inputSize, inputColor, inputHint, inputHintColor, false
        )
        editPasswordWidget.setHeight(inputHeight)
        editPasswordWidget.background = inputBackgroundDrawable
        validatorView.visibility = if (validatorVisible) VISIBLE else GONE
        // If the active input is empty, validatorEmpty is shown; otherwise the text is blank. Both
        // cases use validatorEmptyColor. When inputMode is neither 0 nor 1, the password widget's
        // text is the one checked.
        validatorView.setText(
            text = if ((if (isCommonEdit()) {
                    editCommonWidget.getInput()
                } else {
                    editPasswordWidget.getInput()
                }).isEmpty()
            ) {
                this.validatorEmpty
            } else {
                ""
            },
            textSize = validatorSize,
            textColor = validatorEmptyColor,
        )
    }

    fun setInput(
        input: CharSequence?,
        hint: CharSequence?,
        selection: Boolean = true,
    ) {
        // The fields store non-null copies, but the child widget receives the original nullable
        // arguments.
        this.input = input ?: ""
        this.inputHint = hint ?: ""
        if (isCommonEdit()) {
            editCommonWidget.setInput(input, hint, selection)
        }
        if (isPasswordEdit()) {
            editPasswordWidget.setInput(input, hint, selection)
        }
    }

    /**
     * Only the common input has a subtitle, so calls in password mode do nothing.
     */
    fun setInputSubtitle(
        subtitle: CharSequence?,
        isVisible: Boolean = true,
    ) {
        if (isCommonEdit()) {
            editCommonWidget.setInputSubtitle(subtitle, isVisible)
        }
    }

    fun setValidator(
        visible: Boolean,
        emptyText: CharSequence?,
        errorText: CharSequence?,
    ) {
        // The stored texts feed later validation. The immediate display below shows emptyText as
        // given, without applying validatorSize or a validator color.
        this.validatorVisible = visible
        this.validatorEmpty = emptyText ?: ""
        this.validatorError = errorText ?: ""
        validatorView.visibility = if (validatorVisible) VISIBLE else GONE
        validatorView.setText(emptyText)
    }

    /**
     * Applies the same position rule as initData, so toggling visibility never moves the section
     * between slots.
     */
    fun showSection(visible: Boolean) {
        this.sectionVisible = visible
        sectionTopView.visibility =
            if (sectionVisible && sectionPosition == 0) VISIBLE else GONE
        sectionLeadingView.visibility =
            if (sectionVisible && sectionPosition == 1) VISIBLE else GONE
    }

    fun setInputBackground(
        @DrawableRes resId: Int,
    ) {
        // Replaces the stored drawable and applies it only to the active input widget.
        this.inputBackgroundDrawable =
            context.compatDrawable(resId)
        if (isCommonEdit()) {
            editCommonWidget.background = inputBackgroundDrawable
        }
        if (isPasswordEdit()) {
            editPasswordWidget.background = inputBackgroundDrawable
        }
    }

    /**
     * require decides whether the empty message is shown for empty input. validate returns a
     * visibility flag and an optional error message for non-empty input. The default lambda
     * returns false, which hides the message whenever text is present.
     */
    fun validateInput(
        require: Boolean = true,
        validate: (CharSequence) -> Pair<Boolean, CharSequence?> = { false to null },
    ) {
        // The callbacks capture and reassign these locals. The setText at the end uses whatever
        // values they hold when it runs, which starts as the empty message and color.
        var validator: CharSequence = validatorEmpty
        var validatorColor: ColorStateList = validatorEmptyColor
        if (isCommonEdit()) {
            editCommonWidget.inputChange { content ->
                val (tempValidator, tempValidatorColor) = validateCommon(
                    content, require, validate,
                )
                validator = tempValidator
                validatorColor = tempValidatorColor
                showValidator(validator, validatorColor)
            }
        }
        if (isPasswordEdit()) {
            editPasswordWidget.inputChange { content ->
                val (tempValidator, tempValidatorColor) = validatePassword(
                    content, require, validate,
                )
                validator = tempValidator
                validatorColor = tempValidatorColor
                showValidator(validator, validatorColor)
            }
        }
        // Draws the message line right after registration, so its state is visible before the
        // first change arrives.
        validatorView.visibility = if (validatorVisible) VISIBLE else GONE
        validatorView.setText(
            text = validator,
            textSize = validatorSize,
            textColor = validatorColor,
        )
    }

    /**
     * Matches the overload above but passes c and skipInitial through to each input's inputChange.
     */
    fun validateInput(
        c: CompositeDisposable,
        skipInitial: Boolean = true,
        require: Boolean = true,
        validate: (CharSequence) -> Pair<Boolean, CharSequence?> = { false to null },
    ) {
        var validator: CharSequence = validatorEmpty
        var validatorColor: ColorStateList = validatorEmptyColor
        if (isCommonEdit()) {
            editCommonWidget.inputChange(c, skipInitial) { content ->
                val (tempValidator, tempValidatorColor) = validateCommon(
                    content, require, validate,
                )
                validator = tempValidator
                validatorColor = tempValidatorColor
                showValidator(validator, validatorColor)
            }
        }
        if (isPasswordEdit()) {
            editPasswordWidget.inputChange(c, skipInitial) { content ->
                val (tempValidator, tempValidatorColor) = validatePassword(
                    content, require, validate,
                )
                validator = tempValidator
                validatorColor = tempValidatorColor
                showValidator(validator, validatorColor)
            }
        }
        validatorView.visibility = if (validatorVisible) VISIBLE else GONE
        validatorView.setText(
            text = validator,
            textSize = validatorSize,
            textColor = validatorColor,
        )
    }

    /** Each change shows its own result. */
    private fun showValidator(validator: CharSequence, validatorColor: ColorStateList) {
        // validatorVisible has just been set by validateCommon or validatePassword, so visibility
        // follows the latest result.
        validatorView.visibility = if (validatorVisible) VISIBLE else GONE
        validatorView.setText(text = validator, textSize = validatorSize, textColor = validatorColor)
    }

    /**
     * For example, with empty content and require false, the message is hidden. If validate("abc")
     * returns true to "Too short", validatorError becomes "Too short" and shows in
     * validatorErrorColor. If the next call returns true to null, "Too short" is shown again.
     */
    private fun validateCommon(
        content: CharSequence,
        require: Boolean = true,
        validate: (CharSequence) -> Pair<Boolean, CharSequence?> = { false to null },
    ): Pair<CharSequence, ColorStateList> {
        var validator: CharSequence = validatorEmpty
        var validatorColor: ColorStateList = validatorEmptyColor
        if (content.isEmpty()) {
            // For empty input, the validate lambda is never called; visibility depends only on
            // require.
            this.validatorVisible = require
            validator = this.validatorEmpty
            validatorColor = this.validatorEmptyColor
        } else {
            // The first component controls visibility and the second, when non-null, replaces the
            // stored error text.
            val (result, newValidate) = validate(content)
            this.validatorVisible = result
            validator = if (newValidate != null) {
                this.validatorError = newValidate
                this.validatorError
            } else {
                this.validatorError
            }
            validatorColor = this.validatorErrorColor
        }
        return validator to validatorColor
    }

    /**
     * Applies the same rules as validateCommon, but is called for the password input's changes.
     */
    private fun validatePassword(
        content: CharSequence,
        require: Boolean = true,
        validate: (CharSequence) -> Pair<Boolean, CharSequence?> = { false to null },
    ): Pair<CharSequence, ColorStateList> {
        var validator: CharSequence = validatorEmpty
        var validatorColor: ColorStateList = validatorEmptyColor
        if (content.isEmpty()) {
            this.validatorVisible = require
            validator = this.validatorEmpty
            validatorColor = this.validatorEmptyColor
        } else {
            val (result, newValidate) = validate(content)
            this.validatorVisible = result
            validator = if (newValidate != null) {
                this.validatorError = newValidate
                this.validatorError
            } else {
                this.validatorError
            }
            validatorColor = this.validatorErrorColor
        }
        return validator to validatorColor
    }

    /**
     * Exactly one of these is true for mode 0 or 1, and neither is true for any other mode.
     */
    private fun isCommonEdit(): Boolean = inputMode == 0
    private fun isPasswordEdit(): Boolean = inputMode == 1

}

/*
 * Wraps a text field with an optional caption and a validation message, taking its settings from
 * XML attributes when the widget is built. parseAttrs fills the private fields, initView looks up
 * the child views from the layout named by layoutId, and initData pushes the fields onto those
 * children. initData must run after initView, because it reads the lateinit views that initView
 * assigns. inputMode chooses between a plain edit widget and a password edit widget, and the
 * public setters update only the chosen one. validateInput attaches a change listener to that
 * field and resets the message text, color and visibility on each edit.
 */
package com.eltetor.code.android.widget.common.input

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import com.eltetor.code.android.tool.resource.compatColor
import com.eltetor.code.android.tool.resource.compatDrawable
import com.eltetor.code.android.tool.widget.WidgetSizeUtils
import com.eltetor.code.android.tool.widget.setHeight
import com.eltetor.code.android.widget.R
import com.eltetor.code.android.widget.common.basic.CcFrameLayout
import com.eltetor.code.android.widget.common.basic.CcTextView
import com.eltetor.code.android.widget.common.shape.CcShapeDrawable
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * JvmOverloads generates the one-, two- and three-argument constructors, so the widget can be
 * built from code or inflated from XML; all of them forward to CcFrameLayout.
 */
class CcValidatorEditWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : CcFrameLayout(context, attrs, defStyleAttr) {

    /**
     * Two caption views exist so the caption can sit above or beside the field; sectionPosition
     * decides which one is shown.
     */
    private lateinit var sectionTopView: CcTextView
    private lateinit var sectionLeadingView: CcTextView
    /**
     * Both edit widgets are looked up, but only the one matching inputMode is made visible and
     * kept up to date.
     */
    private lateinit var editCommonWidget: CcCommonEditWidget
    private lateinit var editPasswordWidget: CcPasswordEditWidget
    private lateinit var validatorView: CcTextView

    /**
     * A value other than 0 or 1 hides both edit widgets, because isCommonEdit and isPasswordEdit
     * each match only one exact value.
     */
    private var inputMode = 0 //0=普通输入框，1=密码输入框
    private var sectionVisible = true
    /**
     * These initial values stay in force when the matching XML attribute is absent, because
     * parseAttrs passes each current value as the fallback.
     */
    private var sectionHeight = WidgetSizeUtils.dp2px(context, 48f)
    private var sectionPosition = 0 //0=顶部，1=左侧
    private var section: CharSequence = ""
    private var sectionSize = WidgetSizeUtils.sp2px(context, 16f)
    private var sectionColor: ColorStateList =
        ColorStateList.valueOf(context.compatColor(R.color.app_color_FF_FFFFFF))
    private var inputHeight = WidgetSizeUtils.dp2px(context, 48f)
    private var input: CharSequence = ""
    private var inputSize = WidgetSizeUtils.sp2px(context, 16f)
    private var inputColor: ColorStateList =
        ColorStateList.valueOf(context.compatColor(R.color.app_color_FF_FFFFFF))
    private var inputHint: CharSequence = ""
    private var inputHintColor: ColorStateList =
        ColorStateList.valueOf(context.compatColor(R.color.app_color_30_FFFFFF))
    /**
     * The default background is replaced either by the cc_input_background attribute or by a later
     * call to setInputBackground.
     */
    private var inputBackgroundDrawable: Drawable =
        CcShapeDrawable(
            4f,
            ColorStateList.valueOf(
                context.compatColor(
                    R.color.app_color_FF_000000,
                )
            )
        )

    /**
     * Hidden by default; setValidator and validateInput change it at runtime.
     */
    private var validatorVisible = false
    /**
     * validatorEmpty is the message for an empty field and validatorError the message for
     * non-empty input; each has its own color below.
     */
    private var validatorEmpty: CharSequence = ""
    private var validatorError: CharSequence = ""
    private var validatorSize = WidgetSizeUtils.sp2px(context, 12f)
    private var validatorEmptyColor: ColorStateList =
        ColorStateList.valueOf(context.compatColor(R.color.app_color_50_FFFFFF))
    private var validatorErrorColor: ColorStateList =
        ColorStateList.valueOf(context.compatColor(R.color.app_color_FF_FF4700))

    init {
        // This runs after the property initializers above, so each lookup in parseAttrs can fall
        // back to those defaults.
        parseAttrs(attrs)
    }

    private fun parseAttrs(attrs: AttributeSet?) {
        // Text, color and drawable getters return null when an attribute is missing, so the elvis
        // operator keeps the default; the int, boolean and dimension getters take the default as
        // an argument.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CcValidatorEditWidget)
        try {
            inputMode = ta.getInt(R.styleable.CcValidatorEditWidget_cc_input_mode, inputMode)
            sectionPosition =
                ta.getInt(R.styleable.CcValidatorEditWidget_cc_section_position,
                    sectionPosition)
            sectionVisible =
                ta.getBoolean(R.styleable.CcValidatorEditWidget_cc_section_visible,
                    sectionVisible)
            sectionHeight =
                ta.getDimensionPixelSize(R.styleable.CcValidatorEditWidget_cc_section_height,
                    sectionHeight)
            section = ta.getText(R.styleable.CcValidatorEditWidget_cc_section) ?: section
            sectionSize =
                ta.getDimensionPixelSize(R.styleable.CcValidatorEditWidget_cc_section_size,
                    sectionSize)
            sectionColor =
                ta.getColorStateList(R.styleable.CcValidatorEditWidget_cc_section_color)
                    ?: sectionColor

            inputHeight =
                ta.getDimensionPixelSize(R.styleable.CcValidatorEditWidget_cc_input_height,
                    inputHeight)
            // The standard android: text, textSize, textColor, hint and textColorHint attributes
            // style the inner field, so it can be set up like an ordinary text view.
            input = ta.getText(R.styleable.CcValidatorEditWidget_android_text) ?: input
            inputSize =
                ta.getDimensionPixelSize(R.styleable.CcValidatorEditWidget_android_textSize,
                    inputSize)
            inputColor =
                ta.getColorStateList(R.styleable.CcValidatorEditWidget_android_textColor)
                    ?: inputColor
            inputHint = ta.getText(R.styleable.CcValidatorEditWidget_android_hint) ?: inputHint
            inputHintColor =
                ta.getColorStateList(R.styleable.CcValidatorEditWidget_android_textColorHint)
                    ?: inputHintColor
            inputBackgroundDrawable =
                ta.getDrawable(R.styleable.CcValidatorEditWidget_cc_input_background)
                    ?: inputBackgroundDrawable

            validatorVisible =
                ta.getBoolean(R.styleable.CcValidatorEditWidget_cc_validator_visible,
                    validatorVisible)
            validatorEmpty =
                ta.getText(R.styleable.CcValidatorEditWidget_cc_validator_empty) ?: validatorEmpty
            validatorError =
                ta.getText(R.styleable.CcValidatorEditWidget_cc_validator_error) ?: validatorError

            validatorSize =
                ta.getDimensionPixelSize(R.styleable.CcValidatorEditWidget_cc_validator_size,
                    validatorSize)
            validatorEmptyColor =
                ta.getColorStateList(R.styleable.CcValidatorEditWidget_cc_validator_empty_color)
                    ?: validatorEmptyColor
            validatorErrorColor =
                ta.getColorStateList(R.styleable.CcValidatorEditWidget_cc_validator_error_color)
                    ?: validatorErrorColor
        } finally {
            // Recycling in finally returns the TypedArray even if one of the lookups throws.
            ta.recycle()
        }
    }

    /**
     * The layout must contain the five ids that initView looks up.
     */
    override fun layoutId(): Int = R.layout.cc_widget_section_input_view

    override fun initView() {
        super.initView()
        sectionTopView = findViewById(R.id.cc_et_top_section)
        sectionLeadingView = findViewById(R.id.cc_et_leading_section)
        editCommonWidget = findViewById(R.id.cc_et_et)
        editPasswordWidget = findViewById(R.id.cc_et_pwd)
        validatorView = findViewById(R.id.cc_et_validator)
    }

    override fun initData() {
        super.initData()
        // The top caption needs both sectionVisible and position 0; a position other than 0 or 1
        // hides both captions.
        sectionTopView.visibility =
            if (sectionVisible && sectionPosition == 0) View.VISIBLE else View.GONE
        sectionTopView.setText(section, sectionSize, sectionColor)
        // Only the top caption receives sectionHeight.
        sectionTopView.setHeight(sectionHeight)
        sectionLeadingView.visibility =
            if (sectionVisible && sectionPosition == 1) View.VISIBLE else View.GONE
        sectionLeadingView.setText(section, sectionSize, sectionColor)

        editCommonWidget.visibility = if (isCommonEdit()) View.VISIBLE else View.GONE
        // Both fields receive the same text and styling whether or not they are visible.
        editCommonWidget.setInput(input, inputSize, inputColor, inputHint, inputHintColor, false)
        editCommonWidget.setHeight(inputHeight)
        editCommonWidget.setBackground(inputBackgroundDrawable)

        editPasswordWidget.visibility = if (isPasswordEdit()) View.VISIBLE else View.GONE
        editPasswordWidget.setInput(input, inputSize, inputColor, inputHint, inputHintColor, false)
        editPasswordWidget.setHeight(inputHeight)
        editPasswordWidget.setBackground(inputBackgroundDrawable)

        validatorView.visibility = if (validatorVisible) View.VISIBLE else View.GONE
        // Any mode other than 0 reads the password field here.
        val inputContent = if (isCommonEdit()) {
            editCommonWidget.getInput()
        } else {
            editPasswordWidget.getInput()
        }
        // At start-up the message shows validatorEmpty only when the field is empty. When the
        // field already holds text, the message is set to an empty string. Both cases use the
        // empty-state color.
        validatorView.setText(if (inputContent.isEmpty()) validatorEmpty else "",
            validatorSize,
            validatorEmptyColor)
    }

    /**
     * 设置输入框值
     */
    fun setInput(input: CharSequence?, hint: CharSequence?, selection: Boolean = true) {
        // Null becomes an empty string in the stored fields, while the child receives the original
        // nullable values. The fields are stored even when inputMode matches neither field.
        this.input = input ?: ""
        this.inputHint = hint ?: ""
        if (isCommonEdit()) editCommonWidget.setInput(input, hint, selection)
        if (isPasswordEdit()) editPasswordWidget.setInput(input, hint, selection)
    }

    /**
     * 设置输入框描述信息，只有普通输入框有效
     */
    fun setInputSubtitle(subtitle: CharSequence?, isVisible: Boolean = true) {
        if (isCommonEdit()) editCommonWidget.setInputSubtitle(subtitle, isVisible)
    }

    /**
     * 设置校验信息
     */
    fun setValidator(visible: Boolean, emptyText: CharSequence?, errorText: CharSequence?) {
        // Both texts are stored for later use by validateInput. Only emptyText is put on the view
        // here, through setText without the size and color arguments used elsewhere.
        this.validatorVisible = visible
        this.validatorEmpty = emptyText ?: ""
        this.validatorError = errorText ?: ""
        validatorView.visibility = if (validatorVisible) View.VISIBLE else View.GONE
        validatorView.setText(emptyText)
    }

    /**
     * 设置是否显示Section
     */
    fun showSection(visible: Boolean) {
        // Visibility is recomputed from the stored sectionPosition, so the caption can be hidden
        // and shown again without losing where it sits.
        this.sectionVisible = visible
        this.sectionTopView.visibility =
            if (sectionVisible && sectionPosition == 0) View.VISIBLE else View.GONE
        this.sectionLeadingView.visibility =
            if (sectionVisible && sectionPosition == 1) View.VISIBLE else View.GONE
    }

    /**
     * 设置输入框背景
     */
    fun setInputBackground(@DrawableRes resId: Int) {
        // The drawable is resolved against this view's context and applied only to the field that
        // matches inputMode.
        this.inputBackgroundDrawable = context.compatDrawable(resId)
        if (isCommonEdit()) editCommonWidget.setBackground(inputBackgroundDrawable)
        if (isPasswordEdit()) editPasswordWidget.setBackground(inputBackgroundDrawable)
    }

    /**
     * 校验输入内容，在输入框内容变化的时候触发校验，并处理样式变化
     *  validate 校验输入内容的方法，返回Pair<是否需要显示校验结果，新的校验信息(为空则不更新)>
     */
    fun validateInput(
        c: CompositeDisposable, skipInitial: Boolean = true, require: Boolean = true,
        validate: (CharSequence) -> Pair<Boolean, CharSequence?> = { false to null },
    ) {
        // The listener below writes to these locals and to the validator fields, then applies them
        // to the view on each change. The view is also set from them at the end of this call,
        // using whatever values they hold when listener registration returns.
        var resultValidator: CharSequence = validatorEmpty
        // The listener starts from the empty-state text and color.
        var resultValidatorColor: ColorStateList = validatorEmptyColor
        val onInputChange: (CharSequence) -> Unit = { input: CharSequence ->
            if (input.isEmpty()) {
                // For empty input, validate is not called; the message is visible only when
                // require is true and uses the empty text and color.
                validatorVisible = require
                resultValidator = validatorEmpty
                resultValidatorColor = validatorEmptyColor
            } else {
                // Example: for input "abc", a validate result of true to "Too short" stores "Too
                // short" as validatorError and shows it in the error color. The default result of
                // false to null hides the message and keeps the previous error text.
                val (result, newValidate) = validate(input)
                this.validatorVisible = result
                if (newValidate != null) this.validatorError = newValidate
                resultValidator = validatorError
                resultValidatorColor = validatorErrorColor
            }
            validatorView.visibility = if (validatorVisible) View.VISIBLE else GONE
            validatorView.setText(resultValidator, validatorSize, resultValidatorColor)
        }
        // The two field types expose differently named registration methods; each one receives the
        // same c, skipInitial and callback.
        if (isCommonEdit()) editCommonWidget.setInputChangeListener(c,
            skipInitial,
            onInputChange)
        if (isPasswordEdit()) editPasswordWidget.inputChange(c, skipInitial, onInputChange)
        // If the callback did not run during registration, the message shows validatorEmpty in the
        // empty color even when the field already holds text. Its visibility comes from the
        // current validatorVisible.
        validatorView.visibility = if (validatorVisible) View.VISIBLE else GONE
        validatorView.setText(resultValidator, validatorSize, resultValidatorColor)
    }

    /**
     * initData and each setter use these two checks to send updates to a single field.
     */
    private fun isCommonEdit(): Boolean = inputMode == 0 //0=普通输入框，1=密码输入框

    private fun isPasswordEdit(): Boolean = inputMode == 1 //0=普通输入框，1=密码输入框

}

/*
 * A compound input view pairs an edit field with a countdown text view, both styled from XML
 * attributes. The init block reads the attributes into the private fields, falling back to the
 * defaults those fields start with. initData then copies the fields onto the two children that
 * initView looks up, so initView must run before initData. Starting the countdown and handling
 * taps on it are passed through to the countdown child.
 */
package com.eltetor.code.android.widget.common.input

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import com.eltetor.code.android.widget.common.CcCountDownView
import com.eltetor.code.android.widget.common.R
import com.eltetor.code.android.widget.common.basic.CcEditText
import com.eltetor.code.android.widget.common.basic.CcFrameLayout
import com.eltetor.code.android.widget.util.PxSizeUtils
import com.eltetor.code.android.widget.util.ViewClickUtils
import com.eltetor.code.android.widget.util.compatColor
import io.reactivex.rxjava3.disposables.Disposable

class CcCaptchaEditWidget @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CcFrameLayout(ctx, attrs, defStyleAttr) {

    /**
     * These fields keep the attribute values between parsing and initData; the sizes are stored in
     * pixels.
     */
    private var input: CharSequence = ""
    /**
     * The 16sp default is turned into pixels here, which is why initData later sets sizes with
     * COMPLEX_UNIT_PX.
     */
    private var inputSize: Int = PxSizeUtils.sp2px(context, 16f)
    private var inputColor: ColorStateList =
        ColorStateList.valueOf(context.compatColor(R.color.app_color_FF_FFFFFF))
    private var inputHint: CharSequence = ""
    private var inputHintColor: ColorStateList =
        ColorStateList.valueOf(context.compatColor(R.color.app_color_30_FFFFFF))

    private var countDownText: CharSequence = ""
    private var countDownTextSize: Int = PxSizeUtils.sp2px(context, 16f)
    private var countDownTextColor: ColorStateList =
        ColorStateList.valueOf(context.compatColor(R.color.app_color_FF_FFFFFF))

    init {
        parseAttrs(attrs)
    }

    private fun parseAttrs(attrs: AttributeSet?) {
        val array =
            context.obtainStyledAttributes(attrs, R.styleable.CcCaptchaEditWidget)
        try {
            // Each lookup uses the field's current value when the attribute is missing, so the
            // defaults declared above survive.
            input = array.getText(R.styleable.CcCaptchaEditWidget_android_text) ?: input

            // getDimensionPixelSize turns any dimension unit into whole pixels, so a value such as
            // "20sp" arrives already scaled.
            inputSize = array.getDimensionPixelSize(
                R.styleable.CcCaptchaEditWidget_android_textSize,
                inputSize
            )
            inputColor = array.getColorStateList(R.styleable.CcCaptchaEditWidget_android_textColor)
                ?: inputColor

            inputHint = array.getText(R.styleable.CcCaptchaEditWidget_android_hint) ?: inputHint
            inputHintColor =
                array.getColorStateList(R.styleable.CcCaptchaEditWidget_android_textColorHint)
                    ?: inputHintColor

            countDownText =
                array.getText(R.styleable.CcCaptchaEditWidget_cc_captcha_text) ?: countDownText

            countDownTextSize = array.getDimensionPixelSize(
                R.styleable.CcCaptchaEditWidget_cc_captcha_text_size,
                countDownTextSize
            )
            countDownTextColor =
                array.getColorStateList(R.styleable.CcCaptchaEditWidget_cc_captcha_text_color)
                    ?: countDownTextColor
        } finally {
            // Recycling in finally releases the TypedArray even if one of the lookups throws.
            array.recycle()
        }
    }

    override fun layoutId(): Int = R.layout.cc_widget_captcha_edit_view

    /**
     * Reading either lateinit view before initView assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var codeEditView: CcEditText
    private lateinit var codeTextView: CcCountDownView
    override fun initView() {
        super.initView()
        codeEditView = findViewById(R.id.et_captcha_code)
        codeTextView = findViewById(R.id.tv_captcha_code)
    }

    override fun initData() {
        super.initData()
        codeEditView.setText(input)
        // The pixel unit matches inputSize, which is already in pixels; using sp here would scale
        // the size a second time.
        codeEditView.setTextSize(TypedValue.COMPLEX_UNIT_PX, inputSize.toFloat())
        codeEditView.setTextColor(inputColor)
        codeEditView.hint = inputHint
        codeEditView.setHintTextColor(inputHintColor)

        codeTextView.text = countDownText
        codeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, countDownTextSize.toFloat())
        codeTextView.setTextColor(countDownTextColor)
    }

    /**
     * The returned Disposable lets the caller stop the countdown. startText defaults from
     * countDownTime, so 60 gives "60s".
     */
    fun startCountDown(
        countDownTime: Long = 60,
        startText: String = "${countDownTime}s",
        errorText: String,
        completeText: String,
        countDownTick: ((time: Long) -> String)? = null,
        countDownComplete: () -> Unit = {}
    ): Disposable {
        return codeTextView.startCountDown(
            countDownTime,
            startText,
            errorText,
            completeText,
            countDownTick,
            countDownComplete
        )
    }

    /**
     * setOnClickListener replaces any earlier listener, so only the listener from the latest call
     * fires.
     */
    fun setCaptchaCountDownListener(listener: () -> Unit) {
        // Wrapped so that rapid repeated taps don't trigger the listener multiple times
        codeTextView.setOnClickListener(ViewClickUtils { listener.invoke() })
    }
}

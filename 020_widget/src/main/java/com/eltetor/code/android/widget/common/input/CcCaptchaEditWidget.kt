/*
 * Builds a captcha input row made of a text field and a countdown label that also acts as the send
 * button. During construction, XML attributes are read into the private fields, and each one keeps
 * its default when the attribute is absent. initView then finds the two child views in the
 * inflated layout, and initData copies the stored values onto them. initView must therefore run
 * before initData, or the lateinit views throw. Callers drive the label through startCountDown,
 * and they wire its throttled clicks into a CompositeDisposable they own through
 * setCaptchaCountDownListener.
 */
package com.eltetor.code.android.widget.common.input

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import com.eltetor.code.android.tool.reactive.addTo
import com.eltetor.code.android.tool.resource.compatColor
import com.eltetor.code.android.tool.widget.WidgetSizeUtils
import com.eltetor.code.android.widget.R
import com.eltetor.code.android.widget.common.CcCountDownView
import com.eltetor.code.android.widget.common.basic.CcEditText
import com.eltetor.code.android.widget.common.basic.CcFrameLayout
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * InputWidget 输入框
 * TextView 验证码倒计时
 */
class CcCaptchaEditWidget @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CcFrameLayout(ctx, attrs, defStyleAttr) {

    /**
     * These fields hold the defaults that parseAttrs may overwrite, and they wait there until
     * initData applies them. Both sizes are stored in pixels.
     */
    private var input: CharSequence = ""
    private var inputSize: Int = WidgetSizeUtils.sp2px(context, 16f)
    private var inputColor: ColorStateList =
        ColorStateList.valueOf(context.compatColor(R.color.app_color_FF_FFFFFF))
    private var inputHint: CharSequence = ""
    private var inputHintColor: ColorStateList =
        ColorStateList.valueOf(context.compatColor(R.color.app_color_30_FFFFFF))

    private var countDownText: CharSequence = ""
    private var countDownTextSize: Int = WidgetSizeUtils.sp2px(context, 16f)
    private var countDownTextColor: ColorStateList =
        ColorStateList.valueOf(context.compatColor(R.color.app_color_FF_FFFFFF))

    init {
        parseAttrs(attrs)
    }

    private fun parseAttrs(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.CcCaptchaEditWidget).run {
            try {
                // getText and getColorStateList return null for an attribute not set in XML, so
                // the elvis keeps the field's default. getDimensionPixelSize takes the default as
                // its own argument instead.
                input = getText(R.styleable.CcCaptchaEditWidget_android_text) ?: input
                inputSize = getDimensionPixelSize(R.styleable.CcCaptchaEditWidget_android_textSize, inputSize)
                inputColor = getColorStateList(R.styleable.CcCaptchaEditWidget_android_textColor) ?: inputColor
                inputHint = getText(R.styleable.CcCaptchaEditWidget_android_hint) ?: inputHint
                inputHintColor =
                    getColorStateList(R.styleable.CcCaptchaEditWidget_android_textColorHint) ?: inputHintColor
                countDownText = getText(R.styleable.CcCaptchaEditWidget_cc_captcha_text) ?: countDownText
                countDownTextSize =
                    getDimensionPixelSize(R.styleable.CcCaptchaEditWidget_cc_captcha_text_size, countDownTextSize)
                countDownTextColor =
                    getColorStateList(R.styleable.CcCaptchaEditWidget_cc_captcha_text_color) ?: countDownTextColor
            } finally {
                // Recycling in finally releases the TypedArray even when one of the reads throws.
                recycle()
            }
        }
    }

    private lateinit var codeEditView: CcEditText
    private lateinit var codeTextView: CcCountDownView

    override fun layoutId() = R.layout.cc_widget_captcha_edit_view

    override fun initView() {
        super.initView()
        codeEditView = findViewById(R.id.et_captcha_code)
        codeTextView = findViewById(R.id.tv_captcha_code)
    }

    override fun initData() {
        super.initData()
        codeEditView.run {
            setText(input)                                             // 输入文本
            // inputSize is already in pixels, whether it came from the default or from
            // getDimensionPixelSize, so the PX unit stops it being scaled a second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, inputSize.toFloat()) // 输入文本大小
            setTextColor(inputColor)                                   // 输入文本颜色
            hint = inputHint                                           // 输入提示
            setHintTextColor(inputHintColor)                           // 输入提示颜色
        }
        codeTextView.run {
            text = countDownText                                        // 默认显示文本
            setTextSize(TypedValue.COMPLEX_UNIT_PX, countDownTextSize.toFloat())    // 文本大小
            setTextColor(countDownTextColor)                            // 文本颜色
        }
    }

    /**
     * 验证码发送按钮倒计时
     */
    fun startCountDown(
        countDownTime: Long = 60L, // 倒计时时间单位秒（默认60s）
        startText: String = "${countDownTime}s", // 按钮可点击文本，默认为 “${countDownTime}s”
        errorText: String, // 倒计时出错文本
        completeText: String, // 倒计时完成文本
        countDownTick: ((Long) -> String)? = null, // 倒计时格式化
        countDownComplete: () -> Unit = {} // 倒计时完成监听
    ): Disposable {
        // Forwards every argument unchanged. startText's default is built from countDownTime, so
        // passing 90 makes it "90s". The returned Disposable is the caller's to dispose.
        return codeTextView.startCountDown(
            countDownTime = countDownTime,
            startText = startText,
            errorText = errorText,
            completeText = completeText,
            countDownTick = countDownTick,
            countDownComplete = countDownComplete
        )
    }

    /**
     * 发送验证码点击事件监听
     */
    fun setCaptchaCountDownListener(c: CompositeDisposable, listener: () -> Unit) {
        // throttleFirst passes the first click and drops any other click within the next 500 ms,
        // so clicks at 0, 200 and 600 ms call the listener at 0 and 600. Errors are swallowed by
        // the empty handler. Each call adds another subscription to c, so calling this twice runs
        // the listener twice per click.
        codeTextView.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS)
            .subscribe({ listener() }, {})
            .addTo(c)
    }

}

/*
 * A bottom input dialog with a title, an edit field, a tips line and sure/cancel buttons. initView
 * binds the views and applies the input rules, initViewEvents wires throttled button clicks and
 * text-change handling, and initData fills the texts from the arguments. The sure button stays off
 * until the text differs from the initial text, and it must also be non-empty unless inputNullable
 * is set. Every subscription is added to the inherited disposable, and validation text may be set
 * before or after the views exist.
 */
package com.eltetor.code.android.widget.common.dialog

import android.content.Context
import android.view.View
import androidx.annotation.ColorInt
import com.eltetor.code.android.tool.reactive.addTo
import com.eltetor.code.android.widget.util.compatColor
import com.eltetor.code.android.widget.R
import com.eltetor.code.android.widget.common.basic.CcButton
import com.eltetor.code.android.widget.common.basic.CcTextView
import com.eltetor.code.android.widget.common.input.CcCommonEditWidget
import com.jakewharton.rxbinding4.view.clicks
import java.util.concurrent.TimeUnit

/**
 * 功能描述： 底部输入对话框
 */
class CcBottomInputDialog : CcAbsInputDialog() {

    private lateinit var titleView: CcTextView

    private lateinit var sureView: CcButton

    private lateinit var cancelView: CcButton

    private lateinit var inputView: CcCommonEditWidget

    private lateinit var validateView: CcTextView

    /**
     * Null means initData leaves the tips view's own text color; only applyValidateText sets it.
     */
    @ColorInt
    private var validateColor: Int? = null

    override fun layoutId(): Int = R.layout.cc_widget_dialog_input

    override fun initView(view: View) {
        super.initView(view)
        titleView = view.findViewById(R.id.tv_mf_bottom_dlg_title)
        sureView = view.findViewById(R.id.bt_mf_bottom_dlg_sure)
        cancelView = view.findViewById(R.id.bt_mf_bottom_dlg_cancel)
        inputView = view.findViewById(R.id.et_mf_bottom_dlg_input)
        validateView = view.findViewById(R.id.tv_mf_bottom_dlg_bottom_tips)
        inputView.setInputRule(filters = inputFilters, inputType = inputType)
    }

    override fun initViewEvents() {
        super.initViewEvents()
        // throttleFirst drops repeat taps within 500 ms; the dialog finishes before sureClick and
        // then sureTextClick, which receives the current input as a string. The empty error
        // handler swallows stream errors.
        sureView.clicks().throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe({
                this.finish()
                this.sureClick.invoke()
                this.sureTextClick.invoke(inputView.getInput().toString())
            }, {

            }).addTo(disposable)
        // Subscribing to clicks made the button clickable again; it stays off until the text changes.
        setSureViewEnable(requireContext(), false)

        cancelView.clicks().throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe({
                this.finish()
                this.cancelClick.invoke()
            }, {

            }).addTo(disposable)

        inputView.inputChange(disposable, true) {
            // Example: with inputNullable false and an initial text of "abc", clearing the field
            // disables sure, typing "abcd" enables it, and deleting back to "abc" disables it
            // again.
            var enableSure = inputNullable || it.isNotEmpty()
            if (it.toString() == inputInitializerContent) enableSure = false
            setSureViewEnable(context = requireContext(), enable = enableSure)
            this.textChanges.invoke(it.toString(), this)
        }

        inputView.showKeyboard(delay = 200)
    }

    override fun initData() {
        super.initData()
        // Missing keys become empty strings; if there are no arguments, this whole block is
        // skipped and inputInitializerContent keeps its inherited value.
        arguments?.let {
            val title = it.getString("Title") ?: ""
            val sureText = it.getString("SureText") ?: ""
            val cancelText = it.getString("CancelText") ?: ""
            val inputText = it.getString("InputText") ?: ""
            val inputHint = it.getString("InputHint") ?: ""
            val inputSubtitle = it.getString("InputUnit") ?: ""
            titleView.text = title
            sureView.text = sureText
            cancelView.text = cancelText
            if (inputSubtitle.isNotEmpty())
                inputView.setInputSubtitle(inputSubtitle, true)
            inputView.setInput(inputText, inputHint)
            // Stored so the text-change handler can tell when the input returns to its starting
            // text.
            this.inputInitializerContent = inputText
            setSureViewEnable(requireContext(), false)
        }

        // Whitespace-only text counts as empty and hides the tips view.
        if (validateText.trim().isNotEmpty()) {
            validateView.visibility = View.VISIBLE
            validateView.text = validateText
            validateColor?.let { validateView.setTextColor(it) }
        } else {
            validateView.visibility = View.GONE
        }
    }

    fun applyValidateText(validateText: String, @ColorInt color: Int): CcBottomInputDialog {
        // Before initView has bound the views the text and color are only stored, and initData
        // shows them once the dialog is created.
        this.validateText = validateText
        this.validateColor = color
        if (this::validateView.isInitialized) {
            if (this.validateText.trim().isNotEmpty()) {
                validateView.visibility = View.VISIBLE
                validateView.text = this.validateText
                validateView.setTextColor(color)
            } else {
                validateView.visibility = View.GONE
            }
        }
        return this
    }

    /**
     * Only isClickable changes, not isEnabled, so the off state is shown only by the dimmer text
     * color resource.
     */
    fun setSureViewEnable(context: Context, enable: Boolean) {
        sureView.isClickable = enable
        if (enable) {
            sureView.setTextColor(context.compatColor(R.color.app_color_FF_FFFFFF))
        } else {
            sureView.setTextColor(context.compatColor(R.color.app_color_30_FFFFFF))
        }
    }
}

/*
 * A password input control built on a frame layout with a title, an edit field, an eye toggle and
 * a clear button. initView looks up the four child views and initViewEvents wires their listeners,
 * so the public setters rely on both having run. The clear button shows only while the field has
 * focus and holds text. The eye button switches the field between masked and plain display through
 * changeClearTextMode, which also fires the clear-text callback.
 */
package com.eltetor.code.android.widget.common.input

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import com.eltetor.code.android.tool.hardware.showKeyboard
import com.eltetor.code.android.tool.reactive.addTo
import com.eltetor.code.android.widget.R
import com.eltetor.code.android.widget.common.basic.CcEditText
import com.eltetor.code.android.widget.common.basic.CcFrameLayout
import com.eltetor.code.android.widget.common.basic.CcImageView
import com.eltetor.code.android.widget.common.basic.CcTextView
import com.jakewharton.rxbinding4.widget.textChanges

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

class CcPasswordEditWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CcFrameLayout(context, attrs, defStyleAttr) {

    private lateinit var titleView: CcTextView
    private lateinit var inputView: CcEditText
    private lateinit var eyeView: CcImageView
    private lateinit var clearView: CcImageView

    override fun layoutId() = R.layout.cc_widget_password_input_widget

    override fun initView() {
        super.initView()
        titleView = findViewById(R.id.cc_et_title)
        inputView = findViewById(R.id.cc_et_input)
        eyeView = findViewById(R.id.cc_et_eye)
        clearView = findViewById(R.id.cc_et_clear)
    }

    /**
     * Both callbacks default to no-ops, so the listeners below can call them before any caller has
     * set one.
     */
    private var clearTextChange: (Boolean) -> Unit = {}
    private var inputFocusChange: (Boolean) -> Unit = {}

    override fun initViewEvents() {
        super.initViewEvents()
        // The focus callback fires first; the clear button is then hidden on blur, or shown on
        // focus only when there is text.
        inputView.setOnFocusChangeListener { _, hasFocus ->
            inputFocusChange(hasFocus)
            if (!hasFocus) {
                clearView.visibility = View.GONE
            } else {
                clearView.visibility =
                    if (inputView.getSafeText().isNotEmpty()) View.VISIBLE else View.GONE
            }
        }
        inputView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Applies the same rule as the focus listener: typing the first character while
                // focused shows the button, and deleting the last one hides it.
                clearView.visibility =
                    if (inputView.hasFocus() && inputView.getSafeText().isNotEmpty()) View.VISIBLE else View.GONE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        clearView.setOnClickListener {
            // Emptying the text goes through afterTextChanged, which hides the clear button again.
            inputView.setText("")
        }
        eyeView.setOnClickListener {
            // If the field has neither transformation method set, the click changes no mode and
            // only moves the cursor.
            if (inputView.transformationMethod is HideReturnsTransformationMethod) {
                changeClearTextMode(false)
            } else if (inputView.transformationMethod is PasswordTransformationMethod) {
                changeClearTextMode(true)
            }
            // Puts the cursor after the last character once the display mode has switched.
            inputView.setSelection(inputView.getSafeText().length)
            eyeView.invalidate()
        }
    }

    /**
     * 设置标题
     */
    fun setTitle(title: String?) {
        titleView.setText(title ?: "")
    }

    /**
     * 设置输入框文本
     */
    fun setInput(input: CharSequence?, hint: CharSequence?, selection: Boolean = true) {
        inputView.setText(input ?: "")
        // A null hint keeps the current hint instead of clearing it.
        if (hint != null) {
            inputView.hint = hint
        }
        if (selection) {
            inputView.setSelection(inputView.getSafeText().length)
        }
    }

    fun setInput(
        input: CharSequence?,
        inputSize: Int,
        inputColor: ColorStateList,
        hint: CharSequence?,
        hintColor: ColorStateList,
        selection: Boolean = true
    ) {
        setInput(input, hint, selection)
        // inputSize is taken as raw pixels, so 42 gives 42px whatever the screen density.
        inputView.setTextSize(TypedValue.COMPLEX_UNIT_PX, inputSize.toFloat())
        inputView.setTextColor(inputColor)
        // Unlike the shorter overload, this assigns the hint even when it is null.
        inputView.hint = hint
        inputView.setHintTextColor(hintColor)
    }

    fun getInput() = inputView.getSafeText()

    /**
     * 设置输入规则
     */
    fun setInputRule(
        filters: Array<InputFilter>,
        inputType: Int = InputType.TYPE_CLASS_TEXT,
        appendFilters: Boolean = false
    ) {
        // With appendFilters, the existing filters are kept and the new ones are placed after
        // them; otherwise they are all replaced.
        val filters = if (appendFilters) inputView.filters.plus(filters) else filters
        inputView.filters = filters
        // Setting inputType resets the transformation method, so the current eye mode is read
        // first and restored afterwards to keep the masking and the eye toggle consistent.
        val isClearText = inputView.transformationMethod is HideReturnsTransformationMethod
        inputView.inputType = inputType
        // Any state other than plain text, including having no transformation method, comes out
        // masked.
        inputView.transformationMethod = if (isClearText) {
            HideReturnsTransformationMethod.getInstance()
        } else {
            PasswordTransformationMethod.getInstance()
        }
    }

    fun inputChange(
        c: CompositeDisposable,
        skipInitial: Boolean = true,
        block: (CharSequence) -> Unit
    ) {
        val textChanges = inputView.textChanges()
        // skipInitialValue drops the current text that is emitted on subscription, so block runs
        // only for later edits.
        val changes: Observable<CharSequence> = if (skipInitial) textChanges.skipInitialValue() else textChanges
        // The subscription belongs to c, so disposing c stops the callbacks.
        changes.subscribe { block(it) }.addTo(c)
    }

    fun setClearTextChangeListener(listener: ((Boolean) -> Unit)) {
        this.clearTextChange = listener
    }

    fun setInputFocusChangeListener(listener: ((Boolean) -> Unit)) {
        this.inputFocusChange = listener
    }

    /**
     * 显示输入法键盘
     */
    fun showKeyboard(delayed: Long = 200) {
        showKeyboard(inputView, delayed)
    }

    /**
     * Sets the icon and the transformation together so they stay in step. clearTextChange fires on
     * every call, even when the mode is already the requested one.
     */
    fun changeClearTextMode(isClearText: Boolean) {
        if (isClearText) {
            eyeView.setImageResource(R.drawable.cc_widget_edit_pwd_eye_open)
            inputView.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            eyeView.setImageResource(R.drawable.cc_widget_edit_pwd_eye_close)
            inputView.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        clearTextChange(isClearText)
    }
}

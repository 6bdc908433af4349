/*
 * Builds a labelled text input from an inflated layout holding a title, an edit field, a subtitle
 * and a clear button. initView looks up the four views and initViewEvents wires them, so the
 * lateinit fields must be set before any listener or setter runs. A focus listener and a text
 * watcher together keep the clear button visible only while the field is focused and non-empty.
 * Callers fill the field through the setInput overloads and observe it through the focus callback
 * or an Rx text stream.
 */
package com.eltetor.code.android.widget.common.input

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import androidx.core.view.isVisible
import com.eltetor.code.android.tool.hardware.showKeyboard
import com.eltetor.code.android.tool.reactive.addTo
import com.eltetor.code.android.widget.R
import com.eltetor.code.android.widget.common.basic.CcEditText
import com.eltetor.code.android.widget.common.basic.CcFrameLayout
import com.eltetor.code.android.widget.common.basic.CcImageView
import com.eltetor.code.android.widget.common.basic.CcTextView
import com.jakewharton.rxbinding4.widget.RxTextView
import io.reactivex.rxjava3.disposables.CompositeDisposable

class CcCommonEditWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CcFrameLayout(context, attrs, defStyleAttr) {

    private lateinit var titleView: CcTextView
    private lateinit var inputView: CcEditText
    private lateinit var subtitleView: CcTextView
    private lateinit var clearView: CcImageView

    override fun layoutId(): Int = R.layout.cc_widget_edit_widget

    override fun initView() {
        super.initView()
        titleView = findViewById(R.id.cc_et_title)
        inputView = findViewById(R.id.cc_et_input)
        subtitleView = findViewById(R.id.cc_et_subtitle)
        clearView = findViewById(R.id.cc_et_clear)
    }

    override fun initViewEvents() {
        super.initViewEvents()
        // The caller's focus callback runs first, then the clear button is hidden on blur or shown
        // on focus if text is already present.
        inputView.setOnFocusChangeListener { _, hasFocus ->
            inputFocusChange.invoke(hasFocus)
            if (!hasFocus) {
                clearView.isVisible = false
            } else {
                clearView.isVisible = inputView.safeText.isNotEmpty()
            }
        }
        inputView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) { }

            override fun afterTextChanged(s: Editable?) {
                // This repeats the focus rule on every edit, so typing the first character into a
                // focused field shows the button and deleting the last one hides it.
                clearView.isVisible = inputView.hasFocus() && inputView.safeText.isNotEmpty()
            }
        })
        clearView.setOnClickListener {
            // Clearing goes through the text watcher, which hides the button again.
            inputView.setText("")
        }
    }

    fun setTitle(title: String?) {
        titleView.text = title ?: ""
    }

    fun setInput(input: CharSequence?, hint: CharSequence?, selection: Boolean = true) {
        inputView.setText(input ?: "")
        hint?.let {
            inputView.hint = hint
        }
        if (selection) {
            // Moves the cursor to the end, e.g. after setting "abc" it sits at index 3.
            inputView.setSelection(inputView.safeText.length)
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
        // The size is applied in raw pixels, not scaled units.
        setInput(input, hint, selection)
        inputView.setTextSize(TypedValue.COMPLEX_UNIT_PX, inputSize.toFloat())
        inputView.setTextColor(inputColor)
        // Unlike the shorter overload, the hint is assigned even when it is null.
        inputView.hint = hint
        inputView.setHintTextColor(hintColor)
    }

    fun getInput(): Editable = inputView.safeText

    fun setInputRule(
        filters: Array<InputFilter>,
        inputType: Int = InputType.TYPE_CLASS_TEXT,
        appendFilters: Boolean = false
    ) {
        // When appending, existing filters keep their order and the new ones follow, e.g. [A] plus
        // [B, C] gives [A, B, C]; otherwise the new array replaces them all.
        val fArray = if (appendFilters) {
            inputView.filters.toMutableList().also {
                it.addAll(filters)
            }.toTypedArray()
        } else {
            filters
        }
        inputView.filters = fArray
        inputView.inputType = inputType
    }

    fun setInputChangeListener(
        c: CompositeDisposable,
        skipInitial: Boolean = true,
        listener: (CharSequence) -> Unit
    ) {
        // textChanges emits the current text on subscribe, which skipInitialValue drops; the
        // subscription lives until the caller disposes c.
        RxTextView.textChanges(inputView).let {
            if (skipInitial) {
                it.skipInitialValue()
            } else {
                it
            }
        }.subscribe { listener(it) }.addTo(c)
    }

    /**
     * Starts as a no-op so the focus listener can call it before anyone registers one.
     */
    private var inputFocusChange: (Boolean) -> Unit = {}

    fun setInputFocusChangeListener(listener: (Boolean) -> Unit) {
        inputFocusChange = listener
    }

    /**
     * The subtitle's visibility is set independently of whether the text is null or empty.
     */
    fun setInputSubtitle(subtitle: CharSequence?, isVisible: Boolean = true) {
        subtitleView.isVisible = isVisible
        subtitleView.text = subtitle
    }

    fun showKeyboard(delayed: Long = 200) {
        inputView.showKeyboard(delayed)
    }
}

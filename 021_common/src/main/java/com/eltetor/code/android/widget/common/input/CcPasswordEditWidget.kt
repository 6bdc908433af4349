/*
 * A password input box with a title, a text field, an eye button that shows or hides the text, and
 * a clear button. initView looks up the four child views, and they must be assigned before
 * initViewEvents attaches listeners to them. The focus listener and the text watcher together keep
 * the clear button visible only while the field has focus and holds text. The eye button switches
 * between hidden and plain text through changeClearTextMode, which swaps the icon and reports the
 * new mode to the stored callback.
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
import android.widget.EditText
import androidx.annotation.LayoutRes
import androidx.core.widget.doAfterTextChanged
import com.eltetor.code.android.widget.common.R
import com.eltetor.code.android.widget.common.basic.CcEditText
import com.eltetor.code.android.widget.common.basic.CcFrameLayout
import com.eltetor.code.android.widget.common.basic.CcImageView
import com.eltetor.code.android.widget.common.basic.CcTextView
import com.eltetor.code.android.widget.common.util.textChanges
import io.reactivex.rxjava3.disposables.CompositeDisposable

class CcPasswordEditWidget : CcFrameLayout {

    constructor(context: Context) : this(
        context = context,
        attrs = null
    )
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(
        context = context,
        attrs = attrs,
        defStyleAttr = 0
    )
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(
        context = context,
        attrs = attrs,
        defStyleAttr = defStyleAttr
    )

    /**
     * These are lateinit and assigned only in initView, so calling any public setter before then
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var titleView: CcTextView
    private lateinit var inputView: CcEditText
    private lateinit var eyeView: CcImageView
    private lateinit var clearView: CcImageView

    /**
     * These default to no-ops so events can fire before a caller registers a callback; each setter
     * replaces the previous callback rather than adding to it.
     */
    private var inputFocusChange: (Boolean) -> Unit = {}
    private var clearTextChange: (Boolean) -> Unit = {}

    @LayoutRes
    override fun layoutId(): Int = R.layout.cc_widget_password_input_widget

    override fun initView() {
        super.initView()

        titleView = findViewById(R.id.cc_et_title)
        inputView = findViewById(R.id.cc_et_input)
        eyeView = findViewById(R.id.cc_et_eye)
        clearView = findViewById(R.id.cc_et_clear)
    }

    override fun initViewEvents() {
        super.initViewEvents()

        // The callback is told about the focus change first; losing focus always hides the clear
        // button, and gaining focus shows it only when text is present.
        inputView.setOnFocusChangeListener { _, hasFocus ->
            inputFocusChange.invoke(hasFocus)
            if (!hasFocus) {
                clearView.visibility = View.GONE
                return@setOnFocusChangeListener
            }
            clearView.visibility = if (inputView.getSafeText().isNotEmpty()) View.VISIBLE else View.GONE
        }
        inputView.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // For example, pressing the clear button empties the text, so this watcher hides the
            // clear button again.
            override fun afterTextChanged(s: Editable?) {
                val visible = inputView.hasFocus() && inputView.getSafeText().isNotEmpty()
                clearView.visibility = if (visible) View.VISIBLE else View.GONE
            }
        })
        clearView.setOnClickListener {
            inputView.setText("")
        }
        eyeView.setOnClickListener {
            // A transformation method that is neither of these two types leaves the mode
            // unchanged, but the cursor is still moved to the end.
            if (inputView.transformationMethod is HideReturnsTransformationMethod) {
                changeClearTextMode(false)
            } else if (inputView.transformationMethod is PasswordTransformationMethod) {
                changeClearTextMode(true)
            }
            inputView.setSelection(inputView.getSafeText().length)
            eyeView.invalidate()
        }
    }

    fun setTitle(title: String?) {
        titleView.text = title ?: ""
    }

    /**
     * A null hint keeps the existing hint, and selection places the cursor after the new text.
     */
    fun setInput(input: CharSequence?, hint: CharSequence?, selection: Boolean = true) {
        inputView.setText(input ?: "")
        hint?.let { inputView.hint = it }
        if (selection) {
            inputView.setSelection(inputView.getSafeText().length)
        }
    }

    /**
     * inputSize is in pixels, and the hint is assigned again here, so a null hint clears it,
     * unlike in the shorter overload.
     */
    fun setInput(input: CharSequence?, inputSize: Int, inputColor: ColorStateList, hint: CharSequence?, hintColor: ColorStateList, selection: Boolean = true) {
        setInput(input, hint, selection)
        inputView.setTextSize(TypedValue.COMPLEX_UNIT_PX, inputSize.toFloat())
        inputView.setTextColor(inputColor)
        inputView.hint = hint
        inputView.setHintTextColor(hintColor)
    }

    fun getInput(): Editable = inputView.getSafeText()

    fun setInputRule(
        filters: Array<InputFilter>,
        inputType: Int = InputType.TYPE_CLASS_TEXT,
        appendFilters: Boolean = false
    ) {
        // When appending, the existing filters come first and the new ones follow, so one existing
        // length filter plus two new filters gives three filters in that order.
        val inputFilters = if (appendFilters) {
            arrayOf(*inputView.filters, *filters)
        } else {
            filters
        }
        inputView.filters = inputFilters
        // Setting inputType resets the transformation method, so the current eye mode is read
        // first and restored afterwards to keep the masking and the eye toggle consistent.
        val isClearText = inputView.transformationMethod is HideReturnsTransformationMethod
        inputView.inputType = inputType
        inputView.transformationMethod = if (isClearText) {
            HideReturnsTransformationMethod.getInstance()
        } else {
            PasswordTransformationMethod.getInstance()
        }
    }

    /**
     * Each call adds one more watcher, and none are ever removed; a null Editable reaches the
     * listener as an empty string.
     */
    fun inputChange(listener: (CharSequence) -> Unit) {
        inputView.doAfterTextChanged { listener(it?.toString() ?: "") }
    }

    /**
     * The subscription is added to c, so it lives until c is disposed or cleared; with
     * skipInitial, the stream's initial value is skipped and only later values reach the listener.
     */
    fun inputChange(
        c: CompositeDisposable,
        skipInitial: Boolean = true,
        listener: (CharSequence) -> Unit,
    ) {
        val changes = inputView.textChanges()
        val observable = if (skipInitial) changes.skipInitialValue() else changes
        val disposable = observable.subscribe { listener(it) }
        c.add(disposable)
    }

    /**
     * Setting a focus listener directly on this view replaces the widget's own listener, so the
     * clear button would stop following focus.
     */
    fun getInputView(): EditText = inputView

    fun setInputFocusChangeListener(listener: (Boolean) -> Unit) {
        inputFocusChange = listener
    }

    fun setClearTextChangeListener(listener: (Boolean) -> Unit) {
        clearTextChange = listener
    }

    /**
     * The callback fires on every call, even when the mode does not change, and eye clicks also go
     * through here; setInputRule restores the mode without calling this method.
     */
    fun changeClearTextMode(isClearText: Boolean) {
        if (isClearText) {
            eyeView.setImageResource(R.drawable.cc_widget_edit_pwd_eye_open)
            inputView.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            eyeView.setImageResource(R.drawable.cc_widget_edit_pwd_eye_close)
            inputView.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        clearTextChange.invoke(isClearText)
    }
}

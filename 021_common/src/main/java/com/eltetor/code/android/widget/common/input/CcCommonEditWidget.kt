/*
 * Wraps an edit field with a title, a subtitle and a clear button, and offers setters and
 * listeners for that field. initView binds the four child views and initViewEvents wires the focus
 * and text watchers. Because the views are lateinit, initView must run before initViewEvents. The
 * clear button is shown only while the field has focus and holds text, and both focus changes and
 * edits recompute that. Callers read text through getInput, restrict it with setInputRule, and
 * observe it through callbacks or an Rx subscription whose disposal they own.
 */
package com.eltetor.code.android.widget.common.input

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.eltetor.code.android.widget.common.R
import com.eltetor.code.android.widget.common.basic.CcEditText
import com.eltetor.code.android.widget.common.basic.CcFrameLayout
import com.eltetor.code.android.widget.common.basic.CcImageView
import com.eltetor.code.android.widget.common.basic.CcTextView
import com.eltetor.code.android.widget.common.util.textChanges
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Description: 通用编辑组件
 */
class CcCommonEditWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CcFrameLayout(
    context, attrs, defStyleAttr
) {
    /**
     * 标题
     */
    private lateinit var titleView: CcTextView
    /**
     * 输入框
     */
    private lateinit var inputView: CcEditText
    /**
     * 输入框副标题
     */
    private lateinit var subtitleView: CcTextView
    /**
     * 一键清空按钮
     */
    private lateinit var clearView: CcImageView

    /**
     * Holds a single focus callback that does nothing by default; setInputFocusChangeListener
     * replaces it rather than adding another.
     */
    private var inputFocusChange: (Boolean) -> Unit = {}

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
        inputView.setOnFocusChangeListener { _, hasFocus ->
            inputFocusChange(hasFocus)
            if (!hasFocus) {
                clearView.visibility = View.GONE
                return@setOnFocusChangeListener
            }
            clearView.visibility = if (inputView.getSafeText().isNotEmpty()) View.VISIBLE else View.GONE
        }
        inputView.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Checks focus as well as emptiness, so text set while the field is unfocused, for
                // example by setInput, does not reveal the button.
                clearView.visibility = if (inputView.hasFocus() && inputView.getSafeText().isNotEmpty()) View.VISIBLE else View.GONE
            }
        })
        clearView.setOnClickListener {
            // Emptying the field triggers afterTextChanged above, which hides the button again.
            inputView.setText("")
        }
    }

    fun setTitle(title: String?) {
        titleView.text = title ?: ""
    }

    /**
     * 设置输入框默认内容
     */
    fun setInput(input: CharSequence?, hint: CharSequence?, selection: Boolean = true) {
        inputView.setText(input ?: "")
        if(null != hint) {
            inputView.hint = hint
        }
        if(selection) {
            // Places the cursor after the last character; after setting "abc" the selection is at
            // index 3.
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
        inputView.setTextSize(TypedValue.COMPLEX_UNIT_PX, inputSize.toFloat())
        inputView.setTextColor(inputColor)
        // Unlike the shorter overload, this assigns the hint even when it is null, so a null hint
        // removes any earlier one.
        inputView.hint = hint
        inputView.setHintTextColor(hintColor)
    }

    /**
     * 获取输入框内容
     */
    fun getInput(): Editable = inputView.getSafeText()

    /**
     * 设置输入框规则
     * @param filters 过滤器
     * @param inputType 输入类型
     * @param appendFilters 是否在原有过滤器的基础上追加规则（如果为false，则覆盖原有过滤器）
     */
    fun setInputRule(filters: Array<InputFilter>, inputType: Int = EditorInfo.TYPE_CLASS_TEXT,
                     appendFilters: Boolean = false) {
        // With appendFilters true, existing filters [A] and new filters [B] give [A, B]; with
        // false the field keeps only [B].
        inputView.filters = if(appendFilters) arrayOf(*inputView.filters, *filters) else filters
        // Because inputType defaults to plain text, calling without it resets any input type set
        // earlier.
        inputView.inputType = inputType
    }

    fun inputChange(listener: (CharSequence) -> Unit) {
        // Each call adds another watcher and none is ever removed, so after repeated calls every
        // registered listener fires on each edit.
        inputView.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                listener.invoke(s?.toString() ?: "")
            }
        })
    }

    fun inputChange(c: CompositeDisposable, skipInitial: Boolean = true, listener: (CharSequence) -> Unit) {
        val changes = inputView.textChanges()
        // With skipInitial the stream's initial value is dropped, so the listener sees only later
        // changes.
        val observable = if(skipInitial) changes.skipInitialValue() else changes
        val disposable: Disposable = observable.subscribe{
                listener.invoke(it)
        }
        // The subscription lives until the caller clears or disposes the container passed in.
        c.add(disposable)
    }

    fun setInputFocusChangeListener(listener: (Boolean) -> Unit) {
        this.inputFocusChange = listener
    }

    fun setInputSubtitle(subtitle: CharSequence?, isVisible: Boolean = true) {
        // Visibility and text are set independently, so a hidden subtitle still receives the new
        // text.
        subtitleView.visibility = if(isVisible) View.VISIBLE else View.GONE
        subtitleView.text = subtitle
    }

    fun getInputView(): EditText = inputView

    fun showKeyboard(delay: Long = 200) {
        // Waits delay milliseconds, 200 by default, then focuses the field before asking the input
        // method manager to show the keyboard; if the manager is null the request is skipped.
        inputView.postDelayed({
            inputView.requestFocus()
            context.getSystemService(InputMethodManager::class.java)?.showSoftInput(inputView, 0)
        }, delay)
    }
}

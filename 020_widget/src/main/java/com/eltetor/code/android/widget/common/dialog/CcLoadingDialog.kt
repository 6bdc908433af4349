/*
 * Shows a small status dialog: loading sets a rotating loading icon and text and shows it, then
 * success or failure swaps in a result icon, makes the dialog cancelable and hands finish to
 * ThreadUtils.runOnMain. State lives in fields so these calls can come before the views exist, and
 * updateWidgets copies it onto the views once they are found. Position, gravity, dim and
 * cancelability are stored by setDialogAttr and applied only in setWindowAttrs, so setDialogAttr
 * has to be called before the dialog is shown.
 */
package com.eltetor.code.android.widget.common.dialog

import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.eltetor.code.android.base.common.BaseDialogFragment
import com.eltetor.code.android.tool.executor.ThreadUtils
import com.eltetor.code.android.widget.util.AnimationUtils
import com.eltetor.code.android.widget.R

class CcLoadingDialog : BaseDialogFragment() {
    private lateinit var mIconView: ImageView
    private lateinit var mTextView: TextView
    /**
     * Drawable resource for the icon; stays 0 until loading, success or failure sets it.
     */
    private var mStateIcon: Int = 0
    private var mStateText: String = ""
    private var isLoading: Boolean = false

    private var mDialogY = 0
    private var mDialogGravity: Int = 0
    private var mDialogDimAmount = 0.5f
    private var mCancelable = false

    override fun getTheme(): Int = R.style.CcWidgetDialog

    override fun layoutId(): Int {
        return R.layout.cc_widget_dialog_loading
    }

    override fun initView(view: View) {
        super.initView(view)
        mIconView = view.findViewById(R.id.iv_loading_icon)
        mTextView = view.findViewById(R.id.tv_loading_tips)
        updateWidgets()
    }

    override fun setWindowAttrs(window: Window) {
        super.setWindowAttrs(window)
        this.setCancelable(mCancelable)
        // Dim amounts outside 0 to 1 fall back to 0.5, so both 1.5 and -0.2 become 0.5.
        if (mDialogDimAmount < 0 || mDialogDimAmount > 1.0f) {
            mDialogDimAmount = 0.5f
        }
        val layoutParams = window.attributes
        layoutParams.y = mDialogY
        layoutParams.dimAmount = mDialogDimAmount
        window.setDimAmount(mDialogDimAmount)
        window.setGravity(mDialogGravity)
    }

    private fun updateWidgets() {
        // Before initView has found both views this returns without effect; initView calls it
        // again, so state set earlier is applied then.
        if (!this::mIconView.isInitialized || !this::mTextView.isInitialized) {
            return
        }
        mIconView.setImageResource(mStateIcon)
        if (isLoading) {
            // Only the loading state spins the icon; the result states clear the animation so the
            // success or failure icon stays still.
            AnimationUtils.rotate(mIconView, duration = 1200)

        } else {
            mIconView.clearAnimation()
        }

        mTextView.text = mStateText
    }

    fun setDialogAttr(yPos: Int = 0, cancelable: Boolean = false, gravity: Int = 0, dialogDimAmount: Float = 0.5f) {
        mDialogY = yPos
        mDialogGravity = gravity
        mDialogDimAmount = dialogDimAmount
        mCancelable = cancelable
    }

    fun updateTips(msg: String) {
        // An empty msg keeps the previous text but still refreshes the views.
        if (!TextUtils.isEmpty(msg)) {
            mStateText = msg
        }
        updateWidgets()
    }

    fun loading(manager: FragmentManager, message: String?) {
        isLoading = true
        mStateIcon = R.drawable.cc_widget_dialog_loading
        mStateText = message ?: ""
        updateWidgets()
        // State is set before show so the updateWidgets call from initView already shows the
        // loading icon and text; the tag is the class's simple name.
        show(manager, this.javaClass.simpleName)
    }

    fun success(message: String?) {
        try {
            isLoading = false
            setCancelable(true)
            mStateIcon = R.drawable.cc_widget_dialog_loading_success
            mStateText = message ?: ""
            updateWidgets()
            // setCancelable(true) above lets the user dismiss the result before the finish handed
            // to runOnMain with 1200 runs.
            ThreadUtils.runOnMain(1200, this::finish)
        } catch (e: Exception) {

        }
    }

    fun failure(message: String?) {
        try {
            isLoading = false
            setCancelable(true)
            mStateIcon = R.drawable.cc_widget_dialog_loading_failure
            mStateText = message ?: ""
            updateWidgets()
            ThreadUtils.runOnMain(1200, this::finish)
        } catch (e: Exception) {

        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Exceptions from super.show are caught and dropped, so a failed show does not reach
            // the caller.
            super.show(manager, tag)
        } catch (e: Exception) {

        }
    }

    override fun finish() {
        super.finish()
    }
}

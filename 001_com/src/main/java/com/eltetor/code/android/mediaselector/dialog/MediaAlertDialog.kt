/*
 * Shows a full-width confirmation dialog whose title, optional message and confirm-button text
 * come from the fragment arguments. initData fills the views from the arguments, and
 * initViewEvents wires the confirm button to run onSureListener and then call finish(). onDismiss
 * passes the close event on to dismissListener.
 */
package com.eltetor.code.android.mediaselector.dialog

import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.eltetor.code.android.base.binding.BaseDialogFragment
import com.eltetor.code.android.module.mediaselector.databinding.LibMediaAlertDialogBinding

class MediaAlertDialog: BaseDialogFragment<LibMediaAlertDialogBinding>() {
    /**
     * Set this before the button can be tapped. With the default empty lambda, a tap only calls
     * finish().
     */
    var onSureListener: ()->Unit = {}
    val dismissListener: ()->Unit = {}
    val gravity: Int by lazy { Gravity.CENTER }
    /**
     * Runs the listener before finish(), so the caller's action happens while the dialog still
     * exists.
     */
    private fun MediaAlertDialog.onSureClick(view: View){
        onSureListener()
        finish()
    }
    override fun initData() {
        super.initData()
        // With no arguments bundle, nothing is assigned and the views keep their layout defaults.
        arguments?.let {
            // 标题
            mBinding.alertDlgTitle.text = it.getString("Title", "") ?: ""
            // Kept in a local variable rather than assigned straight to the view, because its
            // value decides whether the message view is shown.
            val message = it.getString("Message", "")
            val sureText = it.getString("SureText", "")
            // 确认按钮文字
            mBinding.alertDlgSure.text = sureText ?: ""
            // 显示和隐藏控件
            mBinding.alertDlgMessage.let {
                // For example, a message of "" or a missing key gives GONE, so the layout
                // collapses with no blank gap. Any non-empty string gives VISIBLE with that text.
                if (!message.isNullOrEmpty()) {
                    it.visibility = View.VISIBLE
                    it.text = message
                } else {
                    it.visibility = View.GONE
                }
            }
        }

    }

    override fun initViewEvents() {
        super.initViewEvents()
        mBinding.alertDlgSure.setOnClickListener{onSureClick(it)}
    }

    override fun setWindowAttrs(window: Window) {
        super.setWindowAttrs(window)
        val params = window.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        // The gravity comes from the lazy property, which is CENTER here. MATCH_PARENT makes the
        // dialog span the window width.
        params.gravity = gravity

        // Assigning the edited params back is what applies them to the window.
        window.attributes = params
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // 分发关闭回调
        dismissListener()
    }
}

/*
 * Shows a one-button alert whose title, optional message and button text come from the fragment's
 * arguments, and whose screen position comes from ScanCodeConfig. The base class drives initData,
 * initViewEvents and setWindowAttrs: this class fills the views, wires the button and stretches
 * the window to full width. Pressing the button runs sureCallback and then finish, and each
 * dismissal runs dismissCallback.
 */
package com.eltetor.code.android.scancode.dialog

import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.eltetor.code.android.base.binding.BaseDialogFragment
import com.eltetor.code.android.module.scancode.databinding.LibScanCodeAlertDialogBinding
import com.eltetor.code.android.scancode.ScanCodeConfig

class ScanCodeAlertDialog: BaseDialogFragment<LibScanCodeAlertDialogBinding>() {

    /**
     * Both callbacks default to objects that do nothing, so callers may leave them unset.
     */
    var sureCallback: () -> Unit = DefaultSureCallback
    /**
     * Declared as val, so only the no-op default can run on dismiss.
     */
    val dismissCallback : () -> Unit = DefaultDismissCallback

    val config = ScanCodeConfig
    // Positions outside 0..2 fall back to the centered dialog
    private val gravity by lazy {
        // Any alertDlgPosition outside 0..2 is treated as 1, so a bad config value gives a
        // centered dialog instead of hitting the BOTTOM branch.
        val lvl = if (config.dialogStyleConfig.alertDlgPosition in 0..2) config.dialogStyleConfig.alertDlgPosition else 1
        when (lvl) {
            0 -> Gravity.TOP
            1 -> Gravity.CENTER
            else -> Gravity.BOTTOM
        }
    }

    override fun initData() {
        super.initData()
        arguments?.let { bundle ->
            val title = bundle.getString("Title", "")
            // A missing key yields the empty default, so a bundle without Message hides the
            // message view below.
            val message = bundle.getString("Message", "")
            val sure = bundle.getString("SureText", "")
            mBinding.alertDlgTitle.text = title ?: ""
            mBinding.alertDlgSure.text = sure ?: ""
            // GONE rather than INVISIBLE, so an absent message leaves no blank gap between title
            // and button.
            if (message.isNullOrEmpty()) {
                mBinding.alertDlgMessage.visibility = View.GONE
            } else {
                mBinding.alertDlgMessage.visibility = View.VISIBLE
                mBinding.alertDlgMessage.text = message
            }
        }
    }

    override fun initViewEvents() {
        super.initViewEvents()
        mBinding.alertDlgSure.setOnClickListener {
            // The callback runs before finish.
            sureCallback.invoke()
            finish()
        }
    }

    override fun setWindowAttrs(window: Window) {
        super.setWindowAttrs(window)
        val params = window.attributes
        // Overrides any width the base class set; the lazy gravity is first computed here.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.gravity = gravity
        window.attributes = params
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base handling, for any dismissal, not only after the button press.
        dismissCallback.invoke()
    }

    private object DefaultSureCallback: () -> Unit {
        override fun invoke() {
        }
    }

    private object DefaultDismissCallback: () -> Unit {
        override fun invoke() {
        }
    }

}

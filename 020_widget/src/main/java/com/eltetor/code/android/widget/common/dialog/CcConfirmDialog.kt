/*
 * Shows a confirmation dialog whose title, message and two button labels come from its arguments
 * Bundle. Clicks on either button, and on the message when a message callback is set, close the
 * dialog and then call the matching callback. initView must run before initViewEvents and
 * initData, since both use the lateinit views it fills.
 */
package com.eltetor.code.android.widget.common.dialog

import android.os.Bundle
import android.view.View
import com.eltetor.code.android.tool.reactive.addTo
import com.eltetor.code.android.widget.R
import com.eltetor.code.android.widget.common.basic.CcButton
import com.eltetor.code.android.widget.common.basic.CcTextView
import com.jakewharton.rxbinding4.view.clicks
import java.util.concurrent.TimeUnit

class CcConfirmDialog : CcAbsMessageDialog()  {
    private lateinit var titleView: CcTextView
    private lateinit var messageView: CcTextView
    private lateinit var sureView: CcButton
    private lateinit var cancelView: CcButton

    override fun layoutId(): Int {
        return R.layout.cc_widget_dialog_confirm
    }

    override fun initView(view: View) {
        super.initView(view)
        titleView = view.findViewById(R.id.tv_mf_confirm_dlg_title)
        messageView = view.findViewById(R.id.tv_mf_confirm_dlg_msg)
        sureView = view.findViewById(R.id.btn_mf_confirm_dlg_sure)
        cancelView = view.findViewById(R.id.btn_mf_confirm_dlg_cancel)
    }

    override fun initViewEvents() {
        super.initViewEvents()
        val sureDisposables = disposable
        // throttleFirst lets only the first click in each 500 ms window through, so a quick double
        // tap calls sureClick once; finish runs before the callback, and the subscription goes
        // into the inherited disposable container.
        sureView.clicks().throttleFirst(500, TimeUnit.MILLISECONDS).subscribe({
            finish()
            sureClick()
        }, {

        }).addTo(sureDisposables)

        val cancelDisposables = disposable
        cancelView.clicks().throttleFirst(500, TimeUnit.MILLISECONDS).subscribe({
            finish()
            cancelClick()
        }, {

        }).addTo(cancelDisposables)

        // The message view gets a click handler only if messageClick is already non-null when
        // events are set up; assigning it later binds nothing.
        if(messageClick != null) {
            val messageDisposables = disposable
            messageView.clicks().throttleFirst(500, TimeUnit.MILLISECONDS).subscribe({
                finish()
                messageClick!!()
            }, {

            }).addTo(messageDisposables)
        }
    }

    override fun initData() {
        super.initData()
        // With no arguments the views keep their layout text; each missing key becomes an empty
        // string.
        arguments?.let {
            val title = it.getString("Title") ?: ""
            val message = it.getString("Message", "") ?: ""
            val sureTxt = it.getString("SureText") ?: ""
            val cancelTxt = it.getString("CancelText") ?: ""
            titleView.setText(title)
            // An empty message hides the view with GONE instead of leaving a blank line.
            messageView.setVisibility(if(message.length > 0) View.VISIBLE else View.GONE)
            messageView.setText(message)
            sureView.setText(sureTxt)
            cancelView.setText(cancelTxt)
        }
    }
}

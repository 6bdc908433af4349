/*
 * Shows an alert with a title, an optional message and one confirm button, filled from the
 * argument keys "Title", "Message" and "SureText". initView stores the three views in lateinit
 * fields, so initViewEvents and initData must run after it or they throw. Clicks are throttled and
 * their subscriptions are added to the inherited disposable.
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

/**
 *
 * 默认提示警告对话框
 */
class CcAlertDialog : CcAbsMessageDialog() {

    private lateinit var titleView: CcTextView

    private lateinit var messageView: CcTextView

    private lateinit var sureView: CcButton

    /**
     * 显示布局ID
     */
    override fun layoutId(): Int {
        return R.layout.cc_widget_dialog_alert
    }

    /**
     * 加载View
     */
    override fun initView(view: View) {
        super.initView(view)
        titleView = view.findViewById(R.id.tv_mf_alert_dlg_title)
        messageView = view.findViewById(R.id.tv_mf_alert_dlg_msg)
        sureView = view.findViewById(R.id.btn_mf_alert_dlg_sure)
    }

    /**
     * 初始化事件
     */
    override fun initViewEvents() {
        super.initViewEvents()
        // 防止重复点击：500毫秒内只响应第一次点击
        sureView.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe({
            // Closes the dialog before calling sureClick, so the callback runs after finish has
            // been requested.
            finish()
            sureClick()
        }, {}).addTo(disposable)
        // Message taps are wired only if messageClick is already set when events are initialized;
        // setting it later has no effect.
        if (messageClick != null) {
            messageView.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe({
                finish()
                messageClick!!()
            }, {}).addTo(disposable)
        }
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        super.initData()
        arguments?.let {
            val title = it.getString("Title") ?: ""
            val message = it.getString("Message", "") ?: ""
            val sureText = it.getString("SureText") ?: ""
            titleView.text = title
            // An empty or missing message hides the message view with GONE, so it takes no space.
            messageView.visibility = if (message.isNotEmpty()) View.VISIBLE else View.GONE
            messageView.text = message
            sureView.text = sureText
        }
    }
}

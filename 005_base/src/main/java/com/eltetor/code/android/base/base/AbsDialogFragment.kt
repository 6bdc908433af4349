/*
 * Base DialogFragment that forwards attach, view creation and view-created to AbsFragmentDelegate.
 * It adds a window hook and a close that still works after state is saved. setWindowAttrs runs on
 * every onStart, so the attributes are reapplied each time the dialog starts again.
 */
package com.eltetor.code.android.base.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.eltetor.code.android.base.contract.AbsFragmentDelegate

/**
 * 所有DialogFragment的根类, 生命周期交给 [AbsFragmentDelegate]
 */
abstract class AbsDialogFragment : DialogFragment(), AbsFragmentDelegate {

    override var mContentView: View? = null

    override var mInitializeDataOnlyOnce: Boolean = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Arguments go to the delegate as soon as the fragment attaches, before any view exists.
        delegateAttach(arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        delegateCreateView(inflater, container, savedInstanceState)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        delegateViewCreated(view, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists from here on.
        dialog?.window?.let { setWindowAttrs(it) }
    }

    /**
     * 设置对话框窗口属性
     */
    open fun setWindowAttrs(window: Window) {}

    /**
     * 关闭对话框, 状态已保存时也可关闭
     */
    open fun finish() {
        // Does nothing when the fragment is not added to an activity.
        if (isAdded) dismissAllowingStateLoss()
    }
}

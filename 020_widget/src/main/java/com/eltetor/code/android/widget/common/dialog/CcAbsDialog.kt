/*
 * A dialog fragment base that takes its window size, position, dim, animation and cancelability
 * from a CcAbsDialogAttributeSet, which setWindowAttrs applies. Callers set options with the
 * chainable attributeSet and dismissClick before show. On dismiss, the subscriptions in disposable
 * are cleared and the callback runs. Any exception the fragment manager throws while showing is
 * swallowed.
 */
package com.eltetor.code.android.widget.common.dialog

import android.content.DialogInterface
import android.view.Window

import androidx.fragment.app.FragmentManager

import com.eltetor.code.android.base.common.BaseDialogFragment
import com.eltetor.code.android.widget.R
import com.eltetor.code.android.widget.util.PxSizeUtils

import io.reactivex.rxjava3.disposables.CompositeDisposable

abstract class CcAbsDialog : BaseDialogFragment() {

    protected val disposable = CompositeDisposable()

    protected var dismissClick: () -> Unit = {}

    protected var windowAttributeSet = CcAbsDialogAttributeSet()

    override fun getTheme(): Int = R.style.CcWidgetDialog

    override fun setWindowAttrs(window: Window) {
        super.setWindowAttrs(window)
        isCancelable = windowAttributeSet.isCancelable
        val params = window.attributes
        // Negative values pass through unchanged as window layout constants. Zero or positive
        // values are treated as dp and converted to px with PxSizeUtils.dp2px.
        params.width = if (windowAttributeSet.windowWidth < 0) {
            windowAttributeSet.windowWidth.toInt()
        } else {
            PxSizeUtils.dp2px(requireContext(), windowAttributeSet.windowWidth)
        }
        params.height = if (windowAttributeSet.windowHeight < 0) {
            windowAttributeSet.windowHeight.toInt()
        } else {
            PxSizeUtils.dp2px(requireContext(), windowAttributeSet.windowHeight)
        }
        windowAttributeSet.windowAnimations?.let {
            params.windowAnimations = it
        }
        params.y = windowAttributeSet.top
        window.attributes = params
        window.setGravity(windowAttributeSet.windowGravity)
        // An out-of-range dim is reset to 0.5, and the new value is written back into the
        // attribute set this dialog holds.
        if (windowAttributeSet.windowDimAmount < 0 || windowAttributeSet.windowDimAmount > 1) {
            windowAttributeSet.windowDimAmount = 0.5f
        }
        window.setDimAmount(windowAttributeSet.windowDimAmount)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // clear disposes the current subscriptions but leaves the CompositeDisposable usable, so a
        // dialog shown again can add new ones.
        disposable.clear()
        dismissClick.invoke()
    }

    open fun attributeSet(windowAttributeSet: CcAbsDialogAttributeSet): CcAbsDialog {
        this.windowAttributeSet = windowAttributeSet
        return this
    }

    fun dismissClick(click: () -> Unit): CcAbsDialog {
        this.dismissClick = click
        return this
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            // failures while showing are ignored
        }
    }

    fun show(manager: FragmentManager): CcAbsDialog {
        // The tag is the runtime subclass's simple name.
        this.show(manager, javaClass.simpleName)
        return this
    }


}

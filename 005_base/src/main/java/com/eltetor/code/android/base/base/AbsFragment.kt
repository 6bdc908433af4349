/*
 * Base Fragment that hands attach, view creation and view-created to AbsFragmentDelegate, and
 * supplies the view and flag fields that interface declares.
 */
package com.eltetor.code.android.base.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.eltetor.code.android.base.contract.AbsFragmentDelegate

/**
 * 所有Fragment的根类, 生命周期交给 [AbsFragmentDelegate]
 */
abstract class AbsFragment : Fragment(), AbsFragmentDelegate {

    override var mContentView: View? = null

    override var mInitializeDataOnlyOnce: Boolean = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Arguments go to the delegate right after attach, before any view exists.
        delegateAttach(arguments)
    }

    /**
     * The returned view, which may be null, comes only from delegateCreateView; the superclass is
     * not consulted.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        delegateCreateView(inflater, container, savedInstanceState)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        delegateViewCreated(view, savedInstanceState)
    }
}

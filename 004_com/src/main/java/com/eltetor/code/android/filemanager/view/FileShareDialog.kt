/*
 * Lists share targets and launches the tapped one's intent. The list starts empty and is replaced
 * on each successful viewStates value, while failures leave it unchanged.
 */
package com.eltetor.code.android.filemanager.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.eltetor.code.android.filemanager.viewmodel.FileShareViewModel
import com.eltetor.code.android.module.filemanager.databinding.LibFileShareDialogBinding
import cymevo.ui.FileShareListAdapter

/**
 * 分享列表弹框：列出可接收分享的应用，点击后启动该应用
 */
class FileShareDialog : DialogFragment() {

    /**
     * Scoped to the host activity, so it outlives each dialog and is shared with the activity's
     * other users of FileShareViewModel.
     */
    private val viewModel by activityViewModels<FileShareViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = LibFileShareDialogBinding.inflate(inflater, container, false)
        val adapter = FileShareListAdapter(arrayListOf())
        adapter.setOnItemClickListener { _, _, position ->
            startActivity(adapter.getItem(position).intent)
            // Allowing state loss lets the dialog close even after the activity has saved its
            // state.
            dismissAllowingStateLoss()
        }
        binding.shareList.layoutManager = LinearLayoutManager(requireContext())
        binding.shareList.adapter = adapter
        binding.shareCancel.setOnClickListener { dismissAllowingStateLoss() }
        // Observing with viewLifecycleOwner stops updates once the dialog's view is destroyed.
        viewModel.viewStates.observe(viewLifecycleOwner) { result ->
            result.onSuccess { adapter.setList(it) }
        }
        return binding.root
    }
}

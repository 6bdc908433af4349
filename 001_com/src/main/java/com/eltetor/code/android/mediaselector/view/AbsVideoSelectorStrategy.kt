/*
 * Base for the ways the video picker handles its grid. It builds a four-column
 * VideoSelectorAdapter, routes item taps with the video's path to onVideoClick and child-view taps
 * to toggleSelection, and leaves opening an album and acting on a picked video to subclasses.
 * setup must be called with the RecyclerView before taps reach either hook.
 */
package com.eltetor.code.android.mediaselector.view

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.eltetor.code.android.mediaselector.model.VideoBean
import com.eltetor.code.android.mediaselector.model.VideoMediaSelectorMode
import com.eltetor.code.android.mediaselector.viewmodel.VideoSelectorViewModel
import com.eltetor.code.android.widget.util.PxSizeUtils
import dalnelio.ui.VideoSelectorAdapter

/**
 * 视频选择页的选择方式: 视频网格与点击处理, 打开相册, 选中视频后的去向由各方式决定
 */
abstract class AbsVideoSelectorStrategy(
    private val activity: VideoSelectorActivity,
    viewModel: VideoSelectorViewModel,
    selectorMode: VideoMediaSelectorMode,
    val maxSelectedCount: Int
) {

    /**
     * Kept private and reached through adapter(); it starts empty until a caller fills it.
     */
    private val adapter = VideoSelectorAdapter(
        activity, viewModel, arrayListOf(), COLUMN_COUNT, PxSizeUtils.dp2px(activity, 2f), selectorMode
    )

    fun adapter() = adapter

    /**
     * 视频网格: 点击视频交给 onVideoClick, 多选时点击选中按钮交给 toggleSelection
     */
    open fun setup(view: RecyclerView) {
        // Column count matches the one given to the adapter, so its spacing lines up with the
        // grid.
        view.layoutManager = GridLayoutManager(activity, COLUMN_COUNT)
        view.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val bean = adapter.data[position]
            onVideoClick(bean, bean.path)
        }
        adapter.setOnItemChildClickListener { _, _, position ->
            toggleSelection(adapter.data[position])
        }
    }

    abstract fun openAlbum()

    abstract fun onVideoClick(videoBean: VideoBean, videoPath: String)

    /**
     * 选中按钮的点击, 只有多选方式处理
     */
    open fun toggleSelection(bean: VideoBean) {}

    companion object {
        private const val COLUMN_COUNT = 4
    }
}

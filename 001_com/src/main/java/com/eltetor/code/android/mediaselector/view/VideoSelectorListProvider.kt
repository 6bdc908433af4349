/*
 * Builds a new, empty video selection list wrapped in MutableListDelegate. Its change listener
 * keeps the video selector screen in step with the list.
 */
package com.eltetor.code.android.mediaselector.view

import com.eltetor.code.android.tool.datatype.MutableListDelegate

@Suppress("UNUSED_ANONYMOUS_PARAMETER")
class VideoSelectorListProvider(private val b: VideoSelectorActivity.b, private val activity: VideoSelectorActivity): () -> Any {
    override fun invoke(): MutableListDelegate<LibMediaItemVideoBean> {
        val arg0 = mutableListOf<LibMediaItemVideoBean>()
        val arg1 = OnListChangedListener<LibMediaItemVideoBean>() {
            oldList: List<LibMediaItemVideoBean>,
            newList: List<LibMediaItemVideoBean>,
            index: Int,
            position: Int ->
            if (index == 1) {
                // Only an index of 1 redraws videoSelectorList, and only when an adapter is set.
                activity.mBinding.videoSelectorList
                    .adapter?.notifyDataSetChanged()
            }
            // Checked for every change: the confirm-button update runs only when b.value is this
            // activity instance.
            if (b.value == activity) {
                activity.showOrHideSelectedSure()
            }
        }
        return MutableListDelegate<LibMediaItemVideoBean>(arg0, arg1)
    }
}

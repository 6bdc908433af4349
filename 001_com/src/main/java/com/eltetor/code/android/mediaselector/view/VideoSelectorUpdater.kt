/*
 * Updates the video selector's action state from the selection, posting the work to
 * actionContainerView so it runs on a later UI-thread pass.
 */
package com.eltetor.code.android.mediaselector.view

class VideoSelectorUpdater(
    private val activity: VideoSelectorActivity,
    private val selectionHolder: VideoSelectorActivity.VideoSelectionHolder
) : () -> Unit {
    fun scheduleUpdate() {
        // The selection is read when the post runs, not when it is scheduled.
        activity.bindingOf().actionContainerView.post {
            updateSelectionState(activity, selectionHolder)
        }
    }

    override fun invoke() {
        scheduleUpdate()
    }

    companion object {
        fun updateSelectionState(
            activity: VideoSelectorActivity,
            selectionHolder: VideoSelectorActivity.VideoSelectionHolder
        ) {
            // Three selected videos give hasSelection true and a count of 3; none gives false and
            // 0.
            activity.updateActionState(
                hasSelection = selectionHolder.selectedItems.isNotEmpty(),
                selectedCount = selectionHolder.selectedItems.size
            )
        }
    }
}

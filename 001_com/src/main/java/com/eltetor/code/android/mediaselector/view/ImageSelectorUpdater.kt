/*
 * Refreshes the image selector's action state from the current selection, deferring the work
 * through a post on actionContainerView.
 */
package com.eltetor.code.android.mediaselector.view

class ImageSelectorUpdater(
    private val activity: ImageSelectorActivity,
    private val selectionHolder: ImageSelectorActivity.ImageSelectionHolder
) : () -> Unit {
    fun scheduleUpdate() {
        // The runnable runs later on the UI thread, so it reads selectedItems as they are then,
        // not as they were when it was scheduled.
        activity.bindingOf().actionContainerView.post {
            updateSelectionState(activity, selectionHolder)
        }
    }

    override fun invoke() {
        scheduleUpdate()
    }

    companion object {
        fun updateSelectionState(
            activity: ImageSelectorActivity,
            selectionHolder: ImageSelectorActivity.ImageSelectionHolder
        ) {
            activity.updateActionState(
                hasSelection = selectionHolder.selectedItems.isNotEmpty(),
                selectedCount = selectionHolder.selectedItems.size
            )
        }
    }
}

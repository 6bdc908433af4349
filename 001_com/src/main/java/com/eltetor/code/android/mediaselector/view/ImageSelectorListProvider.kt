/*
 * Builds a new, empty image selection list wrapped in MutableListDelegate. Its change listener
 * keeps the image selector screen in step with the list, and each invoke creates a separate list.
 */
package com.eltetor.code.android.mediaselector.view

import com.eltetor.code.android.tool.datatype.MutableListDelegate

@Suppress("UNUSED_ANONYMOUS_PARAMETER")
class ImageSelectorListProvider(private val b: ImageSelectorActivity.b, private val activity: ImageSelectorActivity): () -> Any {
    override fun invoke(): MutableListDelegate<LibMediaItemImageBean> {
        val arg0 = mutableListOf<LibMediaItemImageBean>()
        val arg1 = OnListChangedListener<LibMediaItemImageBean>() {
            oldList: List<LibMediaItemImageBean>,
            newList: List<LibMediaItemImageBean>,
            index: Int,
            position: Int
        ->
            // 当选择列表发生变化时，刷新右方选中列表
            if (index == 1) {
                // Only an index of 1 redraws the whole imageSelectorList. Other index values skip
                // the redraw, and so does a list with no adapter.
                activity.mBinding.imageSelectorList
                    .adapter?.notifyDataSetChanged()
            }
            // 当选择列表发生变化时，根据当前活动的数据源处理是否显示确认按钮
            if (b.value == activity) {
                // Runs whatever the index was, but only when b.value is this same activity
                // instance.
                activity.showOrHideSelectedSure()
            }
        }
        return MutableListDelegate<LibMediaItemImageBean>(arg0, arg1)
    }
}

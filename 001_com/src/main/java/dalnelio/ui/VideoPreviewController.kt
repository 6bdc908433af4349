/*
 * Mirrors the image controller for videos. The lazily built VideoPreviewAdapter starts with an
 * empty list, and a strip click leaves only the clicked item selected and reports its videoPath.
 * buildIndicator takes its size from the adapter and so creates it on first call; index 2 of 4
 * items gives "3/4".
 */
package dalnelio.ui

import android.app.Activity
import com.eltetor.code.android.mediaselector.viewmodel.VideoPreviewViewModel
import com.eltetor.code.android.widget.util.PxSizeUtils

/**
 * 视频预览的复用控制器。
 *
 * 与 [ImagePreviewController] 对称：持有底部胶片条的 [VideoPreviewAdapter]，
 * 处理胶片条的点击选中，并生成顶部的指示文本。
 */
abstract class VideoPreviewController(
    val activity: Activity,
    val viewModel: VideoPreviewViewModel,
) {

    /** 胶片条边距：16dp 转换后的像素值。 */
    val edgeSpacing: Double by lazy {
        // Computed from activity on first access, which happens when the adapter is built.
        PxSizeUtils.dp2px(activity, 16f).toDouble()
    }

    val adapter: VideoPreviewAdapter by lazy {
        VideoPreviewAdapter(activity, viewModel, ArrayList(), edgeSpacing).apply {
            setOnItemClickListener { _, _, position ->
                data.forEachIndexed { index, item -> item.selected = position == index }
                setList(data)
                onPreviewSelected(data[position].videoPath, position)
            }
        }
    }

    /** 选中元素回调。 */
    protected abstract fun onPreviewSelected(path: String, position: Int)

    /** 顶部指示文本：`i + 1` / 当前 data 长度，data 为空时返回空串。 */
    fun buildIndicator(i: Int): String =
        if (adapter.data.isEmpty()) "" else "${i + 1}/${adapter.data.size}"
}

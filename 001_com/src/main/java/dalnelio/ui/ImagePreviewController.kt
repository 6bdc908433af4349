/*
 * Lazily builds the thumbnail strip for image preview. The adapter starts empty with edgeSpacing,
 * and a click leaves one item selected and passes its imagePath and position to the subclass.
 * buildIndicator reads the adapter's current size, so calling it also creates the adapter; index 0
 * with 5 items gives "1/5".
 */
package dalnelio.ui

import android.app.Activity
import com.eltetor.code.android.mediaselector.viewmodel.ImagePreviewViewModel
import com.eltetor.code.android.widget.util.PxSizeUtils

/**
 * 图片预览的复用控制器。
 *
 * 持有底部胶片条的 [ImagePreviewAdapter]（懒加载创建），处理胶片条的点击选中，
 * 并生成顶部的 "当前位置/总数" 指示文本。宿主通过子类实现 [onPreviewSelected]
 * 接收被点击元素的路径与位置。
 */
abstract class ImagePreviewController(
    val activity: Activity,
    val viewModel: ImagePreviewViewModel,
) {

    /** 胶片条边距：16dp 转换后的像素值。 */
    val edgeSpacing: Double by lazy { PxSizeUtils.dp2px(activity, 16f).toDouble() }

    val adapter: ImagePreviewAdapter by lazy {
        ImagePreviewAdapter(activity, viewModel, ArrayList(), edgeSpacing).apply {
            setOnItemClickListener { _, _, position ->
                // 仅选中被点击的元素，刷新胶片条，再把选中项回调给宿主。
                data.forEachIndexed { index, item -> item.selected = position == index }
                setList(data)
                // This runs after setList, so the host is called once the strip already shows the
                // new selection.
                onPreviewSelected(data[position].imagePath, position)
            }
        }
    }

    /** 选中元素回调。 */
    protected abstract fun onPreviewSelected(path: String, position: Int)

    /** 顶部指示文本：`i + 1` / 当前 data 长度，data 为空时返回空串。 */
    fun buildIndicator(i: Int): String = if (adapter.data.isEmpty()) "" else "${i + 1}/${adapter.data.size}"
}

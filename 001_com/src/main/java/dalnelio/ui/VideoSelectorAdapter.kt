/*
 * Binds each VideoBean into a square grid cell for the video picker. The screen width captured at
 * construction, the span count and the spacing fix each cell's size. Convert then loads the
 * thumbnail and shows the checkbox only in MultiplePreview mode. It also switches the checkbox
 * icon, tint and mask by the bean's selected flag, and writes the formatted duration.
 */
package dalnelio.ui

import android.app.Activity
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.eltetor.code.android.mediaselector.MediaSelectorConfig
import com.eltetor.code.android.mediaselector.base.AbsVideoMedialViewModel
import com.eltetor.code.android.mediaselector.base.BaseMediaViewModel
import com.eltetor.code.android.mediaselector.model.VideoBean
import com.eltetor.code.android.mediaselector.model.VideoMediaSelectorMode
import com.eltetor.code.android.mediaselector.viewmodel.VideoSelectorViewModel
import com.eltetor.code.android.module.mediaselector.R
import com.eltetor.code.android.modulelib.util.ModuleResUtils
import com.eltetor.code.android.tool.resource.ScreenSizeUtils

class VideoSelectorAdapter(
    activity: Activity,
    private val viewModel: VideoSelectorViewModel,
    beans: ArrayList<VideoBean>,
    private val spanCount: Int,
    private val spacing: Int,
    private val selectorMode: VideoMediaSelectorMode,
) :
    BaseQuickAdapter<VideoBean, BaseViewHolder>(
        R.layout.lib_media_video_selector_recycler_item,
        beans
    ) {

    private var screenWidth = 0

    init {
        screenWidth = ScreenSizeUtils.getScreenSize(activity)[0]
        // Registers the checkbox so that taps on it reach the adapter's child-click listener.
        addChildClickViewIds(R.id.iv_selected)
    }

    override fun convert(holder: BaseViewHolder, item: VideoBean) {
        val bean: VideoBean = item
        // Each of the spanCount + 1 gaps counts the spacing twice. With width 1080, spanCount 4
        // and spacing 4, the cell is (1080 − 40) / 4 = 260 pixels square.
        val itemWidth =
            ((screenWidth - (spanCount + 1) * 2 * spacing) * 1.0 / spanCount).toInt()

        //设置宽高
        val params = holder.itemView.layoutParams
        params.width = itemWidth
        params.height = itemWidth
        holder.itemView.layoutParams = params



        val itemPrimaryColor = ModuleResUtils.parseColor(
            context,
            MediaSelectorConfig.getThemeData(context).commonPageStyle?.itemPrimaryColor
        )
        //视频
        val ivImage = holder.getView<ImageView>(R.id.iv_image)
        ModuleResUtils.loadResToImageView(
            ivImage.context,
            resPath = BaseMediaViewModel.resolveImagePath(ivImage.context, bean.path),
            resColor = MediaSelectorConfig.getThemeData(context).commonPageStyle?.placeholderColor,
            fallback = R.drawable.lib_media_shape_rectangle_efefef,
            target = ivImage
        )


        var ivSelected = holder.getView<ImageView>(R.id.iv_selected)
        //仅多选预览模式显示勾选框
        if (selectorMode == VideoMediaSelectorMode.MultiplePreview) {
            holder.setGone(R.id.iv_selected, false)
        } else {
            holder.setGone(R.id.iv_selected, true)
        }

        // Every bind sets the icon, background, tint and mask, since a recycled holder keeps
        // whatever the previous bean left.
        if (item.selected) {
            ivSelected.setImageResource(R.drawable.lib_media_checkbox_checked)
            ivSelected.setBackgroundResource(R.drawable.lib_media_shape_oval_ffffff)
            ivSelected.imageTintList = ModuleResUtils.parseColors(
                context,
                MediaSelectorConfig.getThemeData(context).commonPageStyle?.checkedPrimaryColor
            )
            // The mask is visible only over selected items.
            holder.setGone(R.id.v_mask, false)
        } else {
            ivSelected.setImageResource(R.drawable.lib_media_checkbox_normal)
            // Resource 0 removes the white oval background left over from a selected state.
            ivSelected.setBackgroundResource(0)
            ivSelected.imageTintList = ModuleResUtils.parseColors(
                context,
                MediaSelectorConfig.getThemeData(context).commonPageStyle?.checkedSecondaryColor
            )
            holder.setGone(R.id.v_mask, true)
        }

        // The duration is formatted from the bean's duration by the shared formatter.
        holder.setText(R.id.tv_duration, AbsVideoMedialViewModel.formatDuration(bean.duration))


    }

}

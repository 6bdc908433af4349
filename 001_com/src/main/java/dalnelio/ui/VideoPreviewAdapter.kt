/*
 * Binds each VideoPreviewBean into a square cell of the preview list. The screen width is captured
 * at construction, and convert derives each cell's size and margins from it and the spacing. It
 * then shows or hides an outlined selection frame, loads the thumbnail and writes the duration,
 * taking colors from the theme in MediaSelectorConfig.
 */
package dalnelio.ui

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.eltetor.code.android.mediaselector.MediaSelectorConfig
import com.eltetor.code.android.mediaselector.base.AbsVideoMedialViewModel
import com.eltetor.code.android.mediaselector.base.BaseMediaViewModel
import com.eltetor.code.android.mediaselector.model.VideoPreviewBean
import com.eltetor.code.android.mediaselector.viewmodel.VideoPreviewViewModel
import com.eltetor.code.android.module.mediaselector.R
import com.eltetor.code.android.modulelib.util.ModuleResUtils
import com.eltetor.code.android.tool.resource.ScreenSizeUtils
import com.eltetor.code.android.widget.common.shape.CcRectDrawable
import com.eltetor.code.android.widget.util.PxSizeUtils

class VideoPreviewAdapter(
    activity: Activity,
    private val viewModel: VideoPreviewViewModel,
    beans: ArrayList<VideoPreviewBean>,
    private val spacing: Double,
) : BaseQuickAdapter<VideoPreviewBean, BaseViewHolder>(
    R.layout.lib_media_preview_recycler_item,
    beans
) {
    private var screenWidth = 0

    init {
        // The width is read once here, so every cell is sized from the width at construction.
        screenWidth = ScreenSizeUtils.getScreenSize(activity)[0]
    }

    override fun convert(holder: BaseViewHolder, item: VideoPreviewBean) {
        run {
            // Cells are sized so that 5.5 of them, each with its spacing, span the screen, since
            // 5.5 × (itemWidth + spacing) equals screenWidth. With a width of 1080 and spacing 20,
            // itemWidth is (1080 − 110) / 11 × 2 ≈ 176.4, truncated to 176.
            val itemWidth: Double = (screenWidth - spacing * 5.5) / 11 * 2
            // Half the spacing goes on each side, so neighbouring cells end up a full spacing
            // apart; an odd spacing such as 5 truncates to 2.
            val edge = (spacing / 2).toInt()
            val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
            params.width = itemWidth.toInt()
            params.height = itemWidth.toInt()
            params.leftMargin = edge
            params.topMargin = spacing.toInt()
            params.rightMargin = edge
            params.bottomMargin = spacing.toInt()
            holder.itemView.layoutParams = params
        }

        val itemPrimaryColor = ModuleResUtils.parseColor(
            context,
            MediaSelectorConfig.getThemeData(context).commonPageStyle?.itemPrimaryColor
        )

        val selected = holder.getView<View>(R.id.v_selected)
        // Visibility and border are both set on every bind because holders are recycled between
        // beans.
        selected.visibility = if (item.selected) View.VISIBLE else View.GONE
        // The frame is a 1dp outline in the theme's checked color.
        selected.background = CcRectDrawable(
            strokeColors = ModuleResUtils.parseColors(
                selected.context,
                MediaSelectorConfig.getThemeData(context).commonPageStyle?.checkedPrimaryColor
            ),
            strokeWidth = PxSizeUtils.dp2px(selected.context, 1f)
        )
        holder.getView<ImageView>(R.id.iv_image).apply {
            // Loads the thumbnail resolved from the video path, showing the theme placeholder
            // color and falling back to a fixed drawable.
            ModuleResUtils.loadResToImageView(
                context,
                resPath = BaseMediaViewModel.resolveImagePath(context, item.videoPath),
                resColor = MediaSelectorConfig.getThemeData(this@VideoPreviewAdapter.context).commonPageStyle?.placeholderColor,
                fallback = R.drawable.lib_media_shape_rectangle_efefef,
                target = this
            )
        }
        holder.getView<TextView>(R.id.tv_duration).apply {
            // The duration text uses the shared formatter and the theme's secondary text color.
            text = AbsVideoMedialViewModel.formatDuration(item.duration)
            setTextColor(
                ModuleResUtils.parseColor(
                    context,
                    MediaSelectorConfig.getThemeData(this@VideoPreviewAdapter.context).commonPageStyle?.textSecondaryColor
                )
            )
        }
    }

}

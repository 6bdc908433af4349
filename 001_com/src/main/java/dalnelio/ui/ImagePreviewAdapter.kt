/*
 * Binds preview image beans into square RecyclerView cells, sizing each from the screen width and
 * spacing and styling it from the media selector theme. Each bind sets size, margins, selection
 * frame, thumbnail and duration colour, so a recycled holder does not keep the previous item's
 * look.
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
import com.eltetor.code.android.mediaselector.base.BaseMediaViewModel
import com.eltetor.code.android.mediaselector.model.ImagePreviewBean
import com.eltetor.code.android.mediaselector.viewmodel.ImagePreviewViewModel
import com.eltetor.code.android.module.mediaselector.R
import com.eltetor.code.android.modulelib.util.ModuleResUtils
import com.eltetor.code.android.tool.resource.ScreenSizeUtils
import com.eltetor.code.android.widget.common.shape.CcRectDrawable
import com.eltetor.code.android.widget.util.PxSizeUtils

class ImagePreviewAdapter(
    activity: Activity,
    private val viewModel: ImagePreviewViewModel,
    beans: ArrayList<ImagePreviewBean>,
    private val spacing: Double,
) : BaseQuickAdapter<ImagePreviewBean, BaseViewHolder>(R.layout.lib_media_preview_recycler_item, beans) {

    private val screenWidth = ScreenSizeUtils.getScreenSize(activity)[0]

    override fun convert(holder: BaseViewHolder, item: ImagePreviewBean) {
        // The width is chosen so that 5.5 cells, each an item plus its two half-spacing side
        // margins, span the screen: width 1080 and spacing 20 give (1080 - 110) / 11 * 2 ≈ 176,
        // and 176 + 20 = 196 = 1080 * 2 / 11.
        val itemSize = (screenWidth - spacing * 5.5) / 11.0 * 2
        val itemSpacing = (spacing / 2.0).toInt()
        // The cast to RecyclerView.LayoutParams gives access to the margin fields, and it throws
        // if the item view carries another params type.
        val lp = holder.itemView.layoutParams as RecyclerView.LayoutParams
        lp.width = itemSize.toInt()
        lp.height = itemSize.toInt()
        lp.leftMargin = itemSpacing
        // Only the horizontal margins enter the width formula, and the vertical ones use the full
        // spacing.
        lp.topMargin = spacing.toInt()
        lp.rightMargin = itemSpacing
        lp.bottomMargin = spacing.toInt()
        // Reassigning the params makes the view request a new layout with the changed size.
        holder.itemView.layoutParams = lp

        val itemPrimaryColor = MediaSelectorConfig.getThemeData(context).commonPageStyle?.itemPrimaryColor
        ModuleResUtils.parseColor(context, itemPrimaryColor)

        //是否选中
        val vSelected = holder.getView<View>(R.id.v_selected)
        // The frame overlay shows only for selected beans, and setting GONE otherwise clears it on
        // recycled holders.
        vSelected.visibility = if (item.selected) View.VISIBLE else View.GONE
        vSelected.background = CcRectDrawable(
            strokeColors = ModuleResUtils.parseColors(vSelected.context, MediaSelectorConfig.getThemeData(context).commonPageStyle?.checkedPrimaryColor),
            strokeWidth = PxSizeUtils.dp2px(vSelected.context, 1F),
        )

        //图片
        val ivImage = holder.getView<ImageView>(R.id.iv_image)
        // Passes the theme placeholder colour and a rectangle drawable as the fallback alongside
        // the resolved image path.
        ModuleResUtils.loadResToImageView(
            ivImage.context,
            resPath = BaseMediaViewModel.resolveImagePath(ivImage.context, item.imagePath),
            resColor = MediaSelectorConfig.getThemeData(context).commonPageStyle?.placeholderColor,
            fallback = R.drawable.lib_media_shape_rectangle_efefef,
            target = ivImage,
        )

        //视频时长
        val tvDuration = holder.getView<TextView>(R.id.tv_duration)
        // Only the duration label's colour is themed here, and its text is not set in this bind.
        tvDuration.setTextColor(
            ModuleResUtils.parseColor(
                tvDuration.context,
                MediaSelectorConfig.getThemeData(context).commonPageStyle?.textSecondaryColor,
            ),
        )
    }
}

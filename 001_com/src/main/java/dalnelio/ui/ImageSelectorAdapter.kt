/*
 * Binds gallery image beans into a square grid, where each cell is either a selectable photo
 * thumbnail or a camera tile, chosen by the bean's fromType. Cell size comes from the screen
 * width, column count and spacing. Colours, icons and titles come from the media selector theme,
 * read through getPageStyle each time they are used. Taps on the check icon reach the adapter's
 * child-click listener.
 */
package dalnelio.ui

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.eltetor.code.android.mediaselector.MediaPageStyle
import com.eltetor.code.android.mediaselector.MediaSelectorConfig
import com.eltetor.code.android.mediaselector.base.BaseMediaViewModel
import com.eltetor.code.android.mediaselector.model.ImageBean
import com.eltetor.code.android.mediaselector.model.ImageMediaFromType
import com.eltetor.code.android.mediaselector.model.ImageMediaSelectorMode
import com.eltetor.code.android.mediaselector.viewmodel.ImageSelectorViewModel
import com.eltetor.code.android.module.mediaselector.R
import com.eltetor.code.android.modulelib.util.ModuleResUtils
import com.eltetor.code.android.tool.resource.ScreenSizeUtils

class ImageSelectorAdapter(
    activity: Activity,
    private val viewModel: ImageSelectorViewModel,
    beans: ArrayList<ImageBean>,
    private val columnCount: Int,
    private val spacing: Int,
    private val selectorMode: ImageMediaSelectorMode,
) : BaseQuickAdapter<ImageBean, BaseViewHolder>(R.layout.lib_media_image_selector_recycler_item, beans) {

    private val screenWidth = ScreenSizeUtils.getScreenSize(activity)[0]

    init {
        // Registering iv_selected here sends taps on the check icon to the child-click listener.
        addChildClickViewIds(R.id.iv_selected)
    }

    override fun convert(holder: BaseViewHolder, item: ImageBean) {
        // Reserves columnCount + 1 gaps of spacing * 2 and splits the rest evenly: width 1080, 4
        // columns and spacing 4 give (1080 - 5 * 8) / 4 = 260 px, and truncation to Int can leave
        // a few pixels unused.
        val itemSize = ((screenWidth - (columnCount + 1) * (spacing * 2)) * 1.0 / columnCount).toInt()
        // Only width and height change, so any LayoutParams type works here and the margins stay
        // untouched.
        val lp = holder.itemView.layoutParams
        lp.width = itemSize
        lp.height = itemSize
        holder.itemView.layoutParams = lp

        val itemPrimaryColor = getPageStyle().commonPageStyle?.itemPrimaryColor
        ModuleResUtils.parseColor(context, itemPrimaryColor)

        // COMMON beans show the photo layout, and any other fromType shows the camera tile. Both
        // branches set both containers, because a recycled holder may have shown the other kind.
        if (item.fromType == ImageMediaFromType.COMMON) {
            holder.setGone(R.id.ll_image, false)
            holder.setGone(R.id.ll_camera, true)

            //图片
            val ivImage = holder.getView<ImageView>(R.id.iv_image)
            ModuleResUtils.loadResToImageView(
                ivImage.context,
                resPath = BaseMediaViewModel.resolveImagePath(ivImage.context, item.path),
                resColor = getPageStyle().commonPageStyle?.placeholderColor,
                fallback = R.drawable.lib_media_shape_rectangle_efefef,
                target = ivImage,
            )

            //选中按钮
            val ivSelected = holder.getView<ImageView>(R.id.iv_selected)
            // The check icon appears only in MultiplePreview mode, yet its checked state is still
            // styled below in every mode.
            if (selectorMode == ImageMediaSelectorMode.MultiplePreview) {
                holder.setGone(R.id.iv_selected, false)
            } else {
                holder.setGone(R.id.iv_selected, true)
            }
            // A selected photo gets the checked icon on a white oval, tinted with
            // checkedPrimaryColor, plus a visible mask.
            if (item.selected) {
                ivSelected.setImageResource(R.drawable.lib_media_checkbox_checked)
                ivSelected.setBackgroundResource(R.drawable.lib_media_shape_oval_ffffff)
                ivSelected.imageTintList = ModuleResUtils.parseColors(context, getPageStyle().commonPageStyle?.checkedPrimaryColor)

                //选中时显示遮罩
                holder.setGone(R.id.v_mask, false)
            } else {
                ivSelected.setImageResource(R.drawable.lib_media_checkbox_normal)
                // Resource 0 removes the background and clears the white oval that a recycled
                // holder may still carry.
                ivSelected.setBackgroundResource(0)
                ivSelected.imageTintList = ModuleResUtils.parseColors(context, getPageStyle().commonPageStyle?.checkedSecondaryColor)

                holder.setGone(R.id.v_mask, true)
            }
        } else {
            holder.setGone(R.id.ll_image, true)
            holder.setGone(R.id.ll_camera, false)

            //拍照按钮图标
            val ivCamera = holder.getView<ImageView>(R.id.iv_camera)
            // The camera icon uses the theme's icon path and tint, with lib_media_camera_normal as
            // the default.
            ivCamera.setImageDrawable(
                ModuleResUtils.getDrawable(
                    ivCamera.context,
                    getPageStyle().personalPortraitPageStyle?.cameraItemIconPath,
                    R.drawable.lib_media_camera_normal,
                    getPageStyle().personalPortraitPageStyle?.cameraItemIconTintColor,
                ),
            )

            //拍照按钮标题
            val tvCamera = holder.getView<TextView>(R.id.tv_camera)
            // A missing style or title leaves the camera label empty.
            val cameraTitle = getPageStyle().personalPortraitPageStyle?.cameraItemTitle ?: ""
            tvCamera.text = cameraTitle
        }
    }

    /**
     * Reads the theme again on every call, so each use sees the current configuration for the
     * adapter's context.
     */
    fun getPageStyle(): MediaPageStyle {
        return MediaSelectorConfig.getThemeData(context)
    }
}

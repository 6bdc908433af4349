/*
 * Binds each album row of a list: convert hands every item to bindAlbumItem, which paints the row
 * background, cover thumbnail, name, media count, selected-count badge and arrow icon. Colors and
 * icons come from commonPageStyle fields, so a null commonPageStyle hands null values to
 * ModuleResUtils. The adapter keeps no state beyond the list given to its base class.
 */
package dalnelio.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.eltetor.code.android.mediaselector.MediaPageStyle
import com.eltetor.code.android.mediaselector.MediaSelectorConfig
import com.eltetor.code.android.mediaselector.base.BaseMediaViewModel
import com.eltetor.code.android.mediaselector.model.AlbumBean
import com.eltetor.code.android.mediaselector.viewmodel.AlbumSelectorViewModel
import com.eltetor.code.android.module.mediaselector.R
import com.eltetor.code.android.modulelib.util.ModuleResUtils
import com.eltetor.code.android.widget.common.shape.CcShapeDrawable
import com.eltetor.code.android.widget.util.PxSizeUtils

/**
 * 相册列表的 Adapter，使用 `lib_media_album_recycler_item.xml` 布局，
 * 并按当前主题配置为各个元素着色。
 */
class AlbumAdapter(
    val viewModel: AlbumSelectorViewModel,
    beans: ArrayList<AlbumBean>,
) : BaseQuickAdapter<AlbumBean, BaseViewHolder>(R.layout.lib_media_album_recycler_item, beans) {

    // 每次读取时按当前 context 取主题配置。
    val pageStyle: MediaPageStyle
        get() = MediaSelectorConfig.getThemeData(context)

    override fun convert(holder: BaseViewHolder, item: AlbumBean) {
        bindAlbumItem(holder, item)
    }

    /**
     * Every view of the row is set on each call, in both branches of each choice, because holders
     * are reused and a row must not keep a thumbnail or badge from its previous item.
     */
    fun bindAlbumItem(helper: BaseViewHolder, item: AlbumBean) {
        val itemLayout = helper.itemView
        itemLayout.setBackgroundColor(
            ModuleResUtils.parseColor(context, pageStyle.commonPageStyle?.itemPrimaryColor)
        )
        // A non-empty album uses its first media item as cover, with its path resolved by
        // BaseMediaViewModel first. An empty album loads no path and shows only the placeholder
        // color and fallback shape.
        if (!item.mediaBeans.isEmpty()) {
            val path = item.mediaBeans[0].path
            ModuleResUtils.loadResToImageView(
                context,
                resPath = BaseMediaViewModel.resolveImagePath(context, path),
                resColor = pageStyle.commonPageStyle?.placeholderColor,
                fallback = R.drawable.lib_media_shape_rectangle_efefef,
                target = helper.getView(R.id.iv_album_thumb),
            )
        } else {
            ModuleResUtils.loadResToImageView(
                context,
                resColor = pageStyle.commonPageStyle?.placeholderColor,
                fallback = R.drawable.lib_media_shape_rectangle_efefef,
                target = helper.getView(R.id.iv_album_thumb),
            )
        }
        val tvAlbumName = helper.getView<TextView>(R.id.tv_album_name)
        tvAlbumName.text = item.name
        tvAlbumName.setTextColor(
            ModuleResUtils.parseColor(
                tvAlbumName.context, pageStyle.commonPageStyle?.textSecondaryColor
            )
        )

        val tvAlbumCount = helper.getView<TextView>(R.id.tv_album_count)
        // The count is the number of media items, not the selected ones: an album holding 12 items
        // shows "12".
        tvAlbumCount.text = item.mediaBeans.size.toString()
        tvAlbumCount.setTextColor(
            ModuleResUtils.parseColor(
                tvAlbumCount.context, pageStyle.commonPageStyle?.textTertiaryColor
            )
        )

        // 相册中有已选素材时，显示已选数量的小标签。
        val tvAlbumSelectedCount = helper.getView<TextView>(R.id.tv_album_selected_count)
        // With selectedCounts 3 the badge reads "3". With 0 it is GONE and takes no space, yet its
        // text and colors are still set below.
        tvAlbumSelectedCount.visibility =
            if (item.selectedCounts != 0) View.VISIBLE else View.GONE
        tvAlbumSelectedCount.text = item.selectedCounts.toString()
        tvAlbumSelectedCount.setTextColor(
            ModuleResUtils.parseColor(
                tvAlbumSelectedCount.context, pageStyle.commonPageStyle?.textPrimaryColor
            )
        )

        // 18dp is converted to pixels for the current density and handed to CcShapeDrawable with
        // the checked colors parsed from the theme.
        val dp18 = PxSizeUtils.dp2px(tvAlbumSelectedCount.context, 18f)
        tvAlbumSelectedCount.background = CcShapeDrawable(
            dp18.toFloat(),
            ModuleResUtils.parseColors(
                tvAlbumSelectedCount.context,
                pageStyle.commonPageStyle?.checkedPrimaryColor,
            )
        )

        // Takes the theme's arrow path and tint, with the widget module's gray right arrow as the
        // default.
        val ivAlbumArrow = helper.getView<ImageView>(R.id.iv_album_arrow)
        ivAlbumArrow.setImageDrawable(
            ModuleResUtils.getDrawable(
                ivAlbumArrow.context,
                pageStyle.commonPageStyle?.rightArrowPath,
                com.eltetor.code.android.widget.R.drawable.cc_widget_arrow_gray_right_normal,
                pageStyle.commonPageStyle?.rightArrowTintColor,
            )
        )
    }
}

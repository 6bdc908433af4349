/*
 * Base for the ways the image picker handles its grid: it owns a four-column adapter, sends item
 * taps to onImageSelected and child taps on the select button to onItemClick, and leaves opening
 * an album and acting on a chosen image to subclasses. show() marks each incoming bean as selected
 * when selectedBeans holds one with the same id and albumId. A multi-select subclass therefore
 * only needs to override selectedBeans for its marks to survive switching albums.
 */
package com.eltetor.code.android.mediaselector.view

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.eltetor.code.android.mediaselector.model.ImageBean
import com.eltetor.code.android.mediaselector.model.ImageMediaSelectorMode
import com.eltetor.code.android.mediaselector.viewmodel.ImageSelectorViewModel
import com.eltetor.code.android.widget.util.PxSizeUtils
import dalnelio.ui.ImageSelectorAdapter

/**
 * 图片选择页的选择方式: 图片网格与点击处理, 打开相册, 选中图片后的去向由各方式决定
 */
abstract class AbsImageSelectorStrategy(
    private val activity: ImageSelectorActivity,
    viewModel: ImageSelectorViewModel,
    private val selectorMode: ImageMediaSelectorMode,
    protected val maxCount: Int
) {

    /**
     * Starts with an empty list; show() fills it when images arrive.
     */
    val adapter = ImageSelectorAdapter(
        activity, viewModel, arrayListOf(), COLUMN_COUNT, PxSizeUtils.dp2px(activity, 2f), selectorMode
    )

    /**
     * 图片网格: 点击图片交给 onImageSelected, 多选时点击选中按钮交给 onItemClick
     */
    open fun attach(imageRecyclerView: RecyclerView) {
        imageRecyclerView.layoutManager = GridLayoutManager(activity, COLUMN_COUNT)
        imageRecyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val bean = adapter.data[position]
            onImageSelected(bean, bean.path)
        }
        adapter.setOnItemChildClickListener { _, _, position ->
            onItemClick(adapter.data[position])
        }
    }

    abstract fun openAlbum()

    abstract fun onImageSelected(imageBean: ImageBean, imagePath: String)

    /**
     * 选中按钮的点击, 只有多选方式处理
     */
    open fun onItemClick(currentData: ImageBean) {}

    /**
     * 已选的图片, 只有多选方式有
     */
    protected open val selectedBeans: List<ImageBean> get() = emptyList()

    /**
     * 显示图片列表: 已选的图片标为选中
     */
    open fun show(beans: List<ImageBean>?) {
        // Every bean's flag is overwritten, which clears a stale mark as well as setting new ones;
        // a match needs both id and albumId to agree.
        beans?.forEach { bean -> bean.selected = selectedBeans.any { it.id == bean.id && it.albumId == bean.albumId } }
        adapter.setList(beans)
    }

    /**
     * 切换相册后的图片列表; 读取失败时保留当前列表
     */
    fun onAlbumImages(result: Result<List<ImageBean>>) {
        result.onSuccess { show(it) }
    }

    companion object {
        private const val COLUMN_COUNT = 4
    }
}

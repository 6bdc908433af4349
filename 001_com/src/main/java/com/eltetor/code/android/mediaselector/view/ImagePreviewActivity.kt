/*
 * Shows a full-screen image preview, with an optional horizontal thumbnail strip and, in action
 * mode, a complete button that returns a result. Settings come from a serialized intent extra; if
 * that extra is missing, page-style defaults are used. initView applies theme colours and
 * drawables. initData then picks one of three controllers, based on preview mode and on whether
 * beans or raw paths were supplied, fills its thumbnail adapter and shows the first image. Each
 * controller's selection callback goes back into the shared showPreviewPage helper, which replaces
 * the displayed image and sets the title.
 */
package com.eltetor.code.android.mediaselector.view

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import dalnelio.ui.ErrorLogConsumer
import dalnelio.ui.ImagePreviewController
import dalnelio.ui.PreviewResultConsumer
import com.eltetor.code.android.mediaselector.MediaSelectorConfig
import com.eltetor.code.android.mediaselector.base.BaseMediaActivity
import com.eltetor.code.android.mediaselector.base.BaseMediaViewModel
import com.eltetor.code.android.mediaselector.model.ImageMediaPreviewMode
import com.eltetor.code.android.mediaselector.model.ImagePreviewBean
import com.eltetor.code.android.mediaselector.model.ImagePreviewConfigBean
import com.eltetor.code.android.mediaselector.viewmodel.ImagePreviewViewModel
import com.eltetor.code.android.module.mediaselector.databinding.LibMediaImagePreviewActivityBinding
import com.eltetor.code.android.modulelib.util.ModuleResUtils
import com.eltetor.code.android.widget.R
import com.eltetor.code.android.widget.common.shape.CcShapeDrawable
import com.eltetor.code.android.widget.common.util.clicks
import com.eltetor.code.android.widget.util.PxSizeUtils
import com.github.piasy.biv.BigImageViewer
import com.github.piasy.biv.loader.glide.GlideImageLoader
import com.github.piasy.biv.view.GlideImageViewFactory
import java.util.concurrent.TimeUnit

class ImagePreviewActivity : BaseMediaActivity<LibMediaImagePreviewActivityBinding>() {
    //预览数据
    val configBean by lazy {
        (intent.getSerializableExtra("FromPreviewBean") as? ImagePreviewConfigBean) ?: ImagePreviewConfigBean(
            completeActionText = getPageStyle().imagePreviewPageStyle?.completeActionText ?: ""
        )
    }

    /**
     * One view model instance is passed to every controller created below, so all three pagers
     * share the same state.
     */
    private val viewModel by viewModels<ImagePreviewViewModel>()

    override fun contentViewBefore(savedInstanceState: Bundle?): Boolean {
        // The Glide-backed loader is registered before the base class continues, so BigImageViewer
        // has a loader before the preview view is asked to show anything.
        BigImageViewer.initialize(GlideImageLoader.with(applicationContext))
        return super.contentViewBefore(savedInstanceState)
    }

    /**
     * Each style value may be null; each helper call supplies either a fallback resource or
     * whatever ModuleResUtils returns for a null input.
     */
    override fun initView() {
        super.initView()
        //页面style初始化
        ModuleResUtils.loadResToView(
            this,
            resColor = getPageStyle().commonPageStyle?.pagePrimaryColor,
            target = mBinding.pageContainer
        )
        ModuleResUtils.loadResToView(
            this,
            resColor = getPageStyle().commonPageStyle?.pageSecondaryColor,
            target = mBinding.contentContainer
        )
        with(mBinding.titleBar) {
            // The !! asserts that getDrawable returned a drawable, even with a fallback supplied;
            // a null result here throws a NullPointerException during view setup.
            setBackIcon(
                ModuleResUtils.getDrawable(
                    this@ImagePreviewActivity,
                    imagePath = getPageStyle().commonPageStyle?.leftArrowPath,
                    fallback = R.drawable.cc_widget_arrow_white_left_normal,
                    tintColor = getPageStyle().commonPageStyle?.leftArrowTintColor
                )!!
            )
            setTitleColor(
                ModuleResUtils.parseColor(
                    this@ImagePreviewActivity,
                    getPageStyle().commonPageStyle?.textPrimaryColor
                )
            )
        }
        with(mBinding.previewView) {
            setTapToRetry(true)
            setImageViewFactory(GlideImageViewFactory())
            setBackgroundColor(
                ModuleResUtils.parseColor(
                    this@ImagePreviewActivity,
                    getPageStyle().imagePreviewPageStyle?.previewBackgroundColor
                )
            )
        }
        mBinding.thumbnailListView.setBackgroundColor(
            ModuleResUtils.parseColor(
                this@ImagePreviewActivity,
                getPageStyle().imagePreviewPageStyle?.previewListMaskColor
            )
        )
        with(mBinding.completeView) {
            setTextColor(
                ModuleResUtils.parseColor(
                    this@ImagePreviewActivity,
                    getPageStyle().commonPageStyle?.textPrimaryColor
                )
            )
            // When no radius is styled, 8 dp is used; the value is converted to pixels before it
            // reaches CcShapeDrawable, which takes a pixel float.
            val radiusDp = getPageStyle().commonPageStyle?.buttonRadius ?: 8f
            val radiusPx = PxSizeUtils.dp2px(this@ImagePreviewActivity, radiusDp)
            background = CcShapeDrawable(
                radiusPx.toFloat(),
                ModuleResUtils.parseColors(
                    this@ImagePreviewActivity,
                    getPageStyle().commonPageStyle?.buttonPrimaryColor
                )
            )
        }
    }

    override fun initData() {
        super.initData()
        // Both views start hidden in every branch and are only revealed once there is data to
        // show, so an empty config leaves a blank preview with no strip or button.
        when (configBean.previewMode) {
            ImageMediaPreviewMode.OnlyPreview -> {
                // Beans take precedence; the raw path list is consulted only when no image beans
                // were supplied.
                if (configBean.imageBeans.isEmpty()) {
                    val pathPager = PathPreviewPager()
                    mBinding.thumbnailListView.visibility = View.GONE
                    mBinding.actionContainerView.visibility = View.GONE
                    // Continues only when the path list is non-null and non-empty; otherwise
                    // nothing is loaded into the preview view.
                    if (!(configBean.imagePaths.isNullOrEmpty() || configBean.previewMode != ImageMediaPreviewMode.OnlyPreview)) {
                        // The strip appears only for two or more images. For example, three paths
                        // become three beans, with only index 0 marked selected, matching the
                        // image shown first.
                        if (configBean.imagePaths.size > 1) {
                            mBinding.thumbnailListView.visibility = View.VISIBLE
                            // Null entries in the path list become empty strings instead of
                            // failing the bean construction.
                            val imagePreviewBeans = configBean.imagePaths.mapIndexed { index, e ->
                                ImagePreviewBean(imagePath = e.orEmpty(), selected = index == 0)
                            }
                            mBinding.thumbnailListView.run {
                                layoutManager =
                                    LinearLayoutManager(
                                        pathPager.activity,
                                        LinearLayoutManager.HORIZONTAL,
                                        false
                                    )
                                adapter = pathPager.adapter
                            }
                            pathPager.adapter.setList(imagePreviewBeans)
                        }
                        // Index 0 is safe because the guard above rules out an empty path list;
                        // the first path is also the one marked selected in the thumbnail beans.
                        showPreviewPage(
                            this,
                            configBean.imagePaths[0].orEmpty(),
                            pathPager.buildIndicator(0)
                        )
                        // Only the path branch attaches this load callback, and it does so after
                        // the first showImage call has already been issued.
                        mBinding.previewView.setImageLoaderCallback(ImagePreviewLoadCallback())
                    }
                } else {
                    // Mirrors the path branch, but reads each path from the media bean and
                    // attaches no load callback.
                    val beanPager = BeanPreviewPager()
                    mBinding.thumbnailListView.visibility = View.GONE
                    mBinding.actionContainerView.visibility = View.GONE
                    if (!(configBean.imageBeans.isNullOrEmpty() || configBean.previewMode != ImageMediaPreviewMode.OnlyPreview)) {
                        if (configBean.imageBeans.size > 1) {
                            mBinding.thumbnailListView.visibility = View.VISIBLE
                            val imagePreviewBeans = configBean.imageBeans.mapIndexed { index, mediaFile ->
                                ImagePreviewBean(
                                    imagePath = mediaFile.path,
                                    selected = index == 0
                                )
                            }
                            mBinding.thumbnailListView.run {
                                layoutManager =
                                    LinearLayoutManager(
                                        beanPager.activity,
                                        LinearLayoutManager.HORIZONTAL,
                                        false
                                    )
                                adapter = beanPager.adapter
                            }
                            beanPager.adapter.setList(imagePreviewBeans)
                        }
                        showPreviewPage(
                            this,
                            configBean.imageBeans[0].path,
                            beanPager.buildIndicator(0)
                        )
                    }
                }

            }

            ImageMediaPreviewMode.ActionPreview -> {
                val actionPager = ActionPreviewPager()
                mBinding.thumbnailListView.visibility = View.GONE
                mBinding.actionContainerView.visibility = View.GONE
                // Unlike OnlyPreview, the strip and action bar are shown even for a single bean,
                // because the complete button must stay reachable.
                if (configBean.previewMode == ImageMediaPreviewMode.ActionPreview && configBean.imageBeans.isNotEmpty()) {
                    mBinding.thumbnailListView.visibility = View.VISIBLE
                    mBinding.actionContainerView.visibility = View.VISIBLE
                    val imagePreviewBeans = configBean.imageBeans.mapIndexed { index, e ->
                        ImagePreviewBean(imagePath = e.path, selected = index == 0)
                    }
                    mBinding.thumbnailListView.run {
                        layoutManager =
                            LinearLayoutManager(
                                actionPager.activity,
                                LinearLayoutManager.HORIZONTAL,
                                false
                            )
                        adapter = actionPager.adapter
                    }
                    actionPager.adapter.setList(imagePreviewBeans)
                    // The button label appends the bean count. For example, text "Send" with 3
                    // beans reads "Send(3)".
                    mBinding.completeView.text =
                        "${configBean.completeActionText}(${configBean.imageBeans.size})"
                    // throttleFirst passes the first tap and drops any further taps for the next
                    // 500 ms, so a fast double tap delivers one result. The subscription is added
                    // to disposables held by the base activity.
                    mBinding.completeView.clicks()
                        .throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(
                            PreviewResultConsumer(this),
                            ErrorLogConsumer.instance
                        ).let(disposables::add)
                    showPreviewPage(
                        this,
                        configBean.imageBeans[0].path,
                        actionPager.buildIndicator(0)
                    )
                }
            }
        }
    }

    override fun initViewEvents() {
        super.initViewEvents()
        // Back only finishes the activity; no result is set here.
        mBinding.titleBar.setBackClick { finish() }
    }

    /**
     * The three pager classes behave identically: each forwards the tapped thumbnail's path and
     * index to showPreviewPage, with a title built from that index. They are inner classes so they
     * can pass the activity's viewModel to the controller constructor.
     */
    private inner class PathPreviewPager :
        ImagePreviewController(this@ImagePreviewActivity, viewModel) {
        override fun onPreviewSelected(path: String, index: Int) {
            showPreviewPage(this@ImagePreviewActivity, path, buildIndicator(index))
        }
    }

    private inner class BeanPreviewPager :
        ImagePreviewController(this@ImagePreviewActivity, viewModel) {
        override fun onPreviewSelected(path: String, index: Int) {
            showPreviewPage(this@ImagePreviewActivity, path, buildIndicator(index))
        }
    }

    private inner class ActionPreviewPager :
        ImagePreviewController(this@ImagePreviewActivity, viewModel) {
        override fun onPreviewSelected(path: String, index: Int) {
            showPreviewPage(this@ImagePreviewActivity, path, buildIndicator(index))
        }
    }

    companion object {
        /**
         * A single contract instance, shared by all callers that launch this activity.
         */
        val contract = ImagePreviewContract()

        //展示预览Page
        private fun showPreviewPage(activity: ImagePreviewActivity, path: String, title: String) {
            // The previous subsampled image is recycled before a new one is shown. The safe call
            // skips this when no subsampling view exists yet, as on the first show.
            activity.mBinding.previewView.ssiv?.recycle()
            // The raw path is first resolved through the view model helper, and the result is
            // parsed as a Uri for BigImageView.
            val realPath = BaseMediaViewModel.resolveImagePath(activity, path)
            activity.mBinding.previewView.showImage(Uri.parse(realPath))
            //是否显示title
            if (MediaSelectorConfig.getThemeData(activity).imagePreviewPageStyle?.showTitle == true) {
                activity.mBinding.titleBar.setTitle(title)
            } else {
                activity.mBinding.titleBar.setTitle("")
            }
        }
    }
}

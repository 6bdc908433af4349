/*
 * Lets the user pick images from the device's image store and returns the pick to the caller
 * through an activity result. The config read from the launching intent picks one of four inner
 * strategies, which are built lazily, attached to the image list in initView and then fed by
 * loadData and by albums chosen from the title bar. Each strategy turns a tap into a result,
 * either directly, after a crop, after a preview screen or after building a multi-selection. Every
 * result is an ImageSelectorResultBean put under "ToImageBean" before finish, and the companion
 * contract reads it back only when the result code is RESULT_OK.
 */
package com.eltetor.code.android.mediaselector.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.eltetor.code.android.mediaselector.base.AbsImageMediaViewModel
import com.eltetor.code.android.mediaselector.base.BaseMediaActivity
import com.eltetor.code.android.mediaselector.base.BaseMediaViewModel
import com.eltetor.code.android.mediaselector.dialog.MediaAlertDialog
import com.eltetor.code.android.mediaselector.model.AlbumChildItemMediaType
import com.eltetor.code.android.mediaselector.model.AlbumConfigBean
import com.eltetor.code.android.mediaselector.UriSelectionHandler
import com.eltetor.code.android.mediaselector.model.ImageBean
import com.eltetor.code.android.mediaselector.model.ImageMediaFromType
import com.eltetor.code.android.mediaselector.model.ImageMediaPreviewMode
import com.eltetor.code.android.mediaselector.model.ImageMediaSelectorMode
import com.eltetor.code.android.mediaselector.model.ImagePreviewConfigBean
import com.eltetor.code.android.mediaselector.model.ImageSelectorConfigBean
import com.eltetor.code.android.mediaselector.model.ImageSelectorResultBean
import com.eltetor.code.android.mediaselector.viewmodel.ImageSelectorViewModel
import com.eltetor.code.android.modulelib.util.PermissionAdaptStyle
import com.eltetor.code.android.modulelib.util.PermissionAdaptUtils
import com.eltetor.code.android.module.mediaselector.R
import com.eltetor.code.android.module.mediaselector.databinding.LibMediaImageSelectorActivityBinding
import com.eltetor.code.android.tool.datatype.MutableListDelegate
import com.eltetor.code.android.tool.reactive.addTo
import com.eltetor.code.android.widget.common.util.clicks
import dalnelio.capture.ImageCaptureLauncher
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import kotlin.collections.mutableListOf

class ImageSelectorActivity : BaseMediaActivity<LibMediaImageSelectorActivityBinding>() {
    private val viewModel by viewModels<ImageSelectorViewModel>()
    /**
     * Falls back to Default mode with a count of 1 when the intent has no "FromImageBean" extra or
     * it holds another type.
     */
    private val configLazy = lazy {
        (intent.getSerializableExtra("FromImageBean") as? ImageSelectorConfigBean)
            ?: ImageSelectorConfigBean(ImageMediaSelectorMode.Default, 1)
    }
    private val config get() = configLazy.value
    /**
     * Any count outside 2..99 becomes 2, so 1 or 100 gives 2 while 9 stays 9; the fallback
     * config's 1 also becomes 2. Only MultiplePreviewStrategy reads this value.
     */
    private val maxCountLazy = lazy {
        config.maxSelectedCount.let {
            if (it !in 2..99) 2 else it
        }
    }
    private val maxSelectedCount get() = maxCountLazy.value
    /**
     * Each strategy registers its result launchers while it is being constructed, and androidx
     * rejects registration once the activity is STARTED. So the first read of strategy has to
     * happen early, which initView does.
     */
    private val strategyLazy = lazy {
        config.selectorMode.run {
            when (this) {
                ImageMediaSelectorMode.Default -> {
                    DefaultStrategy()
                }

                ImageMediaSelectorMode.SinglePreview -> {
                    SinglePreviewStrategy()
                }

                ImageMediaSelectorMode.MultiplePreview -> {
                    MultiplePreviewStrategy()
                }

                ImageMediaSelectorMode.PersonalPortrait -> {
                    PersonalPortraitStrategy()
                }
            }
        }
    }
    private val strategy get() = strategyLazy.value
    /**
     * Re-read from the page style on every access and may be null, which is why every use goes
     * through ?. or orEmpty.
     */
    private val selectorStyle get() = getPageStyle().imageSelectorPageStyle

    override fun initView() {
        super.initView()
        // This is the first read of strategy, so the chosen strategy and its launchers are created
        // here, before any data is shown.
        strategy.attach(mBinding.imageListView)
        applyPageTheme(mBinding.pageContainer, mBinding.titleBar, mBinding.previewView, mBinding.completeView)
    }

    override fun initData() {
        super.initData()
        mBinding.titleBar.setTitle(selectorStyle?.title)
        mBinding.titleBar.setTrailingTitle(selectorStyle?.trailingTitle)
        mBinding.previewView.text = selectorStyle?.previewActionText
        // Runs after the title texts are set; its result or failure is drawn into
        // loadingLayoutWidget.
        loadData()
    }

    override fun initViewEvents() {
        super.initViewEvents()
        mBinding.apply {
            titleBar.setBackClick {
                // No result is set on this path, so the caller gets the default canceled code and
                // the contract yields null.
                finish()
            }
            titleBar.setTrailingTitleClick {
                strategy.openAlbum()
            }
        }
    }

    /**
     * Returns the tapped image at once, with no preview and a fixed count of 1.
     */
    inner class DefaultStrategy : AbsImageSelectorStrategy(
        this@ImageSelectorActivity, viewModel,
        config.selectorMode,
        1
    ) {
        /**
         * A null album leaves the current list and title untouched. Otherwise the title shows the
         * album name and that album's images replace the list through onAlbumImages, with the
         * load's subscription kept in disposables.
         */
        private val albumLauncher = registerForActivityResult(
            AlbumSelectorActivity.contract
        ) { albumBean ->
            if (albumBean == null) {
            } else {
                mBinding.titleBar.setTitle(albumBean.name)
                AbsImageMediaViewModel.loadImages(disposables, this@ImageSelectorActivity, albumBean.id) { result ->
                    onAlbumImages(result)
                }
            }
        }

        override fun attach(imageRecyclerView: RecyclerView) {
            super.attach(imageRecyclerView)
            mBinding.actionContainerView.visibility = View.GONE
        }

        override fun onImageSelected(imageBean: ImageBean, imagePath: String) {
            setResult(
                RESULT_OK, Intent().apply {
                    putExtra(
                        "ToImageBean", ImageSelectorResultBean(
                            imagePath = imagePath,
                            selectorMode = config.selectorMode,
                            maxSelectedCount = 1
                        ).apply {
                            // A copy is stored so the result does not share the object the list is
                            // showing.
                            imageBeans += imageBean.copy()
                        }
                    )
                })
            finish()
        }

        override fun openAlbum() {
            albumLauncher.launch(
                AlbumConfigBean(AlbumChildItemMediaType.Image)
            )
            // Called right after launch so the album screen slides in from the bottom with no exit
            // animation on this screen.
            overridePendingTransition(
                R.anim.lib_media_selector_from_bottom_to_top_duration_200, 0
            )
        }
    }

    /**
     * Sends the tapped image, or a new camera photo, to the crop screen and returns only the
     * cropped path.
     */
    inner class PersonalPortraitStrategy : AbsImageSelectorStrategy(
        this@ImageSelectorActivity, viewModel,
        config.selectorMode,
        1
    ) {
        /**
         * Both the crop result and the camera path end in onCropped.
         */
        private val cropLauncher = registerForActivityResult(ImageCropActivity.contract) { cropPath -> onCropped(cropPath) }

        private fun onCropped(cropPath: String?) {
            // A null or empty path leaves the selector open with no result set.
            if (cropPath.isNullOrEmpty()) {

            } else {
                // Unlike the other modes, this result carries only the cropped path; no image is
                // added to its imageBeans.
                setResult(
                    RESULT_OK,
                    Intent().apply {
                        putExtra(
                            "ToImageBean",
                            ImageSelectorResultBean(
                                cropPath, selectorMode = config.selectorMode,
                                maxSelectedCount = 1
                            )
                        )
                    }
                )
                finish()
            }
        }
        private val albumLauncher = registerForActivityResult(
            AlbumSelectorActivity.contract
        ) { albumBean ->
            if (albumBean == null) {
            } else {
                mBinding.titleBar.setTitle(albumBean.name)
                AbsImageMediaViewModel.loadImages(disposables, this@ImageSelectorActivity, albumBean.id) { result ->
                    onAlbumImages(result)
                }
            }
        }

        override fun attach(imageRecyclerView: RecyclerView) {
            super.attach(imageRecyclerView)
            mBinding.actionContainerView.visibility = View.GONE
        }

        /**
         * The inner camera styles put the camera cell first in the list.
         */
        override fun show(beans: List<ImageBean>?) {
            val camera = getPageStyle().personalPortraitPageStyle?.isInnerCameraStyle() == true
            // The camera cell is a placeholder with an empty path and the CAMERA type. For 3
            // images the list shows 4 cells with the camera at index 0, and a null list becomes
            // just the camera cell. Without the inner camera style, beans are passed through
            // unchanged, even when null.
            super.show(if (camera) listOf(ImageBean(path = "", fromType = ImageMediaFromType.CAMERA)) + beans.orEmpty() else beans)
        }

        override fun onImageSelected(imageBean: ImageBean, imagePath: String) {
            // The camera cell takes a photo and crops it, as the portrait sheet's camera item does.
            if (imageBean.fromType == ImageMediaFromType.CAMERA) {
                val activity = this@ImageSelectorActivity
                val style = getPageStyle().permissionAdaptStyle
                // The permission dialog texts all come from the page style and may each be null.
                // The capture launcher is handed over as the granted action, and its
                // UriSelectionHandler routes the resulting path into onCropped.
                PermissionAdaptUtils.requestCameraPermission(activity, PermissionAdaptStyle(style?.dialogPosition, style?.cameraRequestTitle,
                    style?.cameraRequestMessage, style?.cameraRequestSureText, style?.cameraExplainTitle, style?.cameraExplainCancelText,
                    style?.cameraExplainSureText, style?.settingsTitle, style?.cameraSettingsMessage, style?.settingsCancelText,
                    style?.settingsSureText), granted = ImageCaptureLauncher(activity, false, "CameraImage", UriSelectionHandler(activity, ::onCropped)))
                // Returning here keeps the placeholder's empty path from ever reaching the crop
                // launcher.
                return
            }
            cropLauncher.launch(imagePath)
        }

        override fun openAlbum() {
            albumLauncher.launch(
                AlbumConfigBean(AlbumChildItemMediaType.Image)
            )
            overridePendingTransition(
                R.anim.lib_media_selector_from_bottom_to_top_duration_200, 0
            )
        }
    }

    /**
     * Opens one tapped image in an action preview and returns whatever the preview confirms.
     */
    inner class SinglePreviewStrategy : AbsImageSelectorStrategy(
        this@ImageSelectorActivity, viewModel,
        config.selectorMode,
        1
    ) {
        private val albumLauncher = registerForActivityResult(
            AlbumSelectorActivity.contract
        ) { albumBean ->
            if (albumBean == null) {
            } else {
                mBinding.titleBar.setTitle(albumBean.name)
                AbsImageMediaViewModel.loadImages(disposables, this@ImageSelectorActivity, albumBean.id) { result ->
                    onAlbumImages(result)
                }
            }
        }
        private val previewLauncher = registerForActivityResult(
            ImagePreviewActivity.contract
        ) { result ->
            if (result == null || result.imageBeans.isEmpty()) {

            } else {
                // A null or empty preview result keeps the selector open. Otherwise the first
                // returned image gives imagePath and every returned image is copied into
                // imageBeans.
                setResult(
                    RESULT_OK, Intent().apply {
                        putExtra(
                            "ToImageBean", ImageSelectorResultBean(
                                imagePath = result.imageBeans[0].path,
                                selectorMode = config.selectorMode,
                                maxSelectedCount = 1
                            ).apply {
                                result.imageBeans.forEach {
                                    imageBeans += it.copy()
                                }
                            }
                        )
                    })
                finish()
            }
        }

        override fun attach(imageRecyclerView: RecyclerView) {
            super.attach(imageRecyclerView)
            mBinding.actionContainerView.visibility = View.GONE
        }

        override fun onImageSelected(imageBean: ImageBean, imagePath: String) {
            // imagePaths is filled from imageBeans inside apply, so both lists stay the same
            // length and order, here one entry each.
            previewLauncher.launch(
                ImagePreviewConfigBean(
                    ImageMediaPreviewMode.ActionPreview,
                    imageBeans = mutableListOf(imageBean.copy()),
                    completeActionText = selectorStyle?.completeActionText.orEmpty(),
                ).apply {
                    imageBeans.forEach {
                        imagePaths += it.path
                    }
                }
            )
        }

        override fun openAlbum() {
            albumLauncher.launch(
                AlbumConfigBean(AlbumChildItemMediaType.Image)
            )
            overridePendingTransition(
                R.anim.lib_media_selector_from_bottom_to_top_duration_200, 0
            )
        }
    }

    /**
     * Builds a multi-selection of up to maxSelectedCount images, shows its size on the complete
     * button and returns it either from that button or from a preview.
     */
    inner class MultiplePreviewStrategy : AbsImageSelectorStrategy(
        this@ImageSelectorActivity, viewModel,
        config.selectorMode,
        maxSelectedCount
    ) {
        private val albumLauncher = registerForActivityResult(
            AlbumSelectorActivity.contract
        ) { albumBean ->
            if (albumBean == null) {
            } else {
                mBinding.titleBar.setTitle(albumBean.name)
                AbsImageMediaViewModel.loadImages(disposables, this@ImageSelectorActivity, albumBean.id) { result ->
                    onAlbumImages(result)
                }
            }
        }
        /**
         * Handles previews started from the preview button and from image taps. Whatever the
         * preview hands back replaces the current selection as the result, with its first image's
         * path as imagePath.
         */
        private val previewLauncher = registerForActivityResult(
            ImagePreviewActivity.contract
        ) { result ->
            if (result == null || result.imageBeans.isEmpty()) {
            } else {
                setResult(
                    RESULT_OK, Intent().apply {
                        putExtra(
                            "ToImageBean", ImageSelectorResultBean(
                                imagePath = result.imageBeans[0].path,
                                selectorMode = config.selectorMode,
                                maxSelectedCount = maxSelectedCount
                            ).apply {
                                result.imageBeans.forEach {
                                    imageBeans += it.copy()
                                }
                            }
                        )
                    })
                finish()
            }
        }
        /**
         * Holds copies of the selected images in tap order. Entries are matched to list items by
         * id plus albumId, not by identity.
         */
        private val selectedBeansLazy = lazy {
            MutableListDelegate<ImageBean>(mutableListOf()) {}
        }
        private val selectedItems get() = selectedBeansLazy.value
        override val selectedBeans: List<ImageBean> get() = selectedItems

        override fun attach(imageRecyclerView: RecyclerView) {
            super.attach(imageRecyclerView)
            mBinding.actionContainerView.visibility = View.VISIBLE
            // throttleFirst lets only the first click in each 500 ms window through, so a double
            // tap cannot launch two previews. The empty error handler and the addTo(disposables)
            // also apply to the complete button below.
            mBinding.previewView.clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe({
                    // Only entries whose selected flag is true are previewed. onItemClick stores
                    // every entry with the flag already set, so normally this is the whole
                    // selection.
                    previewLauncher.launch(
                        ImagePreviewConfigBean(
                            ImageMediaPreviewMode.ActionPreview,
                            imageBeans = selectedItems.filter {
                                it.selected
                            }.map {
                                it.copy()
                            }.toMutableList(),
                            completeActionText = selectorStyle?.completeActionText.orEmpty()
                        ).apply {
                            imageBeans.forEach {
                                imagePaths += it.path
                            }
                        }
                    )
                }, {}).addTo(disposables)
            mBinding.completeView.clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe({
                    // Guards against an empty selection, even though updateCompleteState disables
                    // the button in that case.
                    if (selectedItems.isEmpty()) return@subscribe
                    val selectedPath = selectedItems[0].path
                    setResult(
                        RESULT_OK, Intent().apply {
                            putExtra(
                                "ToImageBean", ImageSelectorResultBean(
                                    imagePath = selectedPath,
                                    selectorMode = config.selectorMode,
                                    maxSelectedCount = maxSelectedCount
                                ).apply {
                                    selectedItems.forEach {
                                        imageBeans += it.copy()
                                    }
                                }
                            )
                        })
                    finish()
                }, {}).addTo(disposables)
            // Sets the buttons' starting state, which is disabled while nothing is selected.
            updateCompleteState()
        }

        override fun openAlbum() {
            albumLauncher.launch(
                AlbumConfigBean(AlbumChildItemMediaType.Image).apply {
                    // The current selection is copied into the album config's own selected list,
                    // so the album screen receives it without sharing the objects.
                    selectedItems.forEach {
                        selectedBeans += it.copy()
                    }
                }
            )
            overridePendingTransition(
                R.anim.lib_media_selector_from_bottom_to_top_duration_200, 0
            )
        }

        override fun onImageSelected(imageBean: ImageBean, imagePath: String) {
            // Tapping an image that is already selected previews the whole selection with actions.
            // Tapping an unselected one previews only that image in OnlyPreview mode.
            previewLauncher.launch(
                if (imageBean.selected) {
                    ImagePreviewConfigBean(
                        previewMode = ImageMediaPreviewMode.ActionPreview,
                        completeActionText = selectorStyle?.completeActionText.orEmpty()
                    ).apply {
                        selectedItems.forEach {
                            imagePaths += it.path
                            imageBeans += it.copy()
                        }
                    }
                } else {
                    ImagePreviewConfigBean(
                        previewMode = ImageMediaPreviewMode.OnlyPreview,
                        completeActionText = selectorStyle?.completeActionText.orEmpty()
                    ).apply {
                        imagePaths += imagePath
                        imageBeans += imageBean.copy()
                    }
                }
            )
        }

        override fun onItemClick(currentData: ImageBean) {
            //选中的集合大小是否已经达到最大值
            if (selectedItems.size >= maxSelectedCount && !currentData.selected) {
                // Reached only when the selection is full and the tapped image is not yet
                // selected, so deselecting still works at the limit. With maxSelectedCount 9 and 9
                // picked, the tenth tap shows this dialog, with 9 filled into the style's title
                // format.
                MediaAlertDialog().apply {
                    arguments = Bundle().apply {
                        putString("Title", selectorStyle?.maxSelectedCountDlgTitle.orEmpty().format(maxSelectedCount))
                        putString("SureText", selectorStyle?.maxSelectedCountDlgSureText)
                    }
                }.show(supportFragmentManager, MediaAlertDialog::class.java.simpleName)
                return
            }
            //操作选择动作
            if (currentData.selected) {
                // The tapped bean's flag is cleared first; the loop below then drops its copy from
                // the selection.
                currentData.selected = false
                // Only the first matching entry is removed
                val iterator = selectedItems.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (item.albumId == currentData.albumId && item.id == currentData.id) {
                        iterator.remove()
                        break
                    }
                }
            } else {
                // The flag must be set before the copy is made, so the stored entry also has
                // selected true, which the preview filter and the sync below rely on.
                currentData.selected = true
                selectedItems += currentData.copy()
            }
            //更新选择状态
            selectedItems.run {
                // Copies the selected flag onto every list item that matches a selection entry by
                // id and albumId, so matching items show as selected. Items with no match keep the
                // flag they already have. The nested loop costs list size times selection size.
                val oldDatas = adapter.data as List<ImageBean>
                if (isNotEmpty()) {
                    oldDatas.forEach { old ->
                        forEach { sel ->
                            if (old.id == sel.id && old.albumId == sel.albumId) {
                                old.selected = sel.selected
                            }
                        }
                    }
                }
                // Setting the list again redraws the cells with their new flags.
                adapter.setList(oldDatas)
            }
            updateCompleteState()
        }

        /**
         * Keeps both buttons in step with the selection size; it runs on attach and after every
         * tap.
         */
        private fun updateCompleteState() {
            if (selectedItems.isEmpty()) {
                mBinding.previewView.alpha = 0.5f
                mBinding.previewView.isEnabled = false
                mBinding.completeView.text = selectorStyle?.completeActionText
                mBinding.completeView.alpha = 0.5f
                mBinding.completeView.isEnabled = false
                mBinding.completeView.setBackgroundResource(R.drawable.lib_media_shape_round_8_rectangle_47474d)
            } else {
                mBinding.previewView.alpha = 1f
                mBinding.previewView.isEnabled = true
                // With a complete text of "OK" and 3 selected, the button reads "OK(3)"; a null
                // text gives "(3)".
                mBinding.completeView.text = "${selectorStyle?.completeActionText.orEmpty()}(${selectedItems.size})"
                mBinding.completeView.alpha = 1f
                mBinding.completeView.isEnabled = true
                mBinding.completeView.setBackgroundResource(R.drawable.lib_media_shape_round_8_rectangle_ff4700)
            }
        }
    }

    /**
     * Reading strategy here creates it if it does not exist yet, so its launchers are registered.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Makes sure the strategy has been created
        strategy
    }

    private fun loadData() {
        mBinding.loadingLayoutWidget.showLoadSuccess()
        // The images are shown on the main thread because the binding is updated in the callback.
        // An empty or null result still goes to strategy.show, so the portrait camera cell can
        // appear with no images.
        BaseMediaViewModel.queryImages(this, null, null).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.isNullOrEmpty()) {
                    mBinding.loadingLayoutWidget.showLoadEmptyWithData(loadingState(selectorStyle?.loadingEmptyText,
                        selectorStyle?.loadingEmptyIconPath, R.drawable.cc_widget_loading_layout_success_empty, selectorStyle?.loadingTintColor))
                } else {
                    mBinding.loadingLayoutWidget.showLoadSuccess()
                }
                strategy.show(result)
            }, {
                // On failure the layout offers a retry that runs loadData again. Each attempt adds
                // its subscription to disposables.
                mBinding.loadingLayoutWidget.showLoadFailureWithData(false, loadingState(selectorStyle?.loadingFailureText,
                    selectorStyle?.loadingFailureIconPath, R.drawable.cc_widget_loading_layout_failure_other, selectorStyle?.loadingTintColor) {
                    loadData()
                })
            }).addTo(disposables)
    }

    companion object {
        @JvmField
        var pendingFlag = 0
        /**
         * createIntent stores the config under the same key that configLazy reads. parseResult
         * returns null when the result is canceled, when the intent is missing or when the extra
         * is not an ImageSelectorResultBean.
         */
        private val contract = object : ActivityResultContract<
                ImageSelectorConfigBean, ImageSelectorResultBean?
                >() {
            override fun createIntent(context: Context, input: ImageSelectorConfigBean) =
                Intent(context, ImageSelectorActivity::class.java).apply {
                    putExtra("FromImageBean", input)
                }

            override fun parseResult(resultCode: Int, intent: Intent?): ImageSelectorResultBean? {
                return if (resultCode != Activity.RESULT_OK) {
                    null
                } else {
                    intent?.getSerializableExtra("ToImageBean") as? ImageSelectorResultBean
                }
            }
        }

        /**
         * Callers use this to register for a result from this activity.
         */
        fun resultContract() = contract
    }
}

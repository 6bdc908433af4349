/*
 * Runs a video picker screen whose companion contract starts it with a VideoSelectorConfigBean in
 * the "FromVideoBean" extra and reads a VideoSelectorResultBean back from "ToVideoBean". The
 * config's selector mode picks one of three inner strategies, created lazily. Each strategy sets
 * up the video RecyclerView, reacts to taps on videos and opens the album picker, whose result
 * reloads the list for the chosen album id. The activity loads every video under "AllAlbumId" into
 * the strategy's adapter and forwards title-bar album clicks to the strategy. Each strategy
 * registers its result launchers while it is being built, so it must be first touched before the
 * activity is started; initView is where that happens here.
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
import com.eltetor.code.android.mediaselector.base.AbsVideoMedialViewModel
import com.eltetor.code.android.mediaselector.base.BaseMediaActivity
import com.eltetor.code.android.mediaselector.dialog.MediaAlertDialog
import com.eltetor.code.android.mediaselector.model.AlbumChildItemMediaType
import com.eltetor.code.android.mediaselector.model.AlbumConfigBean
import com.eltetor.code.android.mediaselector.model.AlbumResultBean
import com.eltetor.code.android.mediaselector.model.VideoBean
import com.eltetor.code.android.mediaselector.model.VideoMediaPreviewMode
import com.eltetor.code.android.mediaselector.model.VideoMediaSelectorMode
import com.eltetor.code.android.mediaselector.model.VideoPreviewConfigBean
import com.eltetor.code.android.mediaselector.model.VideoPreviewResultBean
import com.eltetor.code.android.mediaselector.model.VideoSelectorConfigBean
import com.eltetor.code.android.mediaselector.model.VideoSelectorResultBean
import com.eltetor.code.android.mediaselector.viewmodel.VideoSelectorViewModel
import com.eltetor.code.android.module.mediaselector.R
import com.eltetor.code.android.module.mediaselector.databinding.LibMediaVideoSelectorActivityBinding
import com.eltetor.code.android.tool.datatype.MutableListDelegate
import com.eltetor.code.android.tool.reactive.addTo
import com.eltetor.code.android.widget.R as WidgetR
import com.eltetor.code.android.widget.common.util.clicks
import java.util.concurrent.TimeUnit

class VideoSelectorActivity : BaseMediaActivity<LibMediaVideoSelectorActivityBinding>() {

    companion object {

        /**
         * parseResult returns null when the result code is not RESULT_OK, when the intent is
         * missing, or when the extra is not a VideoSelectorResultBean, so a cancelled picker
         * always reaches the caller as null.
         */
        val contract = object : ActivityResultContract<VideoSelectorConfigBean, VideoSelectorResultBean?>() {

            override fun createIntent(context: Context, input: VideoSelectorConfigBean): Intent {
                return Intent(
                    context,
                    VideoSelectorActivity::class.java
                ).apply {
                    putExtra("FromVideoBean", input)
                }
            }

            override fun parseResult(resultCode: Int, intent: Intent?): VideoSelectorResultBean? {
                return if (resultCode == Activity.RESULT_OK) {
                    val config = intent?.getSerializableExtra("ToVideoBean")
                    if (config is VideoSelectorResultBean) {
                        config
                    } else {
                        null
                    }
                } else {
                    null
                }
            }
        }
    }

    /**
     * The limit is fixed at 1 and the bottom action bar is hidden, so tapping a video returns it
     * at once and closes the screen.
     */
    private inner class DefaultSelectorStrategy :
        AbsVideoSelectorStrategy(this@VideoSelectorActivity, viewModel, config.selectorMode, 1) {

        /**
         * The launcher is registered in the property initializer, so it is created as soon as this
         * strategy is built.
         */
        private val albumLauncher = registerForActivityResult(AlbumSelectorActivity.contract) {
            handleAlbumResult(it)
        }

        /**
         * A null album result, such as a cancelled album picker, changes nothing. A failed load
         * also keeps the old list, while the title already shows the new album name.
         */
        private fun handleAlbumResult(albumInfo: AlbumResultBean?) {
            albumInfo?.apply {
                mBinding.titleBar.setTitle(name)
                AbsVideoMedialViewModel.loadVideos(disposables, this@VideoSelectorActivity, id) { result ->
                    if (result.isSuccess) {
                        adapter().setList(result.getOrNull())
                    }
                }
            }
        }

        override fun setup(view: RecyclerView) {
            super.setup(view)
            mBinding.actionContainerView.visibility = View.GONE
        }

        override fun openAlbum() {
            albumLauncher.launch(AlbumConfigBean(AlbumChildItemMediaType.Video))
            overridePendingTransition(R.anim.lib_media_selector_from_bottom_to_top_duration_200, 0)
        }

        /**
         * The result carries the tapped path plus one copied bean, so later changes to the
         * adapter's bean do not reach the returned data.
         */
        override fun onVideoClick(videoBean: VideoBean, videoPath: String) {
            setResult(
                Activity.RESULT_OK,
                Intent().apply {
                    putExtra(
                        "ToVideoBean",
                        VideoSelectorResultBean(
                            videoPath = videoPath,
                            selectorMode = config.selectorMode,
                            maxSelectedCount = maxSelectedCount
                        ).apply {
                            videoBeans.add(videoBean.copy())
                        }
                    )
                }
            )
            finish()
        }
    }

    /**
     * Up to maxCount videos can be selected. Copies of the selected beans are kept apart from the
     * adapter items and matched to them by the id and albumId pair, so a selection survives
     * switching albums.
     */
    private inner class MultiplePreviewStrategy :
        AbsVideoSelectorStrategy(this@VideoSelectorActivity, viewModel, config.selectorMode, maxCount) {

        /**
         * The lambda restyles the preview and complete buttons the same way
         * setBottomPreviewBarDisplay does. An empty list greys both out, and a non-empty one
         * enables them and adds the count.
         */
        private val selectedVideos: MutableListDelegate<VideoBean> by lazy {
            MutableListDelegate<VideoBean>(mutableListOf()) {
                selectedVideos.run {
                    if (isEmpty()) {
                        mBinding.previewView.setAlpha(0.5F)
                        mBinding.previewView.setEnabled(false)
                        mBinding.completeView.setText(selectorStyle?.completeActionText)
                        mBinding.completeView.setAlpha(0.5F)
                        mBinding.completeView.setEnabled(false)
                        mBinding.completeView.setBackgroundResource(R.drawable.lib_media_shape_round_8_rectangle_47474d)
                    } else {
                        mBinding.previewView.setAlpha(1.0F)
                        mBinding.previewView.setEnabled(true)
                        // With "Done" as completeActionText and three selected videos, this shows
                        // "Done(3)". A null text gives "(3)".
                        mBinding.completeView.setText("${selectorStyle?.completeActionText.orEmpty()}(${this.size})")
                        mBinding.completeView.setAlpha(1.0F)
                        mBinding.completeView.setEnabled(true)
                        mBinding.completeView.setBackgroundResource(R.drawable.lib_media_shape_round_8_rectangle_ff4700)
                    }
                }
            }
        }

        /**
         * Does nothing on a null album result and keeps the old list when loading fails.
         */
        private fun handleAlbumResult(albumInfo: AlbumResultBean?) {
            albumInfo?.apply {
                mBinding.titleBar.setTitle(name)
                AbsVideoMedialViewModel.loadVideos(disposables, this@VideoSelectorActivity, id) { result ->
                    if (result.isSuccess) {
                        // Videos already selected show selected in the new album.
                        result.getOrNull()?.forEach { item ->
                            item.selected = selectedVideos.any { it.id == item.id && it.albumId == item.albumId }
                        }
                        adapter().setList(result.getOrNull())
                    }
                }
            }
        }

        /**
         * A null or empty preview result, such as the preview closed without confirming, keeps the
         * selector open. Otherwise the preview's beans are returned and videoPath comes from the
         * first one. The return is allowed because apply is inline, and it leaves
         * handlePreviewResult itself.
         */
        private fun handlePreviewResult(videoPreviewResultBean: VideoPreviewResultBean?) {
            videoPreviewResultBean?.apply preview@{
                if (videoBeans.isEmpty()) {
                    return
                }
                setResult(
                    Activity.RESULT_OK,
                    Intent().apply {
                        putExtra(
                            "ToVideoBean",
                            VideoSelectorResultBean(
                                videoPath = videoBeans[0].path,
                                selectorMode = config.selectorMode,
                                maxSelectedCount = maxSelectedCount
                            ).apply {
                                this@preview.videoBeans.forEach {
                                    this.videoBeans.add(it.copy())
                                }
                            }
                        )
                    }
                )
                finish()
            }
        }

        /**
         * Both launchers are registered when this strategy is built, after the handler functions
         * above.
         */
        private val albumLauncher = registerForActivityResult(AlbumSelectorActivity.contract) {
            handleAlbumResult(it)
        }

        private val previewLauncher = registerForActivityResult(VideoPreviewActivity.contract) {
            handlePreviewResult(it)
        }

        /**
         * throttleFirst lets only the first tap in each 500 ms window through, so a double tap
         * cannot open two previews or set the result twice. Errors are ignored, and both
         * subscriptions go into disposables so they end with the activity.
         */
        override fun setup(view: RecyclerView) {
            super.setup(view)
            mBinding.actionContainerView.visibility = View.VISIBLE
            mBinding.previewView.run {
                clicks()
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe({
                        // Only entries whose selected flag is true are sent. Entries are stored
                        // after being flagged true in toggleSelection, so in practice the whole
                        // selection is sent.
                        val videoBeans = arrayListOf<VideoBean>().apply {
                            selectedVideos.forEach {
                                if (it.selected) {
                                    add(it.copy())
                                }
                            }
                        }
                        previewLauncher.launch(
                            VideoPreviewConfigBean(
                                previewMode = VideoMediaPreviewMode.ActionPreview,
                                videoBeans = videoBeans,
                                completeActionText = selectorStyle?.completeActionText.orEmpty()
                            ).apply {
                                // videoPaths is filled in the same order as videoBeans, so index i
                                // in one list matches index i in the other.
                                this.videoBeans.forEach {
                                    this.videoPaths.add(it.path)
                                }
                            }
                        )
                    }, {
                    })
                    .addTo(disposables)
            }
            mBinding.completeView.run {
                clicks()
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe({
                        // Guards against an empty selection even though the button is disabled in
                        // that state.
                        if (selectedVideos.isEmpty()) {
                            return@subscribe
                        }
                        setResult(
                            Activity.RESULT_OK,
                            Intent().apply {
                                putExtra(
                                    "ToVideoBean",
                                    VideoSelectorResultBean(
                                        videoPath = selectedVideos[0].path,
                                        selectorMode = config.selectorMode,
                                        maxSelectedCount = maxSelectedCount
                                    ).apply {
                                        selectedVideos.forEach {
                                            this.videoBeans.add(it.copy())
                                        }
                                    }
                                )
                            }
                        )
                        finish()
                    }, {
                    })
                    .addTo(disposables)
            }
            // Sets the starting look: selectedVideos starts empty, so both buttons begin greyed
            // out.
            updateButtons()
        }

        /**
         * Copies of the current selection go to the album picker as selectedBeans.
         */
        override fun openAlbum() {
            albumLauncher.launch(AlbumConfigBean(AlbumChildItemMediaType.Video).apply {
                selectedVideos.forEach {
                    this.selectedBeans.add(it.copy())
                }
            })
            overridePendingTransition(R.anim.lib_media_selector_from_bottom_to_top_duration_200, 0)
        }

        /**
         * Tapping a selected video previews the whole selection in ActionPreview mode. Tapping an
         * unselected one opens OnlyPreview with just that video.
         */
        override fun onVideoClick(videoBean: VideoBean, videoPath: String) {
            previewLauncher.launch(
                if (videoBean.selected) {
                    VideoPreviewConfigBean(
                        previewMode = VideoMediaPreviewMode.ActionPreview,
                        completeActionText = selectorStyle?.completeActionText.orEmpty()
                    ).apply {
                        selectedVideos.forEach {
                            this.videoPaths.add(it.path)
                            this.videoBeans.add(it.copy())
                        }
                    }
                } else {
                    VideoPreviewConfigBean(
                        previewMode = VideoMediaPreviewMode.OnlyPreview,
                        completeActionText = selectorStyle?.completeActionText.orEmpty()
                    ).apply {
                        this.videoPaths.add(videoPath)
                        this.videoBeans.add(videoBean.copy())
                    }
                }
            )
        }

        /**
         * The limit check blocks only new selections. With maxCount 3 and three videos selected,
         * tapping a fourth shows the dialog, but tapping one of the three still deselects it. The
         * dialog title template is formatted with the limit.
         */
        override fun toggleSelection(bean: VideoBean) {
            if (selectedVideos.size >= maxSelectedCount && !bean.selected) {
                MediaAlertDialog().apply {
                    arguments = Bundle().apply {
                        putString("Title", selectorStyle?.maxSelectedCountDlgTitle.orEmpty().format(maxSelectedCount))
                        putString("SureText", selectorStyle?.maxSelectedCountDlgSureText)
                    }
                }.show(supportFragmentManager, "MediaAlertDialog")
                return
            }
            // Deselecting clears the adapter bean's flag and removes the first stored copy with
            // the same albumId and id. The break stops after one removal.
            if (bean.selected) {
                bean.selected = false
                selectedVideos.run {
                    val iterator = iterator()
                    while (iterator.hasNext()) {
                        val item = iterator.next()
                        if (item.albumId == bean.albumId && item.id == bean.id) {
                            iterator.remove()
                            break
                        }
                    }
                }
            } else {
                // The flag is set before copying, so the stored copy also has selected set to
                // true.
                bean.selected = true
                selectedVideos.add(bean.copy())
            }
            // Copies each matching stored flag back onto the adapter items, with cost adapter size
            // times selection size. When the selection is empty the loop is skipped, which is fine
            // because the bean was already cleared above. setList with the same list then redraws
            // the rows.
            val adapterList = adapter().data
            selectedVideos.run {
                if (isNotEmpty()) {
                    adapterList.forEach { item ->
                        forEach { checked ->
                            if (item.id == checked.id && item.albumId == checked.albumId) {
                                item.selected = checked.selected
                            }
                        }
                    }
                }
            }
            adapter().setList(adapterList)
        }

        /**
         * Sets the bottom bar from whether anything is selected.
         */
        private fun updateButtons() {
            if (selectedVideos.isEmpty()) {
                setBottomPreviewBarDisplay(false)
            } else {
                setBottomPreviewBarDisplay(true)
            }
        }

        /**
         * True enables both buttons at full alpha and shows the count on the complete button with
         * the orange background. False sets alpha to 0.5, disables both and shows the bare text on
         * the dark background.
         */
        private fun setBottomPreviewBarDisplay(isDisplay: Boolean) {
            if (isDisplay) {
                mBinding.previewView.run {
                    alpha = 1.0F
                    isEnabled = true
                }
                mBinding.completeView.run {
                    text = "${selectorStyle?.completeActionText.orEmpty()}(${selectedVideos.size})"
                    alpha = 1.0F
                    isEnabled = true
                    setBackgroundResource(R.drawable.lib_media_shape_round_8_rectangle_ff4700)
                }
            } else {
                mBinding.previewView.run {
                    alpha = 0.5F
                    isEnabled = false
                }
                mBinding.completeView.run {
                    text = selectorStyle?.completeActionText
                    alpha = 0.5F
                    isEnabled = false
                    setBackgroundResource(R.drawable.lib_media_shape_round_8_rectangle_47474d)
                }
            }
        }
    }

    /**
     * Tapping a video opens it alone in ActionPreview mode, and confirming there returns it
     * through handlePreviewResult.
     */
    private inner class SinglePreviewStrategy :
        AbsVideoSelectorStrategy(this@VideoSelectorActivity, viewModel, config.selectorMode, 1) {

        /**
         * A null album result or a failed load leaves the list unchanged.
         */
        private fun handleAlbumResult(albumInfo: AlbumResultBean?) {
            albumInfo?.apply {
                mBinding.titleBar.setTitle(name)
                AbsVideoMedialViewModel.loadVideos(disposables, this@VideoSelectorActivity, id) { result ->
                    if (result.isSuccess) {
                        adapter().setList(result.getOrNull())
                    }
                }
            }
        }

        /**
         * An empty or null preview result leaves the picker open. Otherwise the result is built
         * from the preview's beans, with videoPath taken from the first.
         */
        private fun handlePreviewResult(videoPreviewResultBean: VideoPreviewResultBean?) {
            videoPreviewResultBean?.apply preview@{
                if (videoBeans.isEmpty()) {
                    return
                }
                setResult(
                    Activity.RESULT_OK,
                    Intent().apply {
                        putExtra(
                            "ToVideoBean",
                            VideoSelectorResultBean(
                                videoPath = videoBeans[0].path,
                                selectorMode = config.selectorMode,
                                maxSelectedCount = maxSelectedCount
                            ).apply {
                                this@preview.videoBeans.forEach {
                                    this.videoBeans.add(it.copy())
                                }
                            }
                        )
                    }
                )
                finish()
            }
        }

        private val albumLauncher = registerForActivityResult(AlbumSelectorActivity.contract) {
            handleAlbumResult(it)
        }

        private val previewLauncher = registerForActivityResult(VideoPreviewActivity.contract) {
            handlePreviewResult(it)
        }

        override fun setup(view: RecyclerView) {
            super.setup(view)
            mBinding.actionContainerView.visibility = View.GONE
        }

        override fun openAlbum() {
            // Starts the album picker through AlbumSelectorActivity.launch with the widget
            // module's slide-up animation, where the other two strategies call albumLauncher
            // directly with the media module's animation.
            AlbumSelectorActivity.launch(AlbumConfigBean(AlbumChildItemMediaType.Video), albumLauncher)
            overridePendingTransition(WidgetR.anim.from_bottom_to_top_duration_200, 0)
        }

        /**
         * Passes a copy of the bean, so the preview cannot change the adapter's item.
         */
        override fun onVideoClick(videoBean: VideoBean, videoPath: String) {
            previewLauncher.launch(
                VideoPreviewConfigBean(
                    previewMode = VideoMediaPreviewMode.ActionPreview,
                    videoBeans = mutableListOf(videoBean.copy()),
                    completeActionText = selectorStyle?.completeActionText.orEmpty()
                ).apply {
                    videoBeans.forEach {
                        this.videoPaths.add(it.path)
                    }
                }
            )
        }
    }

    /**
     * The view model is passed to each strategy through its constructor.
     */
    private val viewModel: VideoSelectorViewModel by viewModels()

    /**
     * Read again on every access, and it may be null, so each use guards with a safe call.
     */
    private val selectorStyle get() = getPageStyle().videoSelectorPageStyle

    /**
     * A missing extra, or one that is not a VideoSelectorConfigBean, falls back to Default mode
     * with a limit of 1.
     */
    private val config by lazy {
        intent.getSerializableExtra("FromVideoBean").run {
            this as? VideoSelectorConfigBean
        } ?: VideoSelectorConfigBean(VideoMediaSelectorMode.Default, 1)
    }

    /**
     * Limits outside 2..99 become 2. For example, 5 stays 5, while 1, 0 and 100 all become 2. Only
     * MultiplePreviewStrategy uses this value.
     */
    private val maxCount by lazy {
        (config.maxSelectedCount.takeIf { it in 2..99 } ?: 2)
    }

    /**
     * The mode alone chooses the strategy. Its lazy creation also registers that strategy's result
     * launchers.
     */
    private val strategy: AbsVideoSelectorStrategy by lazy {
        when (config.selectorMode) {
            VideoMediaSelectorMode.Default -> DefaultSelectorStrategy()
            VideoMediaSelectorMode.SinglePreview -> SinglePreviewStrategy()
            VideoMediaSelectorMode.MultiplePreview -> MultiplePreviewStrategy()
        }
    }

    /**
     * Loads videos from every album. A null or empty result shows the styled empty state and a
     * failure shows the failure state, whose retry action calls this method again. On success the
     * list, possibly null, still goes to the strategy's adapter.
     */
    private fun loadVideos() {
        // Calls showLoadSuccess before the load starts, and the callback then switches to the
        // matching state.
        mBinding.loadingLayoutWidget.showLoadSuccess()
        AbsVideoMedialViewModel.loadVideos(disposables, this, "AllAlbumId") { result ->
            when (result.isSuccess) {
                true -> {
                    result.getOrNull().run {
                        if (isNullOrEmpty()) {
                            mBinding.loadingLayoutWidget.showLoadEmptyWithData(loadingState(selectorStyle?.loadingEmptyText,
                                selectorStyle?.loadingEmptyIconPath, R.drawable.cc_widget_loading_layout_success_empty, selectorStyle?.loadingTintColor))
                        } else {
                            mBinding.loadingLayoutWidget.showLoadSuccess()
                        }
                        this
                    }.apply {
                        strategy.adapter().setList(this)
                    }
                }
                false -> {
                    mBinding.loadingLayoutWidget.showLoadFailureWithData(false, loadingState(selectorStyle?.loadingFailureText,
                        selectorStyle?.loadingFailureIconPath, R.drawable.cc_widget_loading_layout_failure_other, selectorStyle?.loadingTintColor) {
                        loadVideos()
                    })
                }
            }
        }
    }

    /**
     * The strategy is set up first, which creates it and its launchers, before the title bar and
     * buttons are themed.
     */
    override fun initView() {
        super.initView()
        strategy.setup(mBinding.videoListView)
        applyPageTheme(mBinding.pageContainer, mBinding.titleBar, mBinding.previewView, mBinding.completeView)
    }

    /**
     * Fills in the style texts, then starts the first load of all videos.
     */
    override fun initData() {
        super.initData()
        mBinding.titleBar.setTitle(selectorStyle?.title)
        mBinding.titleBar.setTrailingTitle(selectorStyle?.trailingTitle)
        mBinding.previewView.text = selectorStyle?.previewActionText
        loadVideos()
    }

    /**
     * Back closes the screen without setting a result, so the contract gives the caller null. The
     * trailing title opens the album picker through the current strategy.
     */
    override fun initViewEvents() {
        super.initViewEvents()
        mBinding.titleBar.setBackClick {
            finish()
        }
        mBinding.titleBar.setTrailingTitleClick {
            strategy.openAlbum()
        }
    }

    /**
     * Forwards the result to the base class first, then reads strategy.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Makes sure the strategy has been created
        strategy.run {

        }
    }
}

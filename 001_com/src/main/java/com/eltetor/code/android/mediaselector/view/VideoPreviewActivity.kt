/*
 * Shows one or more videos in an ExoPlayer preview page, styled from the theme's page style, with
 * a horizontal thumbnail strip and, in action mode, a completion button that sends the selection
 * result. initData reads the VideoPreviewConfigBean from the intent, builds the strip list with
 * the first entry selected, and calls showVideo for entry 0; each thumbnail helper sends later
 * selections back to showVideo. The player is built and released by lifecycle callbacks chosen by
 * API level, and the view model keeps the uri, position and playing flag that initPlayer reads
 * back. showVideo plays at once when a player exists and otherwise polls until one does.
 */
package com.eltetor.code.android.mediaselector.view

import android.net.Uri
import android.os.Build
import android.view.View
import androidx.activity.viewModels
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.LinearLayoutManager
import dalnelio.ui.ErrorIgnoreConsumer
import dalnelio.ui.SelectionResultConsumer
import dalnelio.ui.VideoPreviewController
import com.eltetor.code.android.mediaselector.MediaSelectorConfig
import com.eltetor.code.android.mediaselector.base.BaseMediaActivity
import com.eltetor.code.android.mediaselector.base.BaseMediaViewModel
import com.eltetor.code.android.mediaselector.model.VideoMediaPreviewMode
import com.eltetor.code.android.mediaselector.model.VideoPreviewBean
import com.eltetor.code.android.mediaselector.model.VideoPreviewConfigBean
import com.eltetor.code.android.mediaselector.viewmodel.VideoPreviewViewModel
import com.eltetor.code.android.module.mediaselector.R
import com.eltetor.code.android.module.mediaselector.databinding.LibMediaVideoPreviewActivityBinding
import com.eltetor.code.android.modulelib.util.ModuleResUtils
import com.eltetor.code.android.tool.executor.runIntervalPredicate
import com.eltetor.code.android.widget.R as WidgetR
import com.eltetor.code.android.widget.common.shape.CcShapeDrawable
import com.eltetor.code.android.widget.common.util.clicks
import com.eltetor.code.android.widget.util.PxSizeUtils
import java.util.concurrent.TimeUnit

class VideoPreviewActivity : BaseMediaActivity<LibMediaVideoPreviewActivityBinding>() {
    companion object {
        /**
         * One instance, shared through the companion object, so callers use the same contract
         * object instead of creating their own.
         */
        val contract = VideoPreviewContract()
    }

    /**
     * Holds videoUri, position and isPlaying; playVideo and the lifecycle callbacks write them,
     * and initPlayer reads them when it builds a new player.
     */
    internal val viewModel: VideoPreviewViewModel by viewModels()

    /**
     * Read on first use, which is initData. The safe cast yields null when the extra is missing or
     * of another type; then a default bean is built whose button text comes from the theme, or is
     * empty when the theme gives none.
     */
    internal val config: VideoPreviewConfigBean by lazy {
        intent.getSerializableExtra("FromPreviewBean") as? VideoPreviewConfigBean
            ?: VideoPreviewConfigBean(
                completeActionText = MediaSelectorConfig.getThemeData(this)
                    .videoPreviewPageStyle?.completeActionText ?: ""
            )
    }

    override fun initView() {
        super.initView()
        ModuleResUtils.loadResToView(
            context = this,
            resColor = getPageStyle().commonPageStyle?.pagePrimaryColor,
            target = mBinding.pageContainer,
        )

        ModuleResUtils.loadResToView(
            context = this,
            resColor = getPageStyle().commonPageStyle?.pageSecondaryColor,
            target = mBinding.contentContainer,
        )

        // Starts hidden; playVideo hides it again on every clip change, and onPlayClick hides it
        // after starting playback.
        mBinding.playerButton.visibility = View.GONE
        mBinding.playerButton.setOnClickListener(this::onPlayClick)

        // 标题栏样式
        mBinding.titleBar.setBackIcon(
            ModuleResUtils.getDrawable(
                this,
                getPageStyle().commonPageStyle?.leftArrowPath,
                WidgetR.drawable.cc_widget_arrow_white_left_normal,
                getPageStyle().commonPageStyle?.leftArrowTintColor,
            )!!
        )
        mBinding.titleBar.setTitleColor(
            ModuleResUtils.parseColor(
                context = this,
                colorString = getPageStyle().commonPageStyle?.textPrimaryColor,
            )
        )

        // 预览区域
        mBinding.previewView.setBackgroundColor(
            ModuleResUtils.parseColor(
                context = this,
                colorString = getPageStyle().videoPreviewPageStyle?.previewBackgroundColor,
            )
        )

        mBinding.thumbnailListView.setBackgroundColor(
            ModuleResUtils.parseColor(
                context = this,
                colorString = getPageStyle().videoPreviewPageStyle?.previewListMaskColor,
            )
        )

        // 操作区域
        mBinding.completeView.setTextColor(
            ModuleResUtils.parseColor(
                context = this,
                colorString = getPageStyle().commonPageStyle?.textPrimaryColor,
            )
        )

        // The corner radius falls back to 8 dp when the style gives none, and is converted to
        // pixels before the drawable is built.
        mBinding.completeView.background = CcShapeDrawable(
            radius = PxSizeUtils.dp2px(
                context = this,
                dpValue = getPageStyle().commonPageStyle?.buttonRadius ?: 8f,
            ).toFloat(),
            backgroundColor = ModuleResUtils.parseColors(
                context = this,
                colorString = getPageStyle().commonPageStyle?.buttonPrimaryColor,
            )
        )

        // 播放按钮
        ModuleResUtils.loadResToImageView(
            context = this,
            resPath = getPageStyle().videoPreviewPageStyle?.playerIconPath,
            fallback = R.drawable.lib_media_video_player,
            target = mBinding.playerButton,
        )
    }

    /**
     * Chooses the layout by preview mode. For example, OnlyPreview with three paths shows a
     * three-item strip with the first selected and plays the first path; with one path the strip
     * stays hidden; with none it returns before anything plays.
     */
    override fun initData() {
        super.initData()

        when (config.previewMode) {
            VideoMediaPreviewMode.OnlyPreview -> {
                // Plain paths are used only when there are no beans; beans also carry a duration
                // for the strip.
                if (config.videoBeans.isEmpty()) {
                    // Created before the visibility checks, so a single-video page still gets an
                    // indicator from buildIndicator.
                    val helper = PathThumbnailHelper()
                    // 只预览模式将选择区域作废
                    mBinding.thumbnailListView.visibility = View.GONE
                    mBinding.actionContainerView.visibility = View.GONE

                    if (config.videoPaths.isEmpty()) {
                        return
                    }

                    if (config.previewMode == VideoMediaPreviewMode.OnlyPreview) {
                        // 如果大于1个资源，才显示缩略列表
                        if (config.videoPaths.size > 1) {
                            mBinding.thumbnailListView.visibility = View.VISIBLE
                            val dataList = arrayListOf<VideoPreviewBean>()
                            config.videoPaths.forEachIndexed { index, path ->
                                dataList.add(
                                    VideoPreviewBean(
                                        videoPath = path,
                                        selected = index == 0,
                                    )
                                )
                            }
                            mBinding.thumbnailListView.apply {
                                layoutManager =
                                    LinearLayoutManager(
                                        helper.activity,
                                        LinearLayoutManager.HORIZONTAL,
                                        false
                                    )
                                adapter = helper.adapter
                            }
                            // Called after the adapter is attached, so the list is filled into the
                            // adapter the strip actually shows.
                            helper.adapter.setList(dataList)
                        }
                        // Runs even when there is only one path and the strip stays hidden.
                        showVideo(config.videoPaths[0], helper.buildIndicator(0))
                    }
                } else {
                    val helper = BeanThumbnailHelper()
                    // 只预览模式将选择区域作废
                    mBinding.thumbnailListView.visibility = View.GONE
                    mBinding.actionContainerView.visibility = View.GONE

                    if (config.videoBeans.isEmpty()) {
                        return
                    }

                    if (config.previewMode == VideoMediaPreviewMode.OnlyPreview) {
                        // 如果大于1个资源，才显示缩略列表
                        if (config.videoBeans.size > 1) {
                            mBinding.thumbnailListView.visibility = View.VISIBLE
                            val dataList = arrayListOf<VideoPreviewBean>()
                            // Only the first entry starts selected, matching the clip that
                            // showVideo plays below.
                            config.videoBeans.forEachIndexed { index, it ->
                                dataList.add(
                                    VideoPreviewBean(
                                        videoPath = it.path,
                                        selected = index == 0,
                                        duration = it.duration
                                    )
                                )
                            }
                            mBinding.thumbnailListView.apply {
                                layoutManager =
                                    LinearLayoutManager(
                                        helper.activity,
                                        LinearLayoutManager.HORIZONTAL,
                                        false
                                    )
                                adapter = helper.adapter
                            }
                            helper.adapter.setList(dataList)
                        }
                        showVideo(config.videoBeans[0].path, helper.buildIndicator(0))
                    }
                }
            }

            // Unlike OnlyPreview, the strip and the action area are shown for any non-empty bean
            // list, including a single bean.
            VideoMediaPreviewMode.ActionPreview -> {
                val helper = ActionThumbnailHelper()
                // 先隐藏选择区域，有资源时再显示
                mBinding.thumbnailListView.visibility = View.GONE
                mBinding.actionContainerView.visibility = View.GONE

                if (config.previewMode != VideoMediaPreviewMode.ActionPreview || config.videoBeans.isEmpty()) {
                    return
                }
                mBinding.thumbnailListView.visibility = View.VISIBLE
                mBinding.actionContainerView.visibility = View.VISIBLE
                val dataList = arrayListOf<VideoPreviewBean>()
                config.videoBeans.forEachIndexed { index, it ->
                    dataList.add(
                        VideoPreviewBean(
                            videoPath = it.path,
                            selected = index == 0,
                            duration = it.duration
                        )
                    )
                }
                mBinding.thumbnailListView.apply {
                    layoutManager =
                        LinearLayoutManager(helper.activity, LinearLayoutManager.HORIZONTAL, false)
                    adapter = helper.adapter
                }
                helper.adapter.setList(dataList)

                // The count in the button text is that of the videoBeans the list is built from.
                mBinding.completeView.text = "${config.completeActionText}(${config.videoBeans.size})"
                // 发送选择结果
                mBinding.completeView
                    .clicks()
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(SelectionResultConsumer(this), ErrorIgnoreConsumer)
                    .also { disposables.add(it) }

                showVideo(config.videoBeans[0].path, helper.buildIndicator(0))
            }

            else -> {
                // Any other mode leaves both areas as they are and plays nothing.
                return
            }
        }
    }

    override fun initViewEvents() {
        super.initViewEvents()

        mBinding.titleBar.setBackClick { finish() }
    }

    /**
     * From API 24 the player is built when the page becomes visible; older versions build it in
     * onResume instead.
     */
    override fun onStart() {
        super.onStart()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            initPlayer()
        }
    }

    /**
     * Below API 24 the player is released on pause. Position and playing flag are reset, so a
     * rebuilt player starts at the beginning, paused.
     */
    override fun onPause() {
        super.onPause()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            player?.let { exoPlayer ->
                // 停播，清资源
                viewModel.isPlaying = false
                viewModel.position = 0
                exoPlayer.removeListener(mPlaybackStateListener)
                exoPlayer.stop()
                exoPlayer.release()
            }
            // Cleared even if already null so showVideo and playVideo see a consistent "no player"
            // state until initPlayer runs again.
            player = null
        }
    }

    /**
     * The API 24 and above counterpart of onPause; it also sets position and playing flag back to
     * their start values before releasing.
     */
    override fun onStop() {
        super.onStop()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            player?.let { exoPlayer ->
                // 停播，清资源
                viewModel.isPlaying = false
                viewModel.position = 0
                exoPlayer.removeListener(mPlaybackStateListener)
                exoPlayer.stop()
                exoPlayer.release()
            }
            player = null
        }
    }

    /**
     * Below API 24 a player is always built here. From API 24 it is built only if onStart left
     * none; for example, on API 30 onStart has already built it, so this is skipped.
     */
    override fun onResume() {
        super.onResume()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || player == null) {
            initPlayer()
        }
    }

    /**
     * Null between a release and the next initPlayer; showVideo polls while it is null.
     */
    internal var player: ExoPlayer? = null

    /**
     * Every player call uses a safe call, so with no player only the uri is stored, and initPlayer
     * loads it later. When the player already holds an item, that item is replaced and pause
     * clears playWhenReady, so the new clip waits at position 0 until play is called. A first item
     * keeps whatever playWhenReady initPlayer set.
     */
    internal fun playVideo(videoPath: String) {
        if (player?.isPlaying == true) {
            player?.stop()
        }

        mBinding.playerButton.visibility = View.GONE

        // The path is resolved by BaseMediaViewModel before it is parsed, and the result is kept
        // in the view model so a rebuilt player loads the same clip.
        val uri = Uri.parse(BaseMediaViewModel.resolveImagePath(this, videoPath))
        viewModel.videoUri = uri
        if ((player?.mediaItemCount ?: 0) > 0) {
            player?.replaceMediaItem(
                0,
                MediaItem.fromUri(uri),
            )
            player?.pause()
        } else {
            player?.setMediaItem(MediaItem.fromUri(uri))
        }

        // From the start, so a clip that has ended plays again.
        player?.seekTo(0, 0)
        player?.prepare()
    }

    /**
     * Gives code in the same module access to the view binding.
     */
    internal fun bindingOf() = mBinding

    /**
     * Builds a new player on each call. Media is set and the player prepared only when a uri was
     * stored earlier. The seek is to window 0 at the stored position in milliseconds, and repeat
     * is off, so a clip stops at its end. player is assigned last, so any check for a non-null
     * player sees one that already has its view, listener and media.
     */
    private fun initPlayer() {
        val exoPlayer = ExoPlayer.Builder(this)
            .build()

        // Plug in the player to the view
        mBinding.previewView.player = exoPlayer

        if (viewModel.videoUri != null) {
            exoPlayer.setMediaItem(MediaItem.fromUri(viewModel.videoUri!!))
        }
        // Restore player state
        exoPlayer.playWhenReady = viewModel.isPlaying
        exoPlayer.seekTo(0, viewModel.position)
        exoPlayer.repeatMode = Player.REPEAT_MODE_OFF
        exoPlayer.addListener(mPlaybackStateListener)

        if (viewModel.videoUri != null) {
            // Prepare the player with the source
            exoPlayer.prepare()
        }

        player = exoPlayer
    }

    /**
     * The title shows the indicator only when the theme's showTitle is true; a false or missing
     * value clears it.
     */
    private fun showVideo(path: String, indicator: String) {
        // 查看标题
        if (MediaSelectorConfig.getThemeData(this).videoPreviewPageStyle?.showTitle == true) {
            mBinding.titleBar.setTitle(indicator)
        } else {
            mBinding.titleBar.setTitle("")
        }
        if (player != null) {
            playVideo(path)
        } else {
            // 播放器没有创建成功，启动轮询
            runIntervalPredicate(0, 10, disposables) {
                return@runIntervalPredicate if (player != null) {
                    playVideo(path)
                    true
                } else {
                    false
                }
            }
        }
    }

    /**
     * Lazy, so initPlayer adds and onPause or onStop remove the same listener instance, which
     * removeListener needs in order to find it.
     */
    private val mPlaybackStateListener by lazy {
        VideoPlaybackListener(this)
    }

    /**
     * 播放列表选择
     */
    private inner class PathThumbnailHelper : VideoPreviewController(
        activity = this@VideoPreviewActivity,
        viewModel = viewModel
    ) {
        /**
         * Inner class, so it can reach this activity's viewModel and send the picked path, with
         * the indicator for its position, to showVideo.
         */
        override fun onPreviewSelected(path: String, position: Int) {
            this@VideoPreviewActivity.showVideo(path, buildIndicator(position))
        }
    }

    /**
     * 播放列表选择
     */
    private inner class BeanThumbnailHelper : VideoPreviewController(
        activity = this@VideoPreviewActivity,
        viewModel = viewModel
    ) {
        override fun onPreviewSelected(path: String, position: Int) {
            this@VideoPreviewActivity.showVideo(path, buildIndicator(position))
        }
    }

    /**
     * Used only by the action mode; it forwards a picked thumbnail to showVideo in the same way
     * the other two helpers do.
     */
    private inner class ActionThumbnailHelper : VideoPreviewController(
        activity = this@VideoPreviewActivity,
        viewModel = viewModel
    ) {
        override fun onPreviewSelected(path: String, position: Int) {
            this@VideoPreviewActivity.showVideo(path, buildIndicator(position))
        }
    }

    /**
     * With no player the call does nothing, but the button is hidden anyway.
     */
    private fun onPlayClick(view: View) {
        player?.play()
        mBinding.playerButton.visibility = View.GONE
    }
}

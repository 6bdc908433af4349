/*
 * Lists the albums of either images or videos and returns the tapped album's id and name to the
 * caller. The media type and already-selected items arrive as an AlbumConfigBean extra, and an
 * image-only config is used when that extra is absent or of another type. initData queries the
 * media, runs it through a selection merger and an album grouper, and applies the resulting list
 * to the adapter on the main thread. Tapping an album finishes with RESULT_OK and an
 * AlbumResultBean. The companion contract uses the same extra keys as this class, so callers
 * should launch through it.
 */
package com.eltetor.code.android.mediaselector.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.eltetor.code.android.mediaselector.base.BaseMediaActivity
import com.eltetor.code.android.mediaselector.base.BaseMediaViewModel
import com.eltetor.code.android.mediaselector.model.AlbumBean
import com.eltetor.code.android.mediaselector.model.AlbumChildItemMediaType
import com.eltetor.code.android.mediaselector.model.AlbumConfigBean
import com.eltetor.code.android.mediaselector.model.AlbumResultBean
import com.eltetor.code.android.mediaselector.model.IAlbumChildItemBean
import com.eltetor.code.android.mediaselector.viewmodel.AlbumSelectorViewModel
import com.eltetor.code.android.module.mediaselector.databinding.LibMediaAlbumActivityBinding
import com.eltetor.code.android.tool.reactive.addTo
import dalnelio.loader.AlbumGrouper
import dalnelio.loader.AlbumListErrorConsumer
import dalnelio.loader.AlbumListSuccessConsumer
import dalnelio.loader.AlbumSelectionMerger
import dalnelio.ui.AlbumAdapter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * 相册列表: 按相册分组的图片或视频, 第一项为全部; 点击相册返回它的 id 和名称
 */
class AlbumSelectorActivity : BaseMediaActivity<LibMediaAlbumActivityBinding>() {

    private val viewModel by viewModels<AlbumSelectorViewModel>()

    /**
     * Lazy so the intent is read only after the activity exists.
     */
    private val config by lazy {
        intent.getSerializableExtra("FromAlbumBean") as? AlbumConfigBean ?: AlbumConfigBean(AlbumChildItemMediaType.Image)
    }

    /**
     * Starts empty; initData fills it once grouping finishes.
     */
    private val adapter by lazy { AlbumAdapter(viewModel, arrayListOf()) }

    override fun initView() {
        super.initView()
        val albumPageStyle = getPageStyle().albumPageStyle
        applyPageTheme(mBinding.pageContainer, mBinding.titleBar)
        mBinding.titleBar.setTitle(albumPageStyle?.title)
        mBinding.titleBar.setLeadingTitle(albumPageStyle?.leadingTitle)
        mBinding.contentContainer.layoutManager = LinearLayoutManager(this)
        mBinding.contentContainer.adapter = adapter
    }

    override fun initViewEvents() {
        super.initViewEvents()
        // Leaving from the title bar sets no result, so the contract's parseResult returns null.
        mBinding.titleBar.setLeadingTitleClick { finish() }
        adapter.setOnItemClickListener { _, _, position ->
            val album = adapter.data[position]
            // The key must match the one parseResult reads.
            setResult(Activity.RESULT_OK, Intent().putExtra("ToAlbumBean", AlbumResultBean(album.id, album.name)))
            finish()
        }
    }

    override fun initData() {
        super.initData()
        val items = if (config.mediaType == AlbumChildItemMediaType.Image) {
            // Both branches are widened to List<IAlbumChildItemBean> so one pipeline can merge and
            // group images and videos alike.
            BaseMediaViewModel.queryImages(this, null, null).map { it as List<IAlbumChildItemBean> }
        } else {
            BaseMediaViewModel.queryVideos(this, null, null).map { it as List<IAlbumChildItemBean> }
        }
        // Success and error consumers both feed this one callback, which changes the adapter only
        // for a success result.
        val onAlbums: (Result<List<AlbumBean>>) -> Unit = { result -> result.onSuccess { adapter.setList(it) } }
        // Results are moved to the main thread before they reach the adapter, and the subscription
        // is kept in disposables with the activity's other subscriptions.
        items
            .map(AlbumSelectionMerger<List<IAlbumChildItemBean>, List<IAlbumChildItemBean>>(viewModel, config.selectedBeans))
            .map(AlbumGrouper<List<IAlbumChildItemBean>, List<AlbumBean>>(HashMap(), true to (getPageStyle().albumPageStyle?.title ?: "")))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AlbumListSuccessConsumer<List<AlbumBean>>(onAlbums), AlbumListErrorConsumer<Throwable>(onAlbums))
            .addTo(disposables)
    }

    companion object {

        /**
         * Maps the launcher input to the FromAlbumBean extra and reads ToAlbumBean back only on
         * RESULT_OK; any other result code, or a missing or mistyped extra, yields null.
         */
        val contract = object : ActivityResultContract<AlbumConfigBean, AlbumResultBean?>() {
            override fun createIntent(context: Context, input: AlbumConfigBean) =
                Intent(context, AlbumSelectorActivity::class.java).putExtra("FromAlbumBean", input)

            override fun parseResult(resultCode: Int, intent: Intent?): AlbumResultBean? =
                if (resultCode == Activity.RESULT_OK) intent?.getSerializableExtra("ToAlbumBean") as? AlbumResultBean else null
        }

        /**
         * The launcher must be registered with contract for its result to arrive as
         * AlbumResultBean.
         */
        fun launch(config: AlbumConfigBean, launcher: ActivityResultLauncher<AlbumConfigBean>) {
            launcher.launch(config)
        }
    }
}

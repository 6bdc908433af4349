/*
 * Hosts barcode scanning with stacked views: a camera finder, a decorator over it, a photo view
 * for album images, and an overlay that draws results. setPageType is the single switch: it shows
 * the decorator only in Camera mode, the overlay in every other mode and the photo view in the
 * three photo modes. Outside Camera mode it also stops camera analysis and enables the back
 * callback that returns to the camera. The camera starts only after camera permission is granted.
 * A photo path returned by the album plugin goes to the photo view's scan, whose result picks the
 * single or multiple result mode.
 */
package com.eltetor.code.android.scancode.view

import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import com.eltetor.code.android.base.binding.BaseActivity
import com.eltetor.code.android.module.scancode.databinding.LibScanCodeActivityBinding
import com.eltetor.code.android.scancode.ScanCodeConfig
import com.eltetor.code.android.scancode.camera.scanimpl.LifecycleCameraScanStrategy
import com.eltetor.code.android.scancode.model.ScanCodePageType
import com.eltetor.code.android.scancode.viewmodel.ScanCodeViewModel
import com.google.mlkit.vision.barcode.common.Barcode
import qualabex.barcode.BarcodeAnalyzer
import qualabex.camera.ScanCameraHolder
import qualabex.executor.DebugLog
import qualabex.executor.PermissionHelper

/**
 * 扫码页面: 相机扫码、相册照片识别、显示一个或多个结果并回调所选的码
 */
class ScanCodeActivity : BaseActivity<LibScanCodeActivityBinding>() {

    companion object {

        /**
         * Exposes mBinding to code outside the class, such as the photo view, which reads the
         * overlay from it.
         */
        @JvmStatic
        fun bindingOf(activity: ScanCodeActivity): LibScanCodeActivityBinding = activity.mBinding

        /**
         * 打开相册插件选择照片, 照片路径在结果的 albumPluginConfig.imagePathKey 中
         */
        @JvmStatic
        fun openAlbum(activity: ScanCodeActivity) {
            val album = activity.scanCodeConfig.albumPluginConfig
            // Without an activity for the album action, the plugin's absence is only logged and
            // the page stays as it is.
            try {
                activity.albumLauncher.launch(Intent(album.action).addCategory(album.category))
            } catch (e: ActivityNotFoundException) {
                DebugLog.logDebug("album plugin is missing: ${e.message}")
            }
        }
    }

    /**
     * ScanCodeConfig is a single shared object, so every instance of this page reads the same
     * settings and callbacks.
     */
    val scanCodeConfig = ScanCodeConfig

    /**
     * Holds the Lazy itself rather than delegating to it, so callers use viewModel.value.
     */
    val viewModel = viewModels<ScanCodeViewModel>()

    /**
     * Set in initView; onDestroy checks that it is initialized before releasing the camera.
     */
    lateinit var control: ScanCameraHolder<Barcode>

    /** 结果页时按返回回到相机扫码 */
    private val backToCamera = object : OnBackPressedCallback(false) {
        // Drops any touch listener left on the photo view, then returns to camera mode, which also
        // switches analysis back on.
        override fun handleOnBackPressed() {
            scanCodeConfig.resultPageConfig.backClickListener?.invoke()
            mBinding.scanCodePhotoView.setOnTouchListener(null)
            showCamera()
        }
    }

    /**
     * Registered as a field initializer, so it exists before the activity starts, as the result
     * API requires.
     */
    private val albumLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val path = result.data?.getStringExtra(scanCodeConfig.albumPluginConfig.imagePathKey)
        // A missing or empty path, e.g. when the user backs out of the album, returns straight to
        // camera scanning.
        if (path.isNullOrEmpty()) {
            showCamera()
        } else {
            setPageType(ScanCodePageType.Photo)
            mBinding.scanCodePhotoView.scan(this, path) { barcodes ->
                when {
                    // A null list returns to the camera, exactly one code opens the single-result
                    // page, and every other list opens the multiple-result page.
                    barcodes == null -> showCamera()
                    barcodes.size == 1 -> setPageType(ScanCodePageType.PhotoSingleResult)
                    else -> setPageType(ScanCodePageType.PhotoMultipleResult)
                }
            }
        }
    }

    override fun initView() {
        super.initView()
        val previewView = mBinding.scanCodeFinderView.previewView
        // The camera engine takes this activity as both its context and its lifecycle owner.
        control = ScanCameraHolder(LifecycleCameraScanStrategy(this, previewView, this))
        val overlay = mBinding.scanCodeOverlayView
        overlay.barcodeClickCallback = BarcodeResultHandler(overlay, this)
        // The overlay's back button goes through the dispatcher, so it takes the same path as
        // system back and reaches backToCamera when that callback is enabled.
        overlay.backClickCallback = { onBackPressedDispatcher.onBackPressed() }
        // The overlay needs the status bar height to place its back button; the insets are
        // returned unconsumed so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(overlay) { _, insets ->
            overlay.topInset = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top.toFloat()
            insets
        }
        onBackPressedDispatcher.addCallback(this, backToCamera)
        // Starts in camera mode, which leaves the back callback disabled.
        setPageType(ScanCodePageType.Camera)
    }

    override fun initViewEvents() {
        super.initViewEvents()
        mBinding.scanCodeDecoratorView.apply {
            // A configured back callback replaces finishing; without one the page finishes.
            setBackClick { scanCodeConfig.onTitleBarBackCallback?.invoke() ?: finish() }
            setRightActionClick { scanCodeConfig.onTitleBarActionCallback?.invoke() }
            setScanPhotoClick { PermissionHelper.checkStoragePermission(this@ScanCodeActivity, RestartScanAction(this@ScanCodeActivity)) }
        }
    }

    override fun initData() {
        super.initData()
        // Scanning starts only once permission is granted; a denial finishes the page only when
        // the config asks for it, and otherwise the page stays open without a camera.
        PermissionHelper.checkCameraPermission(this, {
            if (scanCodeConfig.finishScanCodeIfNoCameraPermission) finish()
        }) {
            startCamera()
        }
    }

    private fun startCamera() {
        val camera = control.camera
        // The analyzer and listener are set before showCamera switches active on, so the first
        // analysed frames already have somewhere to go.
        camera.frameAnalyzer = BarcodeAnalyzer(this)
        camera.resultListener = BarcodeScanCallback(this, control)
        camera.bindTouchListener()
        mBinding.scanCodeDecoratorView.camera = camera
        scanCodeConfig.onStartScanCodeCallback()
        showCamera()
    }

    /**
     * 回到相机扫码
     */
    fun showCamera() {
        // Clears drawings on the preview and empties the overlay, which also cancels a pending
        // single-code dispatch, before analysis is switched back on.
        mBinding.scanCodeFinderView.previewView.overlay.clear()
        mBinding.scanCodeOverlayView.applyOverlayGuides(emptyList(), 0, 0)
        setPageType(ScanCodePageType.Camera)
        control.camera.active = true
    }

    fun setPageType(type: ScanCodePageType) {
        // Only Camera mode leaves the back callback disabled.
        backToCamera.isEnabled = type != ScanCodePageType.Camera
        val photo = type == ScanCodePageType.Photo || type == ScanCodePageType.PhotoSingleResult ||
            type == ScanCodePageType.PhotoMultipleResult
        mBinding.scanCodeDecoratorView.isVisible = type == ScanCodePageType.Camera
        mBinding.scanCodeOverlayView.isVisible = type != ScanCodePageType.Camera
        mBinding.scanCodePhotoView.isVisible = photo
        // Analysis is switched off here, but only showCamera switches it back on, so
        // setPageType(Camera) alone doesn't resume scanning.
        if (type != ScanCodePageType.Camera) control.camera.active = false
    }

    override fun onDestroy() {
        if (::control.isInitialized) control.camera.release()
        // The completion callback runs only when the page is really finishing, not when it is
        // recreated for a configuration change.
        if (isFinishing) scanCodeConfig.onCompleteScanCodeCallback()
        super.onDestroy()
    }
}

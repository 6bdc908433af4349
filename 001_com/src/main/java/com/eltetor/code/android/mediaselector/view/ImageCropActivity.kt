/*
 * Runs a crop screen: a caller launches it through the contract with a source image path and gets
 * back the path of the saved crop, or null. The page is themed from MediaSelectorConfig theme data
 * in initView, while initData loads the source bitmap into the crop view. Tapping the trailing
 * title crops the image and passes it to ImageCropViewModel to save. Load and save failures both
 * lead to one dialog whose confirm button runs ImageCropBackAction. Every subscription is added to
 * disposables.
 */
package com.eltetor.code.android.mediaselector.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import com.bumptech.glide.Glide
import com.eltetor.code.android.mediaselector.MediaSelectorConfig
import com.eltetor.code.android.mediaselector.base.BaseMediaActivity
import com.eltetor.code.android.mediaselector.viewmodel.ImageCropViewModel
import com.eltetor.code.android.module.mediaselector.databinding.LibMediaImageCropActivityBinding
import com.eltetor.code.android.modulelib.util.ModuleAlertDialogStyle
import com.eltetor.code.android.modulelib.util.ModuleDialogUtils
import com.eltetor.code.android.modulelib.util.ModuleResUtils
import com.eltetor.code.android.tool.executor.SchedulersUtils
import com.eltetor.code.android.tool.reactive.addTo
import dalnelio.ui.ImageCropBackAction
import io.reactivex.rxjava3.core.Observable

class ImageCropActivity : BaseMediaActivity<LibMediaImageCropActivityBinding>() {

    companion object {

        /**
         * The input string is sent under the FromImagePath extra, and the result is read from
         * ToImagePath, the key that initViewEvents writes.
         */
        val contract = object : ActivityResultContract<String, String?>() {
            override fun createIntent(context: Context, input: String): Intent {
                return Intent(context, ImageCropActivity::class.java).putExtra("FromImagePath", input)
            }

            // Returns null both when the result is not RESULT_OK, for example when the leading
            // title finishes without setting a result, and when no intent comes back.
            override fun parseResult(resultCode: Int, intent: Intent?): String? {
                return if (resultCode == Activity.RESULT_OK && intent != null) {
                    intent.getStringExtra("ToImagePath")
                } else null
            }
        }

        /**
         * Defined as an extension inside the companion so the activity and its dialog actions can
         * be passed as this; the theme data is looked up again for every style field.
         */
        fun ImageCropActivity.showCropFailureDialog() {
            ModuleDialogUtils.alertDialog(
                activity = this,
                style = ModuleAlertDialogStyle(
                    MediaSelectorConfig.getThemeData(this).dialogStyle?.alertDlgPosition,
                    MediaSelectorConfig.getThemeData(this).dialogStyle?.alertDlgBackgroundColor,
                    MediaSelectorConfig.getThemeData(this).dialogStyle?.alertDlgDividerColor,
                    MediaSelectorConfig.getThemeData(this).dialogStyle?.alertDlgTitleColor,
                    MediaSelectorConfig.getThemeData(this).dialogStyle?.alertDlgMessageColor,
                    MediaSelectorConfig.getThemeData(this).dialogStyle?.alertDlgSureTextColor
                ),
                title = MediaSelectorConfig.getThemeData(this).imageCropPageStyle?.cropFailureDlgTitle,
                message = MediaSelectorConfig.getThemeData(this).imageCropPageStyle?.cropFailureDlgMessage,
                sureText = MediaSelectorConfig.getThemeData(this).imageCropPageStyle?.cropFailureDlgSureText,
                sureClick = ImageCropBackAction(this@showCropFailureDialog)
            )
        }
    }

    /**
     * Falls back to an empty string when the extra is missing rather than holding null; evaluated
     * on first use in initData.
     */
    private val imagePath by lazy { intent.getStringExtra("FromImagePath") ?: "" }

    private val viewModel: ImageCropViewModel by viewModels()

    override fun initView() {
        super.initView()

        // The primary color fills the outer container and the secondary color fills the content
        // area behind the crop view.
        ModuleResUtils.loadResToView(this, resColor = MediaSelectorConfig.getThemeData(this).commonPageStyle?.pagePrimaryColor, target = mBinding.pageContainer)
        ModuleResUtils.loadResToView(this, resColor = MediaSelectorConfig.getThemeData(this).commonPageStyle?.pageSecondaryColor, target = mBinding.contentContainer)

        mBinding.titleBar.setLeadingTitle(MediaSelectorConfig.getThemeData(this).imageCropPageStyle?.leadingTitle)
        mBinding.titleBar.setLeadingTitleColor(ModuleResUtils.parseColor(this, MediaSelectorConfig.getThemeData(this).commonPageStyle?.textPrimaryColor))
        mBinding.titleBar.setTrailingTitle(MediaSelectorConfig.getThemeData(this).imageCropPageStyle?.trailingTitle)
        mBinding.titleBar.setTrailingTitleColor(ModuleResUtils.parseColor(this, MediaSelectorConfig.getThemeData(this).commonPageStyle?.textPrimaryColor))

        mBinding.cropView.setViewportOverlayColor(ModuleResUtils.parseColor(this, MediaSelectorConfig.getThemeData(this).imageCropPageStyle?.borderSolidMaskColor))
        mBinding.cropViewBorder.updateSideColor(ModuleResUtils.parseColors(this, MediaSelectorConfig.getThemeData(this).imageCropPageStyle?.borderSideColor))
        mBinding.cropViewBorder.updateBorderColor(ModuleResUtils.parseColors(this, MediaSelectorConfig.getThemeData(this).imageCropPageStyle?.borderStrokeColor))
    }

    override fun initData() {
        super.initData()

        // Glide starts loading here, before subscription, and scales the bitmap to fit the 1200 by
        // 1200 target size.
        val multiValue = Glide.with(this).asBitmap().load(imagePath).submit(1200, 1200)
        // The map step calls get(), which blocks until Glide finishes and throws if loading fails,
        // so a failure reaches the error callback.
        Observable
            .just(multiValue)
            .map { value -> value.get() }
            .compose(SchedulersUtils.observableToMain())
            .subscribe({ image ->
                mBinding.cropView.setImageBitmap(image)
            }, {
                // A missing or unreadable image leaves the crop view empty and shows the failure
                // dialog instead.
                showCropFailureDialog()
            })
            .addTo(disposables)
    }

    override fun initViewEvents() {
        super.initViewEvents()

        // Finishing without setResult makes the contract's parseResult return null.
        mBinding.titleBar.setLeadingTitleClick {
            finish()
        }
        mBinding.titleBar.setTrailingTitleClick {
            // The cropped bitmap is taken at tap time, and the callback receives a Result holding
            // either the saved path or an error.
            viewModel.saveCropBitmap(this, disposables, mBinding.cropView.crop()) { result ->
                // Hand the saved image path back to the caller, or report the failure
                result.onSuccess { path ->
                    setResult(Activity.RESULT_OK, Intent().putExtra("ToImagePath", path))
                    finish()
                }.onFailure {
                    showCropFailureDialog()
                }
            }
        }
    }
}

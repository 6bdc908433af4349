/*
 * Base for the selector's pages. Before its own content step, it installs the shared tool
 * utilities for the application. It owns a CompositeDisposable that subclasses fill with their
 * query subscriptions and that is cleared when the page is destroyed. It reads the theme from
 * MediaSelectorConfig for the shared colouring helpers below.
 */
package com.eltetor.code.android.mediaselector.base

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.viewbinding.ViewBinding
import com.eltetor.code.android.base.binding.BaseActivity
import com.eltetor.code.android.mediaselector.MediaPageStyle
import com.eltetor.code.android.mediaselector.MediaSelectorConfig
import com.eltetor.code.android.modulelib.util.ModuleResUtils
import com.eltetor.code.android.module.mediaselector.R
import com.eltetor.code.android.tool.CcToolUtils
import com.eltetor.code.android.widget.common.CcLoadingLayoutStateModel
import com.eltetor.code.android.widget.common.CcTitleBarWidget
import io.reactivex.rxjava3.disposables.CompositeDisposable

open class BaseMediaActivity<VB : ViewBinding> : BaseActivity<VB>() {
    /**
     * Pass this to loaders such as loadImages and loadVideos so that their pending results die
     * with the page.
     */
    @JvmField
    val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * install runs before the base class's own pre-content step, so the utilities are ready by
     * then.
     */
    override fun contentViewBefore(savedInstanceState: Bundle?): Boolean {
        CcToolUtils.install(this.application)
        return super.contentViewBefore(savedInstanceState)
    }

    /**
     * Because it is final, no subclass can drop the clear. clear() disposes every held
     * subscription and leaves the container usable.
     */
    final override fun onDestroy() {
        super.onDestroy()
        this.disposables.clear()
    }

    /**
     * The theme is looked up from MediaSelectorConfig on every call and is not cached.
     */
    fun getPageStyle(): MediaPageStyle {
        return MediaSelectorConfig.getThemeData(this)
    }

    /**
     * Colours a page from the theme: the page colour behind it, the text colour on its title bar's
     * titles and on [texts], and the theme's back arrow.
     */
    protected fun applyPageTheme(page: View, titleBar: CcTitleBarWidget, vararg texts: TextView) {
        val common = getPageStyle().commonPageStyle
        // commonPageStyle may be null, and its null values are passed on to ModuleResUtils, which
        // supplies the defaults.
        ModuleResUtils.loadResToView(this, resColor = common?.pagePrimaryColor, target = page)
        val textColor = ModuleResUtils.parseColor(this, common?.textPrimaryColor)
        titleBar.setTitleColor(textColor)
        titleBar.setLeadingTitleColor(textColor)
        titleBar.setTrailingTitleColor(textColor)
        texts.forEach { it.setTextColor(textColor) }
        // The back icon falls back to the built-in white arrow, and setBackIcon is called only
        // when a drawable comes back.
        ModuleResUtils.getDrawable(this, common?.leftArrowPath, R.drawable.cc_widget_arrow_white_left_normal, common?.leftArrowTintColor)
            ?.let(titleBar::setBackIcon)
    }

    /**
     * A loading-layout state (empty or failure) with the theme's text and the icon in its tint.
     */
    protected fun loadingState(text: String?, iconPath: String?, @DrawableRes fallback: Int, tint: String?, retry: (() -> Unit)? = null) =
        CcLoadingLayoutStateModel(
            stateIconDrawable = ModuleResUtils.getDrawable(this, iconPath, fallback, tint),
            stateText = text.orEmpty(),
            stateTextColor = ModuleResUtils.parseColor(this, getPageStyle().commonPageStyle?.textPrimaryColor),
            onClickRetryListener = retry
        )
}

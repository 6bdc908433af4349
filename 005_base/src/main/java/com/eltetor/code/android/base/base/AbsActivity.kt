/*
 * Base activity that runs a fixed setup sequence in onCreate and sends back presses to visible
 * fragments first. Window security and the back callback are set up before contentViewBefore, so
 * both stay in effect even when it returns false and no content loads.
 */
package com.eltetor.code.android.base.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.eltetor.code.android.base.contract.IBackPressed
import com.eltetor.code.android.base.contract.IWindowSecure

/**
 * 所有Activity的根类: onCreate 中依次调用 [contentViewBefore]、[loadContentView]、[initView]、
 * [initData]、[initViewEvents]
 */
abstract class AbsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (this is IWindowSecure) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        onBackPressedDispatcher.addCallback(this, fragmentBackPressed)
        // false stops here: no content is loaded and no hook runs.
        if (!contentViewBefore(savedInstanceState)) return
        loadContentView(layoutInflater)
        initView()
        initData()
        initViewEvents()
    }

    /**
     * A back press goes first to a shown fragment that implements [IBackPressed]; when none takes
     * it, it goes on as usual.
     */
    private val fragmentBackPressed = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Only fragments held directly by supportFragmentManager are asked, in list order. The
            // first one that returns true ends the search.
            if (supportFragmentManager.fragments.any { it.isVisible && it is IBackPressed && it.onBackPressed() }) return
            // The callback disables itself so the dispatcher passes the press on to the next
            // callback or to the default action. It is then re-enabled for later presses.
            isEnabled = false
            onBackPressedDispatcher.onBackPressed()
            isEnabled = true
        }
    }

    /**
     * 加载内容视图之前调用
     * @return true 继续加载内容视图
     */
    open fun contentViewBefore(bundle: Bundle?): Boolean = true

    /**
     * 加载内容视图
     */
    abstract fun loadContentView(inflater: LayoutInflater)

    open fun initView() {}

    open fun initData() {}

    open fun initViewEvents() {}
}

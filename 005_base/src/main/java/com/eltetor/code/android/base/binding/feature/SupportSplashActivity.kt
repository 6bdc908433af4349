/*
 * Binding-based activity base that also implements ISplash and adds no code of its own.
 */
package com.eltetor.code.android.base.binding.feature

import androidx.viewbinding.ViewBinding
import com.eltetor.code.android.base.binding.BaseActivity
import com.eltetor.code.android.base.contract.ISplash

abstract class SupportSplashActivity<VB: ViewBinding>: BaseActivity<VB>(), ISplash

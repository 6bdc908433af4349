/*
 * Plain-layout activity base that also implements ISplash with no extra code.
 */
package com.eltetor.code.android.base.common.feature

import com.eltetor.code.android.base.common.BaseActivity
import com.eltetor.code.android.base.contract.ISplash

abstract class SupportSplashActivity: BaseActivity(), ISplash

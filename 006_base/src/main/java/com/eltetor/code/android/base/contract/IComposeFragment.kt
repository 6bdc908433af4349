/*
 * Declares what a Compose fragment supplies: how its view's composition is disposed, and the
 * composable Content drawn there.
 */
package com.eltetor.code.android.base.contract

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ViewCompositionStrategy

interface IComposeFragment {

    /**
     * Compose View 的组合策略。
     */
    val viewCompositionStrategy: ViewCompositionStrategy

    /**
     * 为 Compose 布局构建接口内容。
     */
    @Composable
    fun Content()

}

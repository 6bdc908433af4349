/*
 * Gives each Activity a Compose screen: loadContentView passes the subclass's Content to
 * setContent, under the parent composition that getCompositionContext returns.
 */
package com.eltetor.code.android.base.compose

import android.view.LayoutInflater
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import com.eltetor.code.android.base.base.AbsActivity

/**
 * 应用程序中的每个 Activity 均应该继承于 BaseActivity。
 */
abstract class BaseActivity : AbsActivity() {

    /**
     * 创建 Activity 相应的界面
     */
    override fun loadContentView(inflater: LayoutInflater) {
        setContent(parent = getCompositionContext()) { Content() }
    }

    /**
     * 为 Compose 布局构建界面内容。
     */
    @Composable
    protected abstract fun Content()

    /**
     * 获取组合上下文, 提供作用域，重组范围和其他子组合服务的可组合环境和属性。
     */
    protected open fun getCompositionContext(): CompositionContext? {
        // With null, setContent builds a composition with no parent; override to return one so
        // this composition joins its scheduling and locals.
        return null
    }

}

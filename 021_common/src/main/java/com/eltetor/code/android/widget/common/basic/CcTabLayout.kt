/*
 * Tab layout that can block selection of one tab index. selectTab compares the requested tab with
 * disableClickPosition, and on a match it calls disableClickPositionListener instead of selecting.
 * The default of -1 matches no tab.
 */
package com.eltetor.code.android.widget.common.basic

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.tabs.TabLayout

/**
 * @Description: 标签页View
 */
open class CcTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr) {

    /**
     * Tab不可以点击的索引值
     */
    var disableClickPosition = -1

    /**
     * 重置tab不可以点击的位置
     */
    fun resetDisableClickPosition() {
        disableClickPosition = -1
    }

    /**
     * 设置tab不可以点击的监听器
     */
    var disableClickPositionListener: (Tab?) -> Unit = {}

    override fun selectTab(tab: Tab?) {
        // A null tab is compared as position 0, so it is vetoed when index 0 is disabled.
        if ((tab?.position ?: 0) == disableClickPosition) {
            // Selection is vetoed and the listener notified instead.
            disableClickPositionListener.invoke(tab)
            return
        }
        super.selectTab(tab)
    }
}

/*
 * TabLayout that can block selection of one tab position and report the blocked tab to
 * disableClickPositionListener instead.
 */
package com.eltetor.code.android.widget.common.basic

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

open class CcTabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr) {

    var disableClickPositionListener: (tab: Tab?) -> Unit = {}

    private var disableClickPosition = -1
    fun resetDisableClickPosition() {
        disableClickPosition = -1
    }

    override fun selectTab(tab: Tab?) {
        // A null tab counts as position 0; the default -1 matches no tab, so with it every
        // selection goes through.
        if ((tab?.position ?: 0) == disableClickPosition) {
            //如果是不可点击的选项卡，则不会触发操作事件
            disableClickPositionListener.invoke(tab); return
        }
        super.selectTab(tab)
    }

}

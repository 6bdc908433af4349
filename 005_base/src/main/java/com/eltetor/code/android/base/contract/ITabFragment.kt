package com.eltetor.code.android.base.contract

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/**
 * 包含TabLayout的[Fragment]
 *
 */
interface ITabFragment {

    /**
     * 获取当前[Fragment]的实例
     */
    val fragment: Fragment

    /**
     * 获取Tab的Title
     * @return [StringRes]
     */
    @get:StringRes
    val tabName: Int

    /**
     * 获取当Tab选中时的图标
     * @return [DrawableRes]
     */
    @get:DrawableRes
    val selectedTabIcon: Int

    /**
     * 获取当Tab默认（非选中）时的图标
     * @return [DrawableRes]
     */
    @get:DrawableRes
    val unSelectedTabIcon: Int
}

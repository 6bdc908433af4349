/*
 * No-argument click callback that passes its fixed tab index to onTabSelected.
 */
package com.eltetor.code.android.widget.compose.widget

private class BottomBarTabClick(private val onTabSelected: (Int) -> Unit, private val index: Int) :
    () -> Unit {
    override fun invoke() {
        onTabSelected(index)
    }
}

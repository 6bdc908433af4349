/*
 * Builds a horizontal bottom navigation bar in Compose. BottomBar checks initialPosition, then
 * fills the Row from BasicBottomBar with one BottomBarItemIconAndText for each entry in tabs, and
 * each item gets an equal share of the width. The selected flag decides which icon, description
 * and label style an item draws. A click reports the item's index through onTabSelected, but the
 * bar keeps no selection state of its own, so the caller must pass the new index back as
 * initialPosition to move the highlight.
 */
package com.eltetor.code.android.widget.compose.widget

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

import com.eltetor.code.android.widget.compose.theme.BackgroundPrimary

/**
 * ### BottomBar 默认高度
 */
val DefaultBottomBarHeight = 56.dp

/**
 * ### BottomBar 默认背景颜色
 */
val DefaultBottomBarBackground = BackgroundPrimary

/**
 * ### BottomBar 默认样式
 */
val DefaultBottomBarModifier = Modifier
    .fillMaxWidth()
    .height(height = DefaultBottomBarHeight)
    .background(color = DefaultBottomBarBackground)

/**
 * ### BottomBar 基础容器
 *
 * @param modifier Modifier
 * @param content 内容
 */
@Composable
fun BasicBottomBar(
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit
) {
    // Lays items out left to right and centres them vertically. The bar's height comes only from
    // the caller's modifier, such as the 56.dp in DefaultBottomBarModifier.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}

/**
 * ### BottomBar Item，由[Image]与[Text]垂直排列组成
 *
 * @param onClick 点击回调
 * @param selected 是否选中
 * @param modifier Modifier
 */
@Composable
fun BottomBarItemIconAndText(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    selected: Boolean,
    @DrawableRes selectedIcon: Int,
    selectedDescription: String? = "",
    @DrawableRes unselectedIcon: Int,
    unselectedDescription: String? = "",
    label: String,
    selectedLabelStyle: TextStyle,
    unselectedLabelStyle: TextStyle
) {
    // The whole column is the click target, so tapping either the icon or the label fires onClick.
    Column(
        modifier = modifier.clickable(onClick = { onClick() }),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Both branches draw the same stack of icon, 4.dp gap and label. Only the drawable, its
        // description and the text style change.
        if (selected) {
            // imageResource loads the drawable id as a bitmap, and wrapContentSize keeps the image
            // at its own pixel size.
            Image(
                bitmap = ImageBitmap.imageResource(id = selectedIcon),
                contentDescription = selectedDescription,
                modifier = Modifier.wrapContentSize()
            )
            Spacer(modifier = Modifier
                .wrapContentWidth()
                .height(height = 4.dp))
            Text(
                text = label,
                style = selectedLabelStyle
            )
        } else {
            Image(
                bitmap = ImageBitmap.imageResource(id = unselectedIcon),
                contentDescription = unselectedDescription,
                modifier = Modifier.wrapContentSize()
            )
            Spacer(modifier = Modifier
                .wrapContentWidth()
                .height(height = 4.dp))
            Text(
                text = label,
                style = unselectedLabelStyle
            )
        }
    }
}

/**
 * ### BottomBar，初始位置越界时不显示任何内容
 */
@Composable
fun BottomBar(
    tabs: List<BottomBarItemIconAndTextData>,
    modifier: Modifier = Modifier,
    initialPosition: Int = 0,
    onTabSelected: (position: Int) -> Unit
) {
    // With 3 tabs, an initialPosition of -1 or 3 returns before anything is composed. An empty
    // tabs list therefore never draws the bar.
    if (initialPosition < 0 || initialPosition >= tabs.size) return

    BasicBottomBar(modifier = modifier) {
        // weight comes from RowScope, so this modifier has to be built inside the content lambda.
        // With 4 tabs on a 360dp bar, each item gets 90dp, and fillMaxHeight stretches each click
        // area over the full bar height.
        val itemModifier = Modifier
            .fillMaxHeight()
            .weight(weight = 1F)
        // Each onClick captures its own index, so tapping the third item calls onTabSelected(2).
        // Only the item whose index equals initialPosition is drawn as selected.
        tabs.forEachIndexed { index, item ->
            BottomBarItemIconAndText(
                onClick = { onTabSelected(index) },
                modifier = itemModifier,
                selected = initialPosition == index,
                selectedIcon = item.selectedIcon,
                selectedDescription = item.selectedDescription,
                unselectedIcon = item.unselectedIcon,
                unselectedDescription = item.unselectedDescription,
                label = item.label,
                selectedLabelStyle = item.selectedLabelStyle,
                unselectedLabelStyle = item.unselectedLabelStyle
            )
        }
    }
}

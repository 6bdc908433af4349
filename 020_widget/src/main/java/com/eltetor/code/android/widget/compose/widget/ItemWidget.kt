/*
 * Builds settings-style list rows in Compose from two layout pieces. BasicItem stacks optional top
 * and bottom slots around a weighted middle row, and dims the item when it is disabled.
 * BasicItemContent lines up a leading part, a flexible middle and a trailing part. Small text,
 * arrow-icon and switch helpers fill those parts, with default text styles taken from theme
 * colours. Each public row nests BasicItemContent inside BasicItem's middle or top slot. Action
 * rows add a click modifier to the caller's modifier before passing it down, and every row passes
 * enabled to BasicItem.
 */
package com.eltetor.code.android.widget.compose.widget

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eltetor.code.android.widget.R
import com.eltetor.code.android.widget.compose.theme.WidgetColor

/**
 * Compose 列表项基础组件集合
 *
 * 提供统一风格的列表项：
 * - 左右边距固定 16dp，高度默认 56dp
 * - 使用主题色统一文字颜色
 *
 */

val DefaultItemModifier = Modifier
    .fillMaxWidth()
    .height(56.dp)
    .padding(horizontal = 16.dp)

/**
 * Title style, white at 16sp. ItemContentLeadingText uses it when no style is passed, so rows
 * without a titleStyle argument get it.
 */
val DefaultItemLeadingTextStyle = TextStyle(
    color = WidgetColor.white,
    fontSize = 16.sp,
    fontWeight = FontWeight.Normal,
)

/**
 * Detail style, 14sp in the half-white colour. It is also the fallback when the nullable-style
 * ItemAction overload receives a null detailStyle.
 */
val DefaultItemTrailingTextStyle = TextStyle(
    color = WidgetColor.white50,
    fontSize = 14.sp,
    fontWeight = FontWeight.Normal,
)

/**
 * Used only as the fallback for a null subtitleStyle in the three-text ItemAction overload.
 * ItemActionSubtitle and ItemSwitchSubtitle require their own subtitle style.
 */
val DefaultItemSubtitleTextStyle = TextStyle(
    color = WidgetColor.white60,
    fontSize = 14.sp,
    fontWeight = FontWeight.Normal,
)

/**
 * 基础列表项：可选顶部/底部区域，中间为横向内容；禁用时半透明并屏蔽点击。
 */
@Composable
fun BasicItem(modifier: Modifier, top: (@Composable ColumnScope.() -> Unit)? = null, content: @Composable RowScope.() -> Unit, bottom: (@Composable ColumnScope.() -> Unit)? = null, enabled: Boolean = true) {

    // The caller's modifier comes first and the disabled modifiers are appended after it. Drawing
    // modifiers the caller placed earlier, such as a background, sit outside the alpha layer and
    // keep full opacity, while the row's content is drawn at half opacity.
    val v = modifier.run {
        if (enabled) {
            this
        } else {
            // This adds a click target whose enabled flag is false and whose callback does
            // nothing, so it never reports a click. The alpha value 0.5 halves the opacity of
            // everything drawn below it.
            this
                .alpha(0.5f)
                .clickable(enabled = false, onClick = {})
        }
    }

    Column(
        modifier = v,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Top and bottom receive ColumnScope, so they can use column modifiers. A null slot is
        // skipped and takes no height.
        top?.invoke(this)
        // weight(1f) gives the middle row whatever height is left after top and bottom take their
        // natural size. For example, with a 56dp row and a 24dp top slot, the middle row gets
        // 32dp. The total height therefore comes from the caller's modifier.
        Row(modifier = Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            content.invoke(this)
        }
        bottom?.invoke(this)
    }

}

/**
 * The horizontal counterpart of BasicItem: leading and trailing keep their natural width, and the
 * middle absorbs the rest.
 */
@Composable
fun BasicItemContent(
    modifier: Modifier = Modifier,
    leading: @Composable RowScope.() -> Unit,
    trailing: @Composable RowScope.() -> Unit,
    content: (@Composable RowScope.() -> Unit)? = null,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        leading.invoke(this)
        // The weighted middle row exists even when content is null or empty, so trailing is always
        // pushed to the right edge. For example, in a 328dp row with a 100dp leading part and a
        // 40dp trailing part, the middle gets 188dp.
        Row(modifier = Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            content?.invoke(this)
        }
        trailing.invoke(this)
    }

}

/**
 * With the default maxLines of 1, a long title is cut to a single line instead of growing the row.
 */
@Composable
fun ItemContentLeadingText(text: String, modifier: Modifier = Modifier, textStyle: TextStyle = DefaultItemLeadingTextStyle, maxLines: Int = 1) {
    Text(text = text, modifier = modifier, maxLines = maxLines, style = textStyle)
}

@Composable
fun ItemContentTrailingText(text: String, modifier: Modifier = Modifier, textStyle: TextStyle = DefaultItemTrailingTextStyle, maxLines: Int = 1) {
    Text(text = text, modifier = modifier, maxLines = maxLines, style = textStyle)
}

/**
 * imageResource decodes a bitmap, so icon must name a raster drawable, not a vector. The default
 * contentDescription is the accessibility label, and passing null marks the image as decorative.
 */
@Composable
fun ItemContentTrailingAction(modifier: Modifier = Modifier, @DrawableRes icon: Int = R.drawable.cc_widget_arrow_white_right_normal, contentDescription: String? = "点击") {
    Image(bitmap = ImageBitmap.imageResource(icon), contentDescription = contentDescription, modifier = modifier)
}

@Composable
fun ItemContentTrailingSwitch(checked: Boolean, onCheckedChange: (Boolean) -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true) {
    SwitchAsync(checked = checked, onCheckedChange = onCheckedChange, modifier = modifier, enabled = enabled)
}

/**
 * 详情项：左为标题，右为详情文本。
 */
@Composable
fun ItemDetail(title: String, detail: String, modifier: Modifier = Modifier, enabled: Boolean = true) {
    // The row has no click handler, so enabled=false only dims it.
    BasicItem(
        modifier = modifier,
        content = {
            BasicItemContent(
                leading = { ItemContentLeadingText(text = title) },
                trailing = { ItemContentTrailingText(text = detail) },
                content = {},
            )
        },
        enabled = enabled,
    )
}

/**
 * 行为项：整行可点击，右侧显示箭头图标。
 */
@Composable
fun ItemAction(title: String, onItemClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true) {
    // The row click is added before BasicItem's disabled modifiers. It follows enabled, so a
    // disabled row ignores taps and onItemClick is not called.
    BasicItem(
        modifier = modifier.clickable(enabled = enabled, onClick = { onItemClick() }),
        content = {
            BasicItemContent(
                leading = { ItemContentLeadingText(text = title) },
                trailing = { ItemContentTrailingAction() },
                content = {},
            )
        },
        enabled = enabled,
    )
}

/**
 * 行为项（带详情）：右侧显示详情文本与箭头图标。
 */
@Composable
fun ItemAction(title: String, detail: String, onItemClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, titleStyle: TextStyle = DefaultItemLeadingTextStyle, detailStyle: TextStyle = DefaultItemTrailingTextStyle) {
    // The trailing part draws the detail text and then the arrow, side by side at the right end.
    // Both text styles can be overridden.
    BasicItem(
        modifier = modifier.clickable(enabled = enabled, onClick = { onItemClick() }),
        content = {
            BasicItemContent(
                leading = { ItemContentLeadingText(text = title, textStyle = titleStyle) },
                trailing = {
                    ItemContentTrailingText(text = detail, textStyle = detailStyle)
                    ItemContentTrailingAction()
                },
                content = {},
            )
        },
        enabled = enabled,
    )
}

/**
 * 行为项（带详情+副标题）：左侧显示标题与副标题，右侧显示详情文本。
 */
@Composable
fun ItemAction(title: String, detail: String?, subtitle: String?, onItemClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, titleStyle: TextStyle, detailStyle: TextStyle?, subtitleStyle: TextStyle?) {
    // titleStyle has no default here. detailStyle and subtitleStyle may be null and fall back to
    // the default styles.
    BasicItem(
        modifier = modifier.clickable(enabled = enabled, onClick = { onItemClick() }),
        content = {
            BasicItemContent(
                leading = {
                    Column {
                        ItemContentLeadingText(text = title, textStyle = titleStyle)
                        // A null subtitle leaves the leading column with the title alone.
                        if (subtitle != null) {
                            Text(text = subtitle, style = subtitleStyle ?: DefaultItemSubtitleTextStyle)
                        }
                    }
                },
                trailing = {
                    if (detail != null) {
                        // A null detail drops the text, but the arrow is still drawn.
                        ItemContentTrailingText(text = detail, textStyle = detailStyle ?: DefaultItemTrailingTextStyle)
                    }
                    ItemContentTrailingAction()
                },
                content = {},
            )
        },
        enabled = enabled,
    )
}

/**
 * 行为项（自定义图标）：右侧显示任意图标。
 */
@Composable
fun ItemAction(title: String, onItemClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, @DrawableRes actionIcon: Int = R.drawable.cc_widget_arrow_white_right_normal) {
    // Same layout as the plain ItemAction, but actionIcon replaces the arrow and is subject to the
    // same raster-resource rule.
    BasicItem(
        modifier = modifier.clickable(enabled = enabled, onClick = { onItemClick() }),
        content = {
            BasicItemContent(
                leading = { ItemContentLeadingText(text = title) },
                trailing = { ItemContentTrailingAction(icon = actionIcon) },
                content = {},
            )
        },
        enabled = enabled,
    )
}

/**
 * 行为项（标题+副标题，整行可点击）。
 */
@Composable
fun ItemActionSubtitle(title: String, subtitle: String, onItemClick: () -> Unit, titleStyle: TextStyle, subtitleStyle: TextStyle, modifier: Modifier = Modifier, enabled: Boolean = true) {
    // The title row with its arrow goes in BasicItem's top slot, and the subtitle fills the
    // weighted middle, limited to 320dp wide. The caller's modifier must therefore allow enough
    // height for both lines.
    BasicItem(
        modifier = modifier.clickable(enabled = enabled, onClick = { onItemClick() }),
        top = {
            BasicItemContent(
                leading = { ItemContentLeadingText(text = title, textStyle = titleStyle) },
                trailing = { ItemContentTrailingAction() },
                content = {},
            )
        },
        content = {
            Text(
                text = subtitle,
                modifier = Modifier
                    .widthIn(min = 0.dp, max = 320.dp)
                    .wrapContentHeight(),
                style = subtitleStyle,
            )
        },
        enabled = enabled,
    )
}

/**
 * 开关项：左侧标题，右侧开关
 */
@Composable
fun ItemSwitch(title: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true) {
    // The row itself is not clickable, so only the switch reports changes. enabled is passed to
    // both BasicItem and the switch, so the switch is disabled when the row is dimmed.
    BasicItem(
        modifier = modifier,
        content = {
            BasicItemContent(
                leading = { ItemContentLeadingText(text = title) },
                trailing = { ItemContentTrailingSwitch(checked = checked, onCheckedChange = onCheckedChange, enabled = enabled) },
                content = {},
            )
        },
        enabled = enabled,
    )
}

/**
 * 开关项（带副标题）：顶部左标题 + 右开关，主内容显示副标题。
 */
@Composable
fun ItemSwitchSubtitle(title: String, subtitle: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit, titleStyle: TextStyle, subtitleStyle: TextStyle, modifier: Modifier = Modifier, enabled: Boolean = true) {
    // Like ItemActionSubtitle, but a switch replaces the arrow and the row gets no click modifier.
    // Toggling happens only through the switch, which also receives enabled.
    BasicItem(
        modifier = modifier,
        top = {
            BasicItemContent(
                leading = { ItemContentLeadingText(text = title, textStyle = titleStyle) },
                trailing = { ItemContentTrailingSwitch(checked = checked, onCheckedChange = onCheckedChange, enabled = enabled) },
                content = {},
            )
        },
        content = {
            Text(
                text = subtitle,
                modifier = Modifier
                    .widthIn(min = 0.dp, max = 320.dp)
                    .wrapContentHeight(),
                style = subtitleStyle,
            )
        },
        enabled = enabled,
    )
}

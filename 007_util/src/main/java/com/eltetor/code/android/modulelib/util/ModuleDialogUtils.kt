/*
 * Builds and shows two kinds of action dialog on a FragmentActivity: a one-button alert, and a
 * list of selectable sheets with an optional trailing action. Both methods take the same path.
 * They pick a window gravity from the style's position, build frame and content attribute sets
 * with colors resolved through ModuleResUtils.parseColor, take a builder from
 * CcDialogUtils.showActionDialog, and add rows with addAction one after another. Each call then
 * ends with show on the activity's supportFragmentManager. No state is kept between calls, and
 * every call creates a new dialog.
 */
package com.eltetor.code.android.modulelib.util

import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import com.eltetor.code.android.widget.common.dialog.CcAbsDialogAttributeSet
import com.eltetor.code.android.widget.common.dialog.CcActionDialogAction
import com.eltetor.code.android.widget.common.dialog.CcActionDialogActionAttributeSet
import com.eltetor.code.android.widget.common.dialog.CcActionDialogActionButtonAttributeSet
import com.eltetor.code.android.widget.common.dialog.CcActionDialogActionTextAttributeSet
import com.eltetor.code.android.widget.common.dialog.CcActionDialogAttributeSet
import com.eltetor.code.android.widget.common.util.CcDialogUtils

/**
 * [ModuleDialogUtils] 弹框相关工具类
 */

object ModuleDialogUtils {

    // 提示弹框，仅提供确认按钮
    fun alertDialog(
            activity: FragmentActivity,
            style: ModuleAlertDialogStyle,
            title: String?,
            message: String?,
            sureText: String?,
            showDivider: Boolean = true,
            sureClick: () -> Unit = {}
    ) {
        // 对弹框展示位置进行处理，保证在指定范围内
        val gravity by lazy {
            // A null position defaults to 2, which gives Gravity.BOTTOM. Any value outside 0..2 is
            // clamped to 1, so 5 and -1 both give Gravity.CENTER, not TOP or BOTTOM.
            var positionIndex = style.position ?: 2
            if (positionIndex < 0 || positionIndex > 2) {
                positionIndex = 1
            }
            // After clamping, positionIndex can only be 0, 1 or 2, so the else branch handles only
            // 2.
            when (positionIndex) {
                1 -> Gravity.CENTER  //CENTER
                0 -> Gravity.TOP //TOP
                else -> Gravity.BOTTOM //BOTTOM
            }
        }
        // 配置框的属性
        val attributeSet = CcAbsDialogAttributeSet(
                windowGravity = gravity
        )
        // 配置框内容的属性
        val actionDialogAttributeSet = CcActionDialogAttributeSet(
                radius = 16f,
                paddingTop = 16f,
                paddingRight = 16f,
                backgroundColor = ModuleResUtils.parseColor(activity, style.backgroundColor),
                paddingLeft = 12f
        )
        // 初始化 dialog
        val actionDialog = CcDialogUtils.showActionDialog()
                .attributeSet(attributeSet)
                .attributeSet(actionDialogAttributeSet)
        // 标题
        actionDialog.addAction(CcActionDialogAction(
                CcActionDialogActionTextAttributeSet(
                        text = title ?: "",
                        textSize = 16f,
                        textColor = ModuleResUtils.parseColor(activity, style.titleColor),
                        singleLine = true,
                        showClickEffect = false
                ).apply {
                    // The title row is always added; a null title gives an empty text row. Margins
                    // are set after construction through apply.
                    topMargin = 24f
                    bottomMargin = 0f
                }
        ))
        // 文本内容
        if (!message.isNullOrEmpty()) {
            // Skipped for both null and empty messages, so the dialog can have just the title, an
            // optional divider and the button.
            actionDialog.addAction(CcActionDialogAction(
                    CcActionDialogActionTextAttributeSet(
                            text = message,
                            textSize = 14f,
                            textColor = ModuleResUtils.parseColor(activity, style.messageColor),
                            singleLine = false,
                            showClickEffect = false
                    ).apply {
                        topMargin = 16f
                        bottomMargin = 0f
                    }
            ))
        }
        // 分割线
        if (showDivider) {
            // The 0.5-high divider has zero side margins and paddings, unlike the button below,
            // which keeps 16-unit side margins.
            actionDialog.addAction(CcActionDialogAction(
                    CcActionDialogActionAttributeSet(
                            height = 0.5f,
                            backgroundColor = ModuleResUtils.parseColor(activity, style.dividerColor)
                    ).apply {
                        topMargin = 16f
                        leftMargin = 0f
                        rightMargin = 0f
                        bottomMargin = 0f
                        leftPadding = 0f
                        rightPadding = 0f
                    }
            ))
        }
        // 确定按钮
        actionDialog.addAction(CcActionDialogAction(CcActionDialogActionButtonAttributeSet(
                showClickEffect = true
        ).apply {
            // A null sureText gives an empty label, and enable is always true here.
            height = 48f
            topMargin = 0f
            bottomMargin = 0f
            leftMargin = 16f
            rightMargin = 16f
            text = sureText ?: ""
            textSize = 14f
            textColor = ModuleResUtils.parseColor(activity, style.sureTextColor)
            singleLine = true
            fakeBoldText = false
            enable = true
        }, {
            // The wrapper runs sureClick and then returns true regardless, so callers of
            // alertDialog cannot change the Boolean this callback reports.
            sureClick()
            true
        }))
        // 使用 activity 的 FragmentManager
        val fm = activity.supportFragmentManager
        // show is called only after all rows have been added to the builder.
        actionDialog.show(fm)
    }

    /**
     * Adds an optional title row with a divider, then one clickable row and one divider for each
     * sheet, then, if action is non-empty, a 6-high band and an action row. Callback Booleans are
     * passed through unchanged. index is the zero-based position in sheets, so with sheets = ["A",
     * "B"] a tap on B calls sheetsItemClick(1, "B").
     */
    fun sheetsDialog(
            activity: FragmentActivity,
            style: ModuleSheetsDialogStyle,
            title: String? = "",
            action: String? = "",
            actionClick: () -> Boolean = { true },
            sheets: List<String>,
            sheetsItemClick: (Int, String) -> Boolean = { _: Int, _: String -> true }
    ) {
        // 对弹框展示位置进行处理，保证在指定范围内
        val gravity by lazy {
            // Same clamping as in alertDialog: null gives bottom, and out-of-range values give
            // center.
            var positionIndex = style.position ?: 2
            if (positionIndex < 0 || positionIndex > 2) {
                positionIndex = 1
            }
            when (positionIndex) {
                1 -> Gravity.CENTER  //CENTER
                0 -> Gravity.TOP //TOP
                else -> Gravity.BOTTOM //BOTTOM
            }
        }
        val attributeSet = CcAbsDialogAttributeSet(
                windowGravity = gravity
        )
        val actionDialogAttributeSet = CcActionDialogAttributeSet(
                radius = 16f,
                paddingTop = 16f,
                paddingRight = 16f,
                backgroundColor = ModuleResUtils.parseColor(activity, style.backgroundColor),
                paddingLeft = 12f
        )

        val actionDialog = CcDialogUtils.showActionDialog()
                .attributeSet(attributeSet)
                .attributeSet(actionDialogAttributeSet)
        // The default title is empty, so the title row and its divider appear only when a
        // non-empty title is passed; null is treated the same way.
        if (!title.isNullOrEmpty()) {
            actionDialog.addAction(CcActionDialogAction(
                    CcActionDialogActionTextAttributeSet(
                            text = title,
                            textSize = 14f,
                            textColor = com.eltetor.code.android.widget.common.R.color.app_color_60_FFFFFF,
                            singleLine = true,
                            showClickEffect = false
                    ).apply {
                        height = 48f
                        topMargin = 0f
                        bottomMargin = 0f
                    }
            ))
            actionDialog.addAction(CcActionDialogAction(
                    CcActionDialogActionAttributeSet(
                            height = 0.5f,
                            leftMargin = 0f,
                            topMargin = 0f,
                            rightMargin = 0f,
                            bottomMargin = 0f,
                            backgroundColor = ModuleResUtils.parseColor(activity, style.dividerColor)
                    )
            ))
        }
        // The lambda's title shadows the method parameter and holds the sheet text. A divider
        // follows every entry, including the last, and an empty sheets list adds no rows in this
        // loop.
        sheets.forEachIndexed { index, title ->
            actionDialog.addAction(CcActionDialogAction(
                    CcActionDialogActionTextAttributeSet(
                            text = title,
                            textSize = 16f,
                            textColor = ModuleResUtils.parseColor(activity, style.itemTitleColor),
                            singleLine = true,
                            showClickEffect = true
                    ).apply {
                        height = 48f
                        topMargin = 0f
                        bottomMargin = 0f
                    }, {
                // Captures this iteration's index and text, and returns sheetsItemClick's own
                // Boolean.
                sheetsItemClick(index, title)
            }))
            actionDialog.addAction(CcActionDialogAction(
                    CcActionDialogActionAttributeSet(
                            height = 0.5f,
                            leftMargin = 0f,
                            topMargin = 0f,
                            rightMargin = 0f,
                            bottomMargin = 0f,
                            backgroundColor = ModuleResUtils.parseColor(activity, style.dividerColor)
                    )
            ))
        }
        // The 6-high band, drawn in the divider color, sits between the list and the action row.
        // Both are skipped for a null or empty action, which is the default.
        if (!action.isNullOrEmpty()) {
            actionDialog.addAction(CcActionDialogAction(
                    CcActionDialogActionAttributeSet(
                            height = 6f,
                            leftMargin = 0f,
                            topMargin = 0f,
                            rightMargin = 0f,
                            bottomMargin = 0f,
                            backgroundColor = ModuleResUtils.parseColor(activity, style.dividerColor)
                    )
            ))
            actionDialog.addAction(CcActionDialogAction(
                    CcActionDialogActionTextAttributeSet(
                            text = action,
                            textSize = 16f,
                            textColor = ModuleResUtils.parseColor(activity, style.itemTitleColor),
                            singleLine = true,
                            showClickEffect = false
                    ).apply {
                        height = 48f
                        topMargin = 0f
                        bottomMargin = 0f
                    }, {
                // Returns actionClick's result directly; the default returns true.
                actionClick()
            }))
        }

        val fm = activity.supportFragmentManager
        // As in alertDialog, the dialog is shown on the activity's supportFragmentManager once all
        // rows are in place.
        actionDialog.show(fm)
    }
}

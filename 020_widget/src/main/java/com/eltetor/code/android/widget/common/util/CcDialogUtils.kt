/*
 * Builds ready-made dialogs in two ways. Most helpers start from a fresh CcActionDialog and give
 * it one shared attribute set with 16F left, right and bottom content margins. They then append
 * CcActionDialogAction rows, and the order of the addAction calls is the top-to-bottom order of
 * the rows: a title, then an optional message, edit field or list, then the buttons. The three
 * simple helpers instead create CcAlertDialog, CcConfirmDialog or CcBottomInputDialog, pass their
 * strings through the fragment arguments Bundle under fixed keys, and attach click callbacks
 * through chained calls. Every helper returns the configured dialog instance to its caller.
 */
package com.eltetor.code.android.widget.common.util

import android.os.Bundle

import com.eltetor.code.android.widget.util.ViewGroupUtils.matchParent
import com.eltetor.code.android.widget.R
import com.eltetor.code.android.widget.common.dialog.CcAbsDialog
import com.eltetor.code.android.widget.common.dialog.CcActionDialog
import com.eltetor.code.android.widget.common.dialog.CcActionDialogAction
import com.eltetor.code.android.widget.common.dialog.CcActionDialogActionButtonAttributeSet
import com.eltetor.code.android.widget.common.dialog.CcActionDialogActionContentAttributeSet
import com.eltetor.code.android.widget.common.dialog.CcActionDialogActionEditAttributeSet
import com.eltetor.code.android.widget.common.dialog.CcActionDialogActionListAttributeSet
import com.eltetor.code.android.widget.common.dialog.CcActionDialogActionTextAttributeSet
import com.eltetor.code.android.widget.common.dialog.CcActionDialogAttributeSet
import com.eltetor.code.android.widget.common.dialog.CcActionDialogListItem
import com.eltetor.code.android.widget.common.dialog.CcAlertDialog
import com.eltetor.code.android.widget.common.dialog.CcBottomInputDialog
import com.eltetor.code.android.widget.common.dialog.CcConfirmDialog
import com.eltetor.code.android.widget.common.list.CcRecyclerAdapter
import com.eltetor.code.android.widget.common.list.CcViewHolder

/**
 * Holds no fields, so nothing is shared between dialogs; each helper gets a new CcActionDialog
 * from showActionDialog() or constructs a new dialog directly.
 */
object CcDialogUtils {
    /**
     * 配置对话框
     * @return 对话框
     */
    fun showActionDialog() = CcActionDialog()

    /**
     *
     * 提示框，仅确定按钮
     *
     * @param title String? 标题
     * @param message String? 提示内容
     * @param sureText String? 确定文字
     * @param sureClick Function0<Unit> 确定点击
     * @return CcAbsDialog 对话框
     */
    fun showAlertActionDialog(
        title: String?,
        message: String?,
        sureText: String?,
        sureClick: () -> Unit = {}
    ): CcAbsDialog = showActionDialog().attributeSet(CcActionDialogAttributeSet(contentLeftMargin = 16F, contentRightMargin = 16F, contentBottomMargin = 16F)).apply {
        // The title row is always added, even for a null title, which falls back to an empty
        // string and still takes its 24F top margin; showSheetsDialog instead skips an empty
        // title.
        addAction(CcActionDialogAction(CcActionDialogActionTextAttributeSet(title ?: "", textSize = 16F, fakeBoldText = true).apply { topMargin = 24F; bottomMargin = 0F }))
        // The message row is added only when message is neither null nor empty; otherwise the
        // button's 16F top margin sits directly under the title.
        if (!message.isNullOrEmpty()) addAction(CcActionDialogAction(CcActionDialogActionTextAttributeSet(message, textSize = 14F, textColor = R.color.app_color_60_FFFFFF, fakeBoldText = false).apply { topMargin = 16F; bottomMargin = 0F }))
        // A single full-width button whose click runs sureClick and then returns true, the same
        // return value used by every fixed button in these helpers.
        addAction(CcActionDialogAction(CcActionDialogActionButtonAttributeSet().apply {
            height = 40F
            leftMargin = 24F
            topMargin = 16F
            rightMargin = 24F
            bottomMargin = 24F
            text = sureText ?: ""
            textSize = 14F
            textColor = R.color.selector_color_ffffff_alpha30p_ffffff
            singleLine = true
            fakeBoldText = false
            enable = true
            background = R.drawable.selector_round_32_color_ff4700_alpha60p_47474d
        }) { sureClick(); true })
    }

    /**
     *
     * 确认框，取消与确定按钮
     *
     * @param title String? 标题
     * @param message String? 提示内容
     * @param cancelText String? 取消文字
     * @param sureText String? 确定文字
     * @param cancelClick Function0<Unit> 取消点击
     * @param sureClick Function0<Unit> 确定点击
     * @return CcAbsDialog 对话框
     */
    fun showConfirmActionDialog(
        title: String?,
        message: String?,
        cancelText: String?,
        sureText: String?,
        cancelClick: () -> Unit = {},
        sureClick: () -> Unit = {}
    ): CcAbsDialog = showActionDialog().attributeSet(CcActionDialogAttributeSet(contentLeftMargin = 16F, contentRightMargin = 16F, contentBottomMargin = 16F)).apply {
        addAction(CcActionDialogAction(CcActionDialogActionTextAttributeSet(title ?: "", textSize = 16F, fakeBoldText = true).apply { topMargin = 24F; bottomMargin = 0F }))
        if (!message.isNullOrEmpty()) addAction(CcActionDialogAction(CcActionDialogActionTextAttributeSet(message, textSize = 14F, textColor = R.color.app_color_60_FFFFFF, fakeBoldText = false).apply { topMargin = 16F; bottomMargin = 0F }))
        // The button row is one content action that wraps two button actions side by side; it is
        // needed so that both buttons can share a single 40F-high row.
        addAction(CcActionDialogAction(CcActionDialogActionContentAttributeSet(mutableListOf<CcActionDialogAction>().apply {
            // The cancel button is added first, so it sits on the start side. Width 0F together
            // with layoutWeight 1F on both buttons splits the row evenly, and the 8F right margin
            // here plus the 8F left margin on the other button leave a 16F gap between them.
            add(CcActionDialogAction(CcActionDialogActionButtonAttributeSet().apply {
                width = 0F
                height = matchParent()
                leftMargin = 0F
                topMargin = 0F
                rightMargin = 8F
                bottomMargin = 0F
                layoutWeight = 1F
                text = cancelText ?: ""
                textSize = 14F
                textColor = R.color.app_color_FF_FFFFFF
                singleLine = true
                fakeBoldText = false
                enable = true
                background = R.drawable.shape_round_32_rectangle_stroke_alpha_20_ff
            }) { cancelClick(); true })
            // The confirm button mirrors the cancel button but uses the selector text color and
            // selector background shared with the single-button alert.
            add(CcActionDialogAction(CcActionDialogActionButtonAttributeSet().apply {
                width = 0F
                height = matchParent()
                leftMargin = 8F
                topMargin = 0F
                rightMargin = 0F
                bottomMargin = 0F
                layoutWeight = 1F
                text = sureText ?: ""
                textSize = 14F
                textColor = R.color.selector_color_ffffff_alpha30p_ffffff
                singleLine = true
                fakeBoldText = false
                enable = true
                background = R.drawable.selector_round_32_color_ff4700_alpha60p_47474d
            }) { sureClick(); true })
        }).apply {
            // These values apply to the wrapping row, not to the buttons: the buttons' matchParent
            // height fills this 40F. Zero horizontal padding lets the weighted buttons span the
            // whole width between the 24F margins.
            height = 40F
            leftMargin = 24F
            topMargin = 16F
            rightMargin = 24F
            bottomMargin = 24F
            leftPadding = 0F
            rightPadding = 0F
        }))
    }

    /**
     *
     * 输入框，取消与确定按钮
     *
     * @param title String? 标题
     * @param cancelText String? 取消文字
     * @param sureText String? 确定文字
     * @param cancelClick Function0<Unit> 取消点击
     * @param sureClick Function0<Unit> 确定点击
     * @return CcAbsDialog 对话框
     */
    fun showEditActionDialog(
        title: String?,
        input: String = "",
        inputHint: String = "",
        inputSubtitle: String = "",
        showValidator: Boolean = false,
        validatorEmpty: String = "",
        validatorError: String = "",
        cancelText: String?,
        sureText: String?,
        cancelClick: () -> Unit = {},
        sureClick: () -> Unit = {}
    ): CcAbsDialog = showActionDialog().attributeSet(CcActionDialogAttributeSet(contentLeftMargin = 16F, contentRightMargin = 16F, contentBottomMargin = 16F)).apply {
        // The title is always shown here, with an empty string used for a null title, as in the
        // alert and confirm helpers.
        addAction(CcActionDialogAction(CcActionDialogActionTextAttributeSet(title ?: "", textSize = 16F, fakeBoldText = true).apply { topMargin = 24F; bottomMargin = 0F }))
        // The edit row receives the initial text, the hint, the subtitle and the validator
        // settings unchanged. sureClick takes no arguments, so this helper hands none of the
        // edited text to it.
        addAction(CcActionDialogAction(CcActionDialogActionEditAttributeSet(input, inputHint, inputSubtitle, showValidator = showValidator, validatorEmpty = validatorEmpty, validatorError = validatorError).apply { topMargin = 16F; bottomMargin = 0F }))
        // This is the same two-button row as in showConfirmActionDialog: weighted halves with an
        // 8F gap on each side, inside a 40F container with 24F side margins.
        addAction(CcActionDialogAction(CcActionDialogActionContentAttributeSet(mutableListOf<CcActionDialogAction>().apply {
            add(CcActionDialogAction(CcActionDialogActionButtonAttributeSet().apply {
                width = 0F
                height = matchParent()
                leftMargin = 0F
                topMargin = 0F
                rightMargin = 8F
                bottomMargin = 0F
                layoutWeight = 1F
                text = cancelText ?: ""
                textSize = 14F
                textColor = R.color.app_color_FF_FFFFFF
                singleLine = true
                fakeBoldText = false
                enable = true
                background = R.drawable.shape_round_32_rectangle_stroke_alpha_20_ff
            }) { cancelClick(); true })
            add(CcActionDialogAction(CcActionDialogActionButtonAttributeSet().apply {
                width = 0F
                height = matchParent()
                leftMargin = 8F
                topMargin = 0F
                rightMargin = 0F
                bottomMargin = 0F
                layoutWeight = 1F
                text = sureText ?: ""
                textSize = 14F
                textColor = R.color.selector_color_ffffff_alpha30p_ffffff
                singleLine = true
                fakeBoldText = false
                enable = true
                background = R.drawable.selector_round_32_color_ff4700_alpha60p_47474d
            }) { sureClick(); true })
        }).apply {
            height = 40F
            leftMargin = 24F
            topMargin = 16F
            rightMargin = 24F
            bottomMargin = 24F
            leftPadding = 0F
            rightPadding = 0F
        }))
    }

    /**
     *
     * 列表框，取消按钮
     *
     * @param title String? 标题
     * @param maxHeight Int 列表最大高度，默认0
     * @param dataList List<CcActionDialogListItem> 列表数据
     * @param cancelText String? 取消文字
     * @param cancelClick Function0<Unit> 取消点击
     * @param itemLongClick Function3<CcRecyclerAdapter<CcActionDialogListItem>, CcViewHolder<*>, CcActionDialogListItem, Boolean> 列表长按
     * @param itemClick Function3<CcRecyclerAdapter<CcActionDialogListItem>, CcViewHolder<*>, CcActionDialogListItem, Unit> 列表点击
     * @return CcActionDialog 对话框
     */
    fun showListActionDialog(
        title: String?,
        cancelText: String?,
        cancelClick: () -> Unit = {},
        dataList: List<CcActionDialogListItem>,
        maxHeight: Int = 0,
        itemLongClick: (CcRecyclerAdapter<CcActionDialogListItem>, CcViewHolder<*>, CcActionDialogListItem) -> Boolean = { _, _, _ -> false },
        itemClick: (CcRecyclerAdapter<CcActionDialogListItem>, CcViewHolder<*>, CcActionDialogListItem) -> Unit = { _, _, _ -> }
    ): CcActionDialog = showActionDialog().attributeSet(CcActionDialogAttributeSet(contentLeftMargin = 16F, contentRightMargin = 16F, contentBottomMargin = 16F)).apply {
        // The title row is always added, with an empty string used for a null title.
        addAction(CcActionDialogAction(CcActionDialogActionTextAttributeSet(title ?: "", textSize = 16F, fakeBoldText = true).apply { topMargin = 24F; bottomMargin = 0F }))
        // dataList, maxHeight and both item callbacks are forwarded unchanged to the list row.
        // With the defaults, maxHeight is 0, a long press returns false and a tap does nothing.
        addAction(CcActionDialogAction(CcActionDialogActionListAttributeSet(dataList, maxHeight, itemLongClick, itemClick).apply { topMargin = 16F; bottomMargin = 0F }))
        // The single cancel button dismisses the dialog (its click returns true), like every
        // button in these helpers, and it runs cancelClick on click.
        addAction(CcActionDialogAction(CcActionDialogActionButtonAttributeSet().apply {
            height = 40F
            leftMargin = 24F
            topMargin = 16F
            rightMargin = 24F
            bottomMargin = 24F
            text = cancelText ?: ""
            textSize = 14F
            textColor = R.color.app_color_FF_FFFFFF
            singleLine = true
            fakeBoldText = false
            enable = true
            background = R.drawable.shape_round_32_rectangle_stroke_alpha_20_ff
        }) { cancelClick(); true })
    }

    /**
     * 选项框：标题、选项列表与取消按钮
     *
     * @param title String? 标题，为空时不显示
     * @param cancelText String? 取消文字
     * @param cancelClick (() -> Unit)? 取消点击
     * @param sheets List<String> 选项
     * @param sheetsItemClick (Int, String) -> Boolean 选项点击（位置、文字），返回true关闭对话框
     * @return CcActionDialog 对话框
     */
    fun showSheetsDialog(
        title: String?,
        cancelText: String?,
        cancelClick: (() -> Unit)?,
        sheets: List<String>,
        sheetsItemClick: (Int, String) -> Boolean
    ): CcActionDialog = showActionDialog().attributeSet(CcActionDialogAttributeSet(contentLeftMargin = 16F, contentRightMargin = 16F, contentBottomMargin = 16F)).apply {
        // The title appears only when it is non-empty. It uses the dimmer 14F style and the same
        // fixed 48F row height as the options, with no vertical margins, so the rows stack flush.
        if (!title.isNullOrEmpty()) addAction(CcActionDialogAction(CcActionDialogActionTextAttributeSet(title, textSize = 14F, textColor = R.color.app_color_60_FFFFFF, singleLine = true).apply { height = 48F; topMargin = 0F; bottomMargin = 0F }))
        // One text row is added per entry, in list order, so the index passed back equals the
        // position in sheets. The click result is whatever sheetsItemClick returns, so the caller
        // decides, per tap, what the action returns. With an empty sheets list, only the title and
        // the cancel button remain.
        sheets.forEachIndexed { index, sheet ->
            addAction(CcActionDialogAction(CcActionDialogActionTextAttributeSet(sheet, textSize = 16F, singleLine = true, showClickEffect = true).apply { height = 48F; topMargin = 0F; bottomMargin = 0F }) { sheetsItemClick(index, sheet) })
        }
        // This cancel button sets fewer attributes than the others: there is no textColor,
        // singleLine, fakeBoldText or enable, so those keep the attribute set's defaults. Its top
        // margin is 8F rather than 16F. cancelClick is nullable and is invoked with ?., so a null
        // callback is skipped and the click still returns true.
        addAction(CcActionDialogAction(CcActionDialogActionButtonAttributeSet().apply {
            height = 40F
            leftMargin = 24F
            topMargin = 8F
            rightMargin = 24F
            bottomMargin = 24F
            text = cancelText ?: ""
            textSize = 14F
            background = R.drawable.shape_round_32_rectangle_stroke_alpha_20_ff
        }) { cancelClick?.invoke(); true })
    }

    /**
     * 温馨提示对话框
     * @param title 标题
     * @param message 内容
     * @param sureText 确定文字
     * @param sureClick 点击确定
     */
    fun showAlertSimpleDialog(
        title: String?,
        message: String?,
        sureText: String?,
        sureClick: (() -> Unit),
    ): CcAbsDialog = CcAlertDialog().apply {
        // The arguments are written before sureClick is chained on. The key strings are the only
        // link to CcAlertDialog's arguments, so they must stay in step with the keys that dialog
        // reads. Null title, message or sure text values are stored as null entries.
        arguments = Bundle().apply {
            putString("Title", title)
            putString("Message", message)
            putString("SureText", sureText)
        }
    }.sureClick(sureClick)

    /**
     * 确认对话框
     * @param title 标题
     * @param message 内容
     * @param cancelText 取消按钮文字
     * @param sureText 确定按钮文字
     * @param cancelClick 点击取消
     * @param sureClick 点击确定
     */
    fun showConfirmSimpleDialog(
        title: String?,
        message: String?,
        cancelText: String?,
        sureText: String?,
        cancelClick: (() -> Unit) = {},
        sureClick: (() -> Unit),
    ): CcAbsDialog = CcConfirmDialog().apply {
        // This uses the same keys as the alert dialog plus "CancelText". After apply, cancelClick
        // is chained and then sureClick, and the helper returns whatever that last call yields,
        // typed as CcAbsDialog.
        arguments = Bundle().apply {
            putString("Title", title)
            putString("Message", message)
            putString("SureText", sureText)
            putString("CancelText", cancelText)
        }
    }.cancelClick(cancelClick).sureClick(sureClick)

    /**
     * 输入对话框
     * @param title 标题
     * @param cancelText 取消按钮文字
     * @param sureText 确定按钮文字
     * @param input 输入值
     * @param inputHint 输入提示
     * @param inputSubtitle 输入单位
     */
    fun showInputDialog(
        title: String,
        cancelText: String,
        sureText: String,
        input: String = "",
        inputHint: String = "",
        inputSubtitle: String = "",
    ) = CcBottomInputDialog().apply {
        // inputSubtitle is stored under the "InputUnit" key. No click callbacks are attached, and
        // the return type is inferred as CcBottomInputDialog rather than widened to CcAbsDialog.
        arguments = Bundle().apply {
            putString("Title", title)
            putString("SureText", sureText)
            putString("CancelText", cancelText)
            putString("InputText", input)
            putString("InputHint", inputHint)
            putString("InputUnit", inputSubtitle)
        }
    }
}

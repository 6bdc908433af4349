/*
 * Builds and shows a one-button confirm dialog through the CcDialogUtils action-dialog builder.
 * Colors come from ScanCodeConfig.dialogStyleConfig and are parsed with compatParseColor. The
 * dialog is placed one third of the system screen height from the top, so a 2400-pixel-high screen
 * gives a top of 800. Actions are added top to bottom: title, optional message, divider, then the
 * confirm button, and the built dialog is shown on the activity's support fragment manager.
 */
package qualabex.dialog

import android.content.res.Resources
import androidx.fragment.app.FragmentActivity
import com.eltetor.code.android.scancode.ScanCodeConfig
import com.eltetor.code.android.widget.common.dialog.CcAbsDialogAttributeSet
import com.eltetor.code.android.widget.common.dialog.CcActionDialogAction
import com.eltetor.code.android.widget.common.dialog.CcActionDialogActionAttributeSet
import com.eltetor.code.android.widget.common.dialog.CcActionDialogActionButtonAttributeSet
import com.eltetor.code.android.widget.common.dialog.CcActionDialogActionTextAttributeSet
import com.eltetor.code.android.widget.common.dialog.CcActionDialogAttributeSet
import com.eltetor.code.android.widget.common.util.CcDialogUtils
import com.eltetor.code.android.widget.util.compatParseColor

/**
 * @dec ConfirmDialog
 */
object ConfirmDialogs {

    /**
     * Refers to the ScanCodeConfig singleton; dialogStyleConfig is read on every call, so each
     * dialog takes the colors current when it is built.
     */
    private val scanCodeConfig = ScanCodeConfig

    /**
     * 显示确认对话框。
     *
     * @param activity 用于显示对话框的Activity。
     * @param title 对话框标题。
     * @param message 对话框消息。
     * @param sureText “确定”按钮文本。
     * @param sureClick “确定”按钮点击监听器。
     */
    fun showConfirmDialog(
        activity: FragmentActivity,
        title: String?,
        message: String?,
        sureText: String?,
        sureClick: () -> Unit
    ) {
        // 获取对话框的顶部边距。
        val dialogTopMargin by lazy { Resources.getSystem().displayMetrics.heightPixels / 3 }

        // 构建并显示对话框
        CcDialogUtils.showActionDialog().attributeSet(
            CcAbsDialogAttributeSet(
                top = dialogTopMargin
            )
        )
            .attributeSet(
                CcActionDialogAttributeSet(
                    contentRightMargin = 16F,
                    contentLeftMargin = 16F,
                    contentBottomMargin = 16F,
                    radius = 12F,
                    backgroundColor = scanCodeConfig.dialogStyleConfig
                        .alertDlgBackgroundColor
                        .compatParseColor()
                )
            )
            .addAction(
                CcActionDialogAction(
                    CcActionDialogActionTextAttributeSet(
                        text = title ?: "",
                        textSize = 16F,
                        textColor = scanCodeConfig.dialogStyleConfig
                            .alertDlgTitleColor
                            .compatParseColor(),
                        singleLine = true,
                        fakeBoldText = false,

                        ).apply {
                        // The title sits 24 from the top with no bottom gap; a null title still
                        // adds a row, as empty single-line text.
                        topMargin = 24F
                        bottomMargin = 0F
                    })
            )
            .apply {
                // Unlike the title, a null or empty message adds no row, so the divider then
                // follows the title directly.
                if (!message.isNullOrEmpty()) {
                    addAction(
                        CcActionDialogAction(
                            CcActionDialogActionTextAttributeSet(
                                text = message,
                                textSize = 14F,
                                textColor = scanCodeConfig.dialogStyleConfig
                                    .alertDlgMessageColor
                                    .compatParseColor(),
                                singleLine = false,
                                fakeBoldText = false
                            ).apply {
                                // The message may wrap over several lines and sits 16 below the
                                // title.
                                topMargin = 16F
                                bottomMargin = 0F
                            }
                        )
                    )
                }
            }
            .addAction(
                CcActionDialogAction(
                    CcActionDialogActionAttributeSet(
                        height = 0.5F,
                        backgroundColor = scanCodeConfig.dialogStyleConfig
                            .alertDlgDividerColor
                            .compatParseColor()
                    ).apply {
                        // A 0.5-high divider 16 below the last text row; zero side margins and
                        // padding let it run the full width the dialog gives its actions.
                        topMargin = 16F
                        leftMargin = 0F
                        rightMargin = 0F
                        bottomMargin = 0F
                        leftPadding = 0F
                        rightPadding = 0F
                    })
            )
            .addAction(
                CcActionDialogAction(
                    CcActionDialogActionButtonAttributeSet(false, true).apply {
                        // A 48-high button inset 16 on each side, with no gap above it, directly
                        // under the divider; a null sureText gives a blank label.
                        height = 48F
                        leftMargin = 16F
                        topMargin = 0F
                        rightMargin = 16F
                        bottomMargin = 0F
                        text = sureText ?: ""
                        textSize = 14F
                        textColor = scanCodeConfig.dialogStyleConfig
                            .alertDlgSureTextColor
                            .compatParseColor()
                        singleLine = true
                        fakeBoldText = false
                        enable = true
                    },
                    ClickActionListener {
                        // No cancel button is added, so sureClick is the only caller-supplied
                        // callback this dialog can run.
                        sureClick()
                    })
            )
            .show(activity.supportFragmentManager)
    }
}

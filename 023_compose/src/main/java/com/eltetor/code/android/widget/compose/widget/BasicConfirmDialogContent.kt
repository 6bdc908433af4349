/*
 * Renders confirm-dialog content as a horizontally centered column: title, optional message, then
 * a button row. The buttons lambda gets the row scope plus the stored positive and negative
 * handlers, so the caller's button slot decides which button fires which handler.
 */
package com.eltetor.code.android.widget.compose.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * 通用确认对话框内容：标题、可选消息与底部按钮区域
 */
class BasicConfirmDialogContent  (
    private val title:@Composable () -> Unit,
    private val message :(@Composable () ->Unit)?,
    private val buttonsModifier: Modifier,
    private val buttons: @Composable (RowScope.(
        () -> Unit, // onPositiveClick
        () -> Unit  // onNegativeClick
    ) -> Unit),
    private val onPositiveClick: ()-> Unit,
    private val onNegativeClick: () ->Unit,
) {

    @Composable
    fun invoke(){
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            title()
            // A null message skips this slot, leaving the buttons directly under the title.
            message?.invoke()
            //按钮区域
            Row(
                modifier =buttonsModifier ,
                horizontalArrangement = Arrangement.Start, // 默认左对齐
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The row is passed as receiver, so buttons can use RowScope modifiers.
                buttons.invoke(this,onPositiveClick,onNegativeClick)
            }
        }
    }
}

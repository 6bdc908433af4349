/*
 * Shows a sheets dialog for choosing an album or camera portrait source, styled from the
 * activity's theme data, and routes item clicks to PortraitImageSourceHandler with the caller's
 * path callback.
 */
package com.eltetor.code.android.mediaselector

import androidx.fragment.app.FragmentActivity
import com.eltetor.code.android.modulelib.util.ModuleDialogUtils
import com.eltetor.code.android.modulelib.util.ModuleSheetsDialogStyle

/**
 * 表单页面操作
 * Sheet Page Action
 * @property activity FragmentActivity
 * @property callback [@kotlin.ParameterName] Function1<[@kotlin.ParameterName] String, Unit>
 */
internal class PersonalPortraitSheetAction(private val activity: FragmentActivity, private val callback: (path: String?) -> Unit) :
    () -> Unit {

    /**
     * Theme data is looked up again for each value; a null dialogStyle makes all three colors
     * null, while null titles become empty strings.
     */
    override fun invoke() {
        // Entries are listed album first, then camera; the cancel title is passed separately as
        // the action text.
        ModuleDialogUtils.sheetsDialog(
            activity,
            ModuleSheetsDialogStyle(
                2,
                MediaSelectorConfig.getThemeData(activity).dialogStyle?.listDlgBackgroundColor,
                MediaSelectorConfig.getThemeData(activity).dialogStyle?.listDlgDividerColor,
                MediaSelectorConfig.getThemeData(activity).dialogStyle?.listDlgItemTitleColor
            ),
            action = MediaSelectorConfig.getThemeData(activity).personalPortraitPageStyle?.listDlgCancelItemTitle
                ?: "",
            sheets = listOf(
                MediaSelectorConfig.getThemeData(activity).personalPortraitPageStyle?.listDlgAlbumItemTitle ?: "",
                MediaSelectorConfig.getThemeData(activity).personalPortraitPageStyle?.listDlgCameraItemTitle ?: "",
            ),
            sheetsItemClick = PortraitImageSourceHandler(activity, callback)
        )
    }
}

/*
 * Handles a picked image Uri. For a non-null Uri it asks for storage read/write permission, using
 * dialog texts from the theme's permission style. As the granted action it passes a crop launch
 * built on the Uri's string form, with the caller's callback wrapped in ImagePathCallback.
 */
package com.eltetor.code.android.mediaselector

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import dalnelio.capture.CropLaunchAction
import com.eltetor.code.android.modulelib.util.PermissionAdaptUtils

class UriSelectionHandler(
    private val activity: FragmentActivity,
    private val callback: ((String?) -> Unit)
) : (Uri?) -> Unit {

    override fun invoke(uri: Uri?) {
        // A null Uri is dropped here. No permission request is made and the callback is never
        // called, so a caller waiting on a result gets none.
        if (uri != null) {
            // Arguments are positional, so their order must match PermissionAdaptStyle's
            // parameters. If the theme has no permission style, every argument is null.
            PermissionAdaptUtils.requestReadWritePermission(activity, com.eltetor.code.android.modulelib.util.PermissionAdaptStyle(MediaSelectorConfig.getThemeData(activity).permissionAdaptStyle?.dialogPosition,
                MediaSelectorConfig.getThemeData(activity).permissionAdaptStyle?.storageRequestTitle,
                MediaSelectorConfig.getThemeData(activity).permissionAdaptStyle?.storageRequestMessage,
                MediaSelectorConfig.getThemeData(activity).permissionAdaptStyle?.storageRequestSureText,
                MediaSelectorConfig.getThemeData(activity).permissionAdaptStyle?.storageExplainTitle,
                MediaSelectorConfig.getThemeData(activity).permissionAdaptStyle?.storageExplainCancelText,
                MediaSelectorConfig.getThemeData(activity).permissionAdaptStyle?.storageExplainSureText,
                MediaSelectorConfig.getThemeData(activity).permissionAdaptStyle?.settingsTitle,
                MediaSelectorConfig.getThemeData(activity).permissionAdaptStyle?.storageSettingsMessage,
                MediaSelectorConfig.getThemeData(activity).permissionAdaptStyle?.settingsCancelText,
                MediaSelectorConfig.getThemeData(activity).permissionAdaptStyle?.settingsSureText), granted =
                CropLaunchAction(activity, uri.toString(), ImagePathCallback(callback)))
        }
    }

}

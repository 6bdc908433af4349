/*
 * Runs runtime permission requests as a staged dialog flow. Each public request method picks a
 * permission array and hands it to process. Process calls granted at once when the permissions are
 * already held; otherwise it shows an explanation alert and then requests them. The fourth
 * PermissionUtils.requestAction callback leads to rationaleAction, which asks once more, and the
 * same result there leads to deniedAction, which offers the app detail settings page. The denied
 * and granted callbacks pass unchanged through every stage, and each dialog is shown on
 * supportFragmentManager at the gravity parseGravity returns. requestGpsService instead checks
 * location providers.
 */
package com.eltetor.code.android.modulelib.util

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import com.eltetor.code.android.tool.permission.PermissionUtils
import com.eltetor.code.android.widget.common.dialog.CcAbsDialogAttributeSet
import com.eltetor.code.android.widget.common.util.CcDialogUtils

@SuppressLint("ObsoleteSdkInt")
object PermissionAdaptUtils {

    fun requestCameraPermission(
        context: FragmentActivity,
        style: PermissionAdaptStyle,
        denied: () -> Unit = {},
        granted: () -> Unit
    ) {
        // When lt23() is true, granted runs at once with no check or dialog; the camera, storage
        // and location requests share this early exit.
        if (SdkVersionUtils.lt23()) {
            granted()
            return
        }
        val ss = arrayOf(Manifest.permission.CAMERA)
        process(context, style, ss, denied, granted)
    }

    @SuppressLint("InlinedApi")
    fun requestReadWritePermission(
        context: FragmentActivity,
        style: PermissionAdaptStyle,
        denied: () -> Unit = {},
        granted: () -> Unit
    ) {
        if (SdkVersionUtils.lt23()) {
            granted()
            return
        }

        val ss = when {
            // When gte33(context) is true the two media read permissions are requested; otherwise
            // the external storage read and write pair is used.
            SdkVersionUtils.gte33(context) -> {
                arrayOf(
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_IMAGES
                )
            }
            else -> {
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
        }

        process(context, style, ss, denied, granted)
    }

    fun requestLocationPermission(
        context: FragmentActivity,
        style: PermissionAdaptStyle,
        denied: () -> Unit = {},
        granted: () -> Unit
    ) {
        if (SdkVersionUtils.lt23()) {
            granted()
            return
        }
        val ss = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )

        process(context, style, ss, denied, granted)
    }

    fun requestGpsService(
        context: FragmentActivity,
        style: PermissionAdaptStyle,
        denied: () -> Unit = {},
        granted: () -> Unit
    ) {
        // Uses lt27() rather than lt23() for the early exit.
        if (SdkVersionUtils.lt27()) {
            granted()
            return
        }
        val locationMgr =
            context.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val isGPS = locationMgr.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val isNet = locationMgr.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        // A dialog appears only when both the GPS and network providers are off; one enabled
        // provider is enough to call granted.
        if (!isGPS && !isNet) {
            CcDialogUtils.showConfirmSimpleDialog(
                style.settingsTitle,
                style.settingsMessage,
                style.settingsCancelText,
                style.settingsSureText,
                { denied() },
                {
                    // The sure action opens a second AlertDialog. Its positive button starts the
                    // system location source settings screen, and its negative button calls
                    // denied; setCancelable(false) stops a back press from dismissing it without
                    // either.
                    val builder = AlertDialog.Builder(context)
                    builder.setPositiveButton("确定") { dialog, which ->
                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        context.startActivity(intent)
                    }
                    builder.setNegativeButton("取消") { dialog, which ->
                        denied()
                    }
                    builder.setCancelable(false)
                    builder.show()
                }
            ).attributeSet(
                CcAbsDialogAttributeSet(windowGravity = parseGravity(style.dlgGravity))
            ).show(context.supportFragmentManager)
        } else {
            granted()
        }
    }

    private fun process(
        context: FragmentActivity,
        style: PermissionAdaptStyle,
        permissions: Array<String>,
        denied: () -> Unit = {},
        granted: () -> Unit
    ) {
        // checkAction reports whether the permissions are held, and a true result skips every
        // dialog.
        PermissionUtils.checkAction(context, permissions) {
            if (it) {
                granted()
                return@checkAction
            }

            CcDialogUtils.showAlertSimpleDialog(
                style.requestTitle,
                style.requestMessage,
                style.requestSureText
            ) {
                // The request waits until the user confirms the explanation alert, which offers
                // only a sure button.
                requestAction(context, style, permissions, denied, granted)
            }.attributeSet(
                CcAbsDialogAttributeSet(windowGravity = parseGravity(style.dlgGravity))
            ).show(context.supportFragmentManager)
        }
    }

    private fun requestAction(
        context: FragmentActivity,
        style: PermissionAdaptStyle,
        permissions: Array<String>,
        denied: () -> Unit = {},
        granted: () -> Unit
    ) {
        ListenActivityProviders.listenActivityPermissionAsync(context) {
            // A failed Result from the listener ends the flow through denied; on success,
            // getOrNull is asserted non-null.
            if (it.isFailure) {
                denied()
                return@listenActivityPermissionAsync
            }
            val activity = it.getOrNull()!!
            // settingsMessage is captured here and carried through rationaleAction into
            // deniedAction as the message of the last dialog.
            val message = style.settingsMessage
            // The first callback calls granted and the fourth starts rationaleAction; the third
            // argument is passed as null.
            PermissionUtils.requestAction(
                activity,
                { granted() },
                null,
                { rationaleAction(context, style, permissions, message, denied, granted) },
                permissions
            )
        }
    }

    internal fun rationaleAction(
        context: FragmentActivity,
        style: PermissionAdaptStyle,
        permissions: Array<String>,
        message: String?,
        denied: () -> Unit = {},
        granted: () -> Unit
    ) {
        // The explanation dialog has no message. Cancelling calls denied, and confirming requests
        // the same permissions again through a new activity listener.
        CcDialogUtils.showConfirmSimpleDialog(
            style.explainTitle,
            null,
            style.explainCancelText,
            style.explainSureText,
            { denied() },
            {
                ListenActivityProviders.listenActivityPermissionAsync(context) {
                    if (it.isFailure) {
                        denied()
                        return@listenActivityPermissionAsync
                    }
                    val activity = it.getOrNull()!!
                    // This second request sends its fourth callback to deniedAction instead of
                    // back to rationaleAction, so the flow stops after two requests.
                    PermissionUtils.requestAction(
                        activity,
                        { granted() },
                        null,
                        { deniedAction(context, style, denied, message) },
                        permissions
                    )
                }
            }
        ).attributeSet(
            CcAbsDialogAttributeSet(windowGravity = parseGravity(style.dlgGravity))
        ).show(context.supportFragmentManager)
    }

    internal fun deniedAction(
        context: FragmentActivity,
        style: PermissionAdaptStyle,
        denied: () -> Unit = {},
        message: String?
    ) {
        CcDialogUtils.showConfirmSimpleDialog(
            style.settingsTitle,
            message,
            style.settingsCancelText,
            style.settingsSureText,
            { denied() },
            {
                // Opens only the app detail settings page; neither callback runs on this path.
                PermissionUtils.goAppDetailSetting(context)
            }
        ).attributeSet(
            CcAbsDialogAttributeSet(windowGravity = parseGravity(style.dlgGravity))
        ).show(context.supportFragmentManager)
    }

    private fun parseGravity(dlgGravity: Int?): Int {
        // Null defaults to 2, so an unset style gives BOTTOM. 0 gives TOP and 1 gives CENTER, and
        // any value outside 0..2, such as -1 or 5, falls back to CENTER.
        val value = dlgGravity ?: 2
        return when {
            value < 0 || value > 2 -> {
                Gravity.CENTER
            }
            else -> {
                when (value) {
                    0 -> {
                        Gravity.TOP
                    }
                    1 -> {
                        Gravity.CENTER
                    }
                    else -> {
                        Gravity.BOTTOM
                    }
                }
            }
        }
    }
}

/*
 * Runs the caller's denied action first, then opens the system location source settings screen
 * from the stored activity.
 */
package com.eltetor.code.android.modulelib.util

import android.content.Intent
import android.provider.Settings

import androidx.fragment.app.FragmentActivity

internal class RequestGpsServiceSettingsCallback(
    private val denied: () -> Unit,
    private val context: FragmentActivity
) : () -> Unit {
    override fun invoke() {
        denied()
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        context.startActivity(intent)
    }
}

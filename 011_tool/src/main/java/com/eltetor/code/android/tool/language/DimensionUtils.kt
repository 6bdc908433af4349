/*
 * Applies a font scale to the application's and then the activity's Resources by editing each
 * Configuration and pushing it back with updateConfiguration, with any exception ignored.
 */
package com.eltetor.code.android.tool.language

import android.app.Activity
import android.app.Application
import android.content.res.Configuration
import android.content.res.Resources

private val sDefaultFontScale: Float = 1.0F

/**
 * 修改activity和app的fontSize
 * @param app
 * @param activity
 */
fun dimensionFont(app: Application, activity: Activity, fontScale: Float = 1.0F) {
    try {
        dimensionFontAction(app.resources, fontScale)
        dimensionFontAction(activity.resources, fontScale)
    } catch (e: Exception) {
    }
}

/**
 * 修改字体大小
 */
private fun dimensionFontAction(res: Resources, fontScale: Float) {
    try {
        val configuration = res.configuration
        // The scale is written only when the current one is not 1.0: current 1.3 with request 1.0
        // becomes 1.0, but current 1.0 with request 1.5 stays 1.0.
        if (configuration.fontScale != sDefaultFontScale) {
            configuration.fontScale = fontScale
        }
        // Runs even when the scale was left as it was.
        res.updateConfiguration(configuration, res.displayMetrics)
    } catch (e: Exception) {
    }

}

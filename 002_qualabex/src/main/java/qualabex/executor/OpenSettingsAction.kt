/*
 * When invoked, runs the callback first and then starts the system app-details settings screen for
 * this activity's package, addressed by a package URI.
 */
package qualabex.executor

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.FragmentActivity

internal class OpenSettingsAction(
    private val callback: () -> Unit,
    private val activity: FragmentActivity
) : () -> Unit {
    override fun invoke() {
        callback()
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", activity.packageName, null)
        }
        activity.startActivity(intent)
    }
}

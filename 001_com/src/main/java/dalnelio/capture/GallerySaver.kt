/*
 * RxJava mapping step that takes the emitted display name and saves the held bitmap to the gallery
 * in the given format through BitmapSaveUtils. The result of that call is cast to R and becomes
 * the value the chain emits.
 */
package dalnelio.capture

import android.graphics.Bitmap

import androidx.fragment.app.FragmentActivity

import com.eltetor.code.android.tool.resource.BitmapSaveUtils

import io.reactivex.rxjava3.functions.Function

class GallerySaver<T,R> constructor(
    val activity: FragmentActivity,
    val bitmap: Bitmap,
    val format: Bitmap.CompressFormat):Function<T,R> {
    override fun apply(path: T): R {
        // The input must be a String, or the cast throws and the chain's error consumer runs.
        return BitmapSaveUtils.saveGallery(activity,"",activity.packageName,path as String,bitmap,format) as R
    }
}

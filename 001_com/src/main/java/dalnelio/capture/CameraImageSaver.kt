/*
 * Decodes the image at the given content URI into a Bitmap and saves a copy to the gallery under a
 * timestamped name, reporting the outcome as a Boolean through the callback. The save runs as an
 * RxJava chain: Observable.just emits the display name, GallerySaver maps it to the save result,
 * and the result reaches the main-thread scheduler chosen by SchedulersUtils.
 * DisposeThenNotifyConsumer and DisposeThenFailConsumer share one Ref holding the subscription, so
 * either can dispose it before calling back. A null bitmap or an exception thrown before
 * subscribing ends in callback(false).
 */
package dalnelio.capture

import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build

import androidx.fragment.app.FragmentActivity

import com.eltetor.code.android.tool.debug.debugString
import com.eltetor.code.android.tool.executor.SchedulersUtils
import com.eltetor.code.android.tool.resource.BitmapUtils

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

import kotlin.jvm.internal.Ref

class CameraImageSaver constructor(
    val activity: FragmentActivity,
    val uri:Uri,
    val format: Bitmap.CompressFormat,
    val callback: (Boolean) -> Unit
): () -> Unit {
    override fun invoke() {
        try {
            var bitmap: Bitmap? = null
            // Build.VERSION_CODES.P is API 28, so API 29 and up use ImageDecoder, while API 28 and
            // older read a stream through BitmapUtils.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                val source = ImageDecoder.createSource(activity.contentResolver, uri)
                bitmap = ImageDecoder.decodeBitmap(source, HeaderDecodedListener())
            } else {
                // If openInputStream returns null, bitmap stays null and the elvis branch below
                // reports false; use closes the stream after decoding.
                activity.contentResolver.openInputStream(uri)?.use { input ->
                    bitmap = BitmapUtils.getBitmap(input)
                }
            }
            bitmap?.let {
                // JPEG is mapped to "jpg"; any other format uses its lowercased enum name, for
                // example PNG gives "png".
                val suffix = if (Bitmap.CompressFormat.JPEG == format) "jpg" else format.name.lowercase()
                // The name comes from the millisecond clock, so two saves in the same millisecond
                // produce the same name.
                val displayName = "CameraImage_${System.currentTimeMillis()}.$suffix"
                // The Ref is filled only when subscribe returns, so the consumers read it with a
                // safe call and skip dispose while it is still null.
                val disposableRef = Ref.ObjectRef<Disposable?>()
                disposableRef.element = Observable.just(displayName)
                    .map(GallerySaver<String, Boolean>(activity, bitmap!!, format))
                    .compose(SchedulersUtils.observableToMain())
                    .subscribe(DisposeThenNotifyConsumer<Boolean>(disposableRef,callback),
                        DisposeThenFailConsumer<Throwable>(disposableRef,callback))
            }?:callback(false)
        } catch (err: Throwable) {
            // Errors raised inside the Observable chain go to DisposeThenFailConsumer instead;
            // this catch only sees failures while decoding or building the chain.
            err.debugString()
            callback(false)
        }
    }
}

/*
 * Static helpers for image pages. loadImages narrows the shared MediaStore image query to one
 * album, or to none for the all-albums id, and runs it through queryImages. It delivers a Result
 * on the main thread and registers the subscription in the caller's CompositeDisposable.
 * createImageFilePath and getImageUri work as a pair for capture: the first creates an empty file
 * with a timestamp name, and the second turns that path into a Uri that can be handed to another
 * app.
 */
package com.eltetor.code.android.mediaselector.base

import android.annotation.SuppressLint
import android.app.Activity
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.eltetor.code.android.mediaselector.model.ImageBean
import com.eltetor.code.android.mediaselector.provider.MediaSelectorFileProvider
import com.eltetor.code.android.tool.reactive.addTo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.io.File
import java.io.IOException

@SuppressLint("InlinedApi", "Range")
abstract class AbsImageMediaViewModel : BaseMediaViewModel() {
    companion object {
        @JvmStatic
        fun loadImages(c: CompositeDisposable, ctx: Activity, albumId: String, callback: (Result<List<ImageBean>>) -> Unit) {
            val col_condition: String?
            val col_args: Array<String>?
            if (albumId == "AllAlbumId") {
                col_condition = null
                col_args = null
            } else {
                // The album id goes in as a bound argument for the placeholder, not as part of the
                // selection text.
                col_condition = "bucket_id=?"
                col_args = arrayOf(albumId)
            }

            val d = queryImages(ctx, col_condition, col_args)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { callback(Result.success(it)) },
                    { callback(Result.failure(it)) }
                )
            // Clearing or disposing c drops the subscription, so the callback is not called after
            // that.
            d.addTo(c)
        }

        @JvmStatic
        fun createImageFilePath(context: FragmentActivity, isCapture: Boolean, dirName: String, suffix: String = ".png"): String? {
            val storageDir = try {
                val baseDir = if (isCapture) getCacheDirOrExternal(context) else getFilesDirOrExternal(context)
                File(baseDir.path, dirName);
            } catch (e: IOException) {
                return null
            }

            return try {
                // If the directory can't be made, createNewFile throws IOException and the method
                // returns null.
                if (!storageDir.exists()) {
                    storageDir.mkdirs()
                }
                // The name is the current time in milliseconds plus suffix, e.g.
                // <dir>/<dirName>/<millis>.png; two calls in the same millisecond get the same
                // name.
                val format = "${storageDir.path}${File.separator}${System.currentTimeMillis()}$suffix"

                val file = File(format)
                // Deleting first makes createNewFile succeed, so the returned path always names a
                // file that was just created and is empty.
                if (file.exists()) {
                    file.delete()
                }
                file.createNewFile()
                format
            } catch (e: IOException) {
                null
            }
        }

        @JvmStatic
        fun getImageUri(ctx: FragmentActivity, imageCapturePath: String): Uri? {
            var fromFile: Uri? = null
            try {
                val file = File(imageCapturePath)
                fromFile = if (Build.VERSION.SDK_INT >= 24) {
                    FileProvider.getUriForFile(
                        ctx, MediaSelectorFileProvider.authorities(ctx), file)
                } else {
                    Uri.fromFile(file)
                }
            } catch (e: java.lang.Exception) {}
            return fromFile
        }
    }
}

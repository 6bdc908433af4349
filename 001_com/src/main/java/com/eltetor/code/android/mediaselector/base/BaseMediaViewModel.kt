/*
 * Builds MediaStore queries as Rx streams. queryCursor emits the same Cursor once per row,
 * positioned on that row, into an Observable emitter. queryImages and queryVideos wrap it in
 * Observable.create on the io scheduler, drop rows through the filter objects, map each row to a
 * bean and collect a Single list. Filtering and mapping run in the same call to onNext, while the
 * cursor still sits on that row. That is why nothing may switch threads between create and map.
 * The file also has fallbacks for the storage directories and a path resolver.
 */
package com.eltetor.code.android.mediaselector.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.BaseColumns
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import com.eltetor.code.android.mediaselector.model.ImageBean
import com.eltetor.code.android.mediaselector.model.VideoBean
import com.eltetor.code.android.tool.uniapp.util.DCloudStaticImageLoader
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File

@SuppressLint("Range")
abstract class BaseMediaViewModel : ViewModel() {
    companion object {
        @JvmStatic
        fun queryCursor(ctx: Activity, uri: Uri, col_columns: Array<String>, col_condition: String?, col_args: Array<String>?, emitter: ObservableEmitter<Cursor>) {
            // A stream that is already disposed gets no query and no onComplete.
            if (!emitter.isDisposed) {
                // Rows come newest-inserted first (_ID descending). use closes the cursor once the
                // loop and onComplete are done.
                ctx.application.contentResolver.query(uri, col_columns, col_condition, col_args, BaseColumns._ID + " DESC")?.use {
                    // On an empty cursor the do-block still emits once, off any row; the non-empty
                    // filters drop that emission because count is 0.
                    it.moveToFirst()
                    do {
                        emitter.onNext(it)
                    } while (!it.isClosed && it.moveToNext() && !emitter.isDisposed)
                    // Completing is what lets toList emit the collected list downstream.
                    emitter.onComplete()
                } ?: emitter.onComplete() // no cursor: complete without items
            }
        }

        /**
         * Same steps as queryCursor; queryVideos calls this one.
         */
        @JvmStatic
        fun queryCursorForUri(ctx: Activity, uri: Uri, col_columns: Array<String>, col_condition: String?, col_args: Array<String>?, emitter: ObservableEmitter<Cursor>) {
            if (!emitter.isDisposed) {
                ctx.application.contentResolver.query(uri, col_columns, col_condition, col_args, BaseColumns._ID + " DESC")?.use {
                    it.moveToFirst()
                    do {
                        emitter.onNext(it)
                    } while (!it.isClosed && it.moveToNext() && !emitter.isDisposed)
                    emitter.onComplete()
                } ?: emitter.onComplete() // no cursor: complete without items
            }
        }

        @JvmStatic
        fun getFilesDirOrExternal(context: FragmentActivity): File {
            // The app's external files dir is null when external storage is unavailable, so
            // internal storage is used instead.
            return context.getExternalFilesDir(null) ?: context.filesDir
        }

        @JvmStatic
        fun getCacheDirOrExternal(context: Context): File {
            // Same fallback as above, for the cache dir.
            return context.externalCacheDir ?: context.cacheDir
        }

        @JvmStatic
        fun resolveImagePath(context: Context, path: String): String {
            // Whatever DCloudStaticImageLoader produces for the path is returned; an empty result
            // stays empty.
            val handleImagePath = DCloudStaticImageLoader.handleImagePath(context, path)
            return if (handleImagePath.isEmpty()) "" else handleImagePath
        }

        @JvmStatic
        fun queryImages(
            ctx: Activity,
            col_condition: String?,
            col_args: Array<String>?,
        ): Single<List<ImageBean>> {
            // _ID, SIZE, bucket and title are projected; the Uri is built from the id, not from a
            // file path.
            val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val col_columns =
                arrayOf(
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.TITLE,
                    MediaStore.Images.Media.SIZE,
                    MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME
                )
            // The non-empty check runs before the size check, so the size column is read only on a
            // real row.
            return Observable.create<Cursor> { e ->
                queryCursor(ctx, uri, col_columns, col_condition, col_args, e)
            }
                .subscribeOn(Schedulers.io())
                .filter(ImageNonEmptyFilter)
                .filter(ImageSizeFilter)
                .map {
                    // getLong(0) reads _ID, the first projected column, so id 42 gives the content
                    // Uri EXTERNAL_CONTENT_URI/42.
                    ImageBean(
                        it.getLong(it.getColumnIndex(BaseColumns._ID)),
                        it.getString(it.getColumnIndex(MediaStore.Images.Media.BUCKET_ID)),
                        // Images in the storage root have no bucket name.
                        it.getString(it.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)).orEmpty(),
                        ContentUris.withAppendedId(uri, it.getLong(0)).toString(),
                        false,
                        it.getString(it.getColumnIndex(MediaStore.Images.Media.TITLE))
                    )
                }
                .toList()
        }

        @JvmStatic
        fun queryVideos(
            ctx: Activity,
            col_condition: String?,
            col_args: Array<String>?,
        ): Single<List<VideoBean>> {
            // Videos add width, height, duration and MIME type to the projection, and these fill
            // the extra VideoBean fields.
            val uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            val col_columns =
                arrayOf(
                    MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.TITLE,
                    MediaStore.Video.Media.SIZE,
                    MediaStore.Video.Media.WIDTH,
                    MediaStore.Video.Media.HEIGHT,
                    MediaStore.Video.Media.DURATION,
                    MediaStore.Video.Media.MIME_TYPE,
                    MediaStore.Video.Media.BUCKET_ID,
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME
                )
            // The same pipeline as queryImages: io thread, both filters, then the row is read
            // while the cursor is still on it.
            return Observable
                .create<Cursor> { e ->
                    queryCursorForUri(ctx, uri, col_columns, col_condition, col_args, e)
                }
                .subscribeOn(Schedulers.io())
                .filter(VideoNonEmptyFilter)
                .filter(VideoSizeFilter)
                .map {
                    VideoBean(
                        it.getLong(it.getColumnIndex(BaseColumns._ID)),
                        it.getString(it.getColumnIndex(MediaStore.Video.Media.BUCKET_ID)),
                        it.getString(
                            it.getColumnIndex(
                                MediaStore.Video.Media.BUCKET_DISPLAY_NAME
                            )
                        ).orEmpty(),
                        ContentUris.withAppendedId(uri, it.getLong(0)).toString(),
                        false,
                        it.getString(it.getColumnIndex(MediaStore.Video.Media.TITLE)),
                        it.getInt(it.getColumnIndex(MediaStore.Video.Media.WIDTH)),
                        it.getInt(it.getColumnIndex(MediaStore.Video.Media.HEIGHT)),
                        it.getLong(it.getColumnIndex(MediaStore.Video.Media.DURATION)),
                        it.getString(it.getColumnIndex(MediaStore.Video.Media.MIME_TYPE))
                    )
                }
                .toList()
        }
    }
}

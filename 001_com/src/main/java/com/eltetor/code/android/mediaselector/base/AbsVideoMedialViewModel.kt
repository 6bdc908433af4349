/*
 * Static helpers for video pages. loadVideos follows the same album-to-selection rule as the image
 * loader and delivers queryVideos' list as a Result on the main thread, tracked in the caller's
 * CompositeDisposable. formatDuration turns a millisecond duration into clock text.
 */
package com.eltetor.code.android.mediaselector.base

import android.annotation.SuppressLint
import android.app.Activity
import com.eltetor.code.android.mediaselector.model.VideoBean
import com.eltetor.code.android.tool.reactive.addTo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

@SuppressLint("Range")
abstract class AbsVideoMedialViewModel : BaseMediaViewModel() {
    companion object {
        @JvmStatic
        fun loadVideos(c: CompositeDisposable, ctx: Activity, albumId: String, callback: (Result<List<VideoBean>>) -> Unit) {
            val col_condition: String?
            val col_args: Array<String>?
            if (albumId == "AllAlbumId") {
                col_condition = null
                col_args = null
            } else {
                col_condition = "bucket_id=?"
                col_args = arrayOf(albumId)
            }

            val d = queryVideos(ctx, col_condition, col_args)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { callback(Result.success(it)) },
                    { callback(Result.failure(it)) }
                )

            d.addTo(c)
        }

        @JvmStatic
        fun formatDuration(duration: Long): String {
            val sb = StringBuffer()
            // Zero or negative durations leave t <= 0 and return an empty string.
            val t = duration / 1000.0
            if (t > 0) {
                // Seconds round up before they are split, so 59.2 s shows as "1:00", not "0:60".
                val total = Math.ceil(t).toInt()
                val hour = total / 3600
                // Minutes wrap at 60 and are zero-padded after hours, so 1 h 2 min shows as "1:02:..".
                val min = total / 60 % 60
                val seconds = total % 60

                // Worked example: 3723400 ms gives total 3724, so hour 1, min 2 and seconds 4
                // produce "1:02:04".
                if (hour > 0) sb.append(hour.toString()).append(if (min < 10) ":0" else ":")
                // With no hours the minutes are not padded: 65000 ms gives "1:05", and 5000 ms
                // gives "0:05".
                sb.append(min.toInt().toString()).append(if (seconds < 10) ":0" else ":")
                    .append(seconds)
            }
            return sb.toString()
        }
    }
}

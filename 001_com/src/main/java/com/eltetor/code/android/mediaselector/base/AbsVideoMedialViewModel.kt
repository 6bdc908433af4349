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
            val t = duration / 1000.0
            if (t > 0) {
                val hour = Math.floor(t / 3600.0).toInt()
                // Minutes wrap at 60 and are not zero-padded, so 1 h 2 min shows as "1:2:..".
                val min = Math.floor(t / 60.0) % 60
                // Seconds round up and are at least 1, so 59.2 s becomes 60 and shows as "0:60".
                val seconds = Math.ceil(t % 60.0).toInt().let { if (it < 1) 1 else it }

                if (hour > 0) sb.append(hour.toString()).append(":")
                sb.append(min.toInt().toString()).append(if (seconds < 10) ":0" else ":")
                    .append(seconds)
            }
            return sb.toString()
        }
    }
}

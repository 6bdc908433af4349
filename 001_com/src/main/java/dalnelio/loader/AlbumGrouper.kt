/*
 * RxJava mapping step that groups a flat list of media items into albums keyed by album name. Each
 * item is appended to its album's mediaBeans, and selected items are counted per album and
 * overall. The caller owns albumMap and it is changed in place: missing albums are inserted and
 * existing ones keep growing, so reusing the map across calls adds the same items again. When the
 * option flag is true, an extra album holding every item is placed first.
 */
package dalnelio.loader

import com.eltetor.code.android.mediaselector.model.AlbumBean
import com.eltetor.code.android.mediaselector.model.IAlbumChildItemBean

import io.reactivex.rxjava3.functions.Function

import kotlin.Pair

class AlbumGrouper<T,R> constructor(
    val albumMap:HashMap<String, AlbumBean>,
    val allAlbumOption: Pair<Boolean,String>):Function<T,R> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(data: T): R {
        val list = data as List<IAlbumChildItemBean>
        var allAlbumSelected = 0
        data.forEach {
            // Albums are keyed by name, so two albums with equal names but different ids merge,
            // and the first item's id is kept.
            val album = albumMap[it.albumName] ?: AlbumBean(
                it.albumId,
                it.albumName
            ).apply { albumMap[it.albumName] = this }
            // For example, items A (selected) and B in "Cam" plus C (selected) in "Shot" give each
            // album one selected item and a total of 2.
            if (it.selected){
                album.selectedCounts++
                allAlbumSelected ++
            }
            (album.mediaBeans as MutableList<IAlbumChildItemBean>).add(it)
        }
        // Apart from the prepended all-items album, album order follows HashMap iteration, not
        // input order.
        return albumMap.values.toMutableList().apply {
            allAlbumOption.let { option->
                if (option.first){
                    // Prepend the combined album that holds every item
                    add(0, AlbumBean("AllAlbumId",option.second,mutableListOf(*list.toTypedArray()),allAlbumSelected))
                }
            }
        } as R
    }
}

/*
 * RxJava mapping step that copies each item's selected flag from the earlier albumItems onto the
 * freshly emitted list. The list is changed in place and returned. The model constructor parameter
 * is not stored or used.
 */
package dalnelio.loader

import com.eltetor.code.android.mediaselector.model.IAlbumChildItemBean
import com.eltetor.code.android.mediaselector.viewmodel.AlbumSelectorViewModel

import io.reactivex.rxjava3.functions.Function

class AlbumSelectionMerger<T,R> constructor(
    model: AlbumSelectorViewModel,
    val albumItems: List<IAlbumChildItemBean>
):Function<T,R> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(data: T): R {
        val list = data as List<IAlbumChildItemBean>
        list.forEach { dst->
            for (src in albumItems){
                // An item matches only when both albumId and id are equal; the first match wins,
                // and items with no match keep their own flag.
                if (src.albumId == dst.albumId && src.id == dst.id){
                    dst.selected = src.selected
                    break
                }
            }
        }
        return list as R
    }
}

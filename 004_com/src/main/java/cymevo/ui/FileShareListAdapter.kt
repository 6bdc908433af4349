/*
 * Binds each share option to a row layout by setting its icon drawable and its name text; nothing
 * else is read from the state.
 */
package cymevo.ui

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.eltetor.code.android.filemanager.model.FileShareViewState
import com.eltetor.code.android.module.filemanager.R

import java.util.ArrayList

class FileShareListAdapter(data: ArrayList<FileShareViewState>) : BaseQuickAdapter<FileShareViewState, BaseViewHolder>(
    com.eltetor.code.android.module.filemanager.R.layout.lib_file_share_recycler_item,
    data
) {
    override fun convert(holder: BaseViewHolder, bean: FileShareViewState) {
        holder.setImageDrawable(R.id.share_icon, bean.icon)
        holder.setText(R.id.share_name, bean.name)
    }
}

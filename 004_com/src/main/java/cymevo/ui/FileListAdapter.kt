/*
 * Binds each entry of the file list to a row layout. Both directories and files show their name on
 * the first line and a formatted time on the second. A directory adds its child count and a
 * visible arrow. A file adds its formatted size and an icon chosen by its format string, with the
 * arrow hidden.
 */
package cymevo.ui

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.eltetor.code.android.filemanager.model.AbsFileBean
import com.eltetor.code.android.filemanager.model.DirBean
import com.eltetor.code.android.filemanager.model.FileBean
import com.eltetor.code.android.filemanager.viewmodel.FileManagerViewModel
import com.eltetor.code.android.module.filemanager.R
import com.eltetor.code.android.tool.storage.formatSize
import com.eltetor.code.android.widget.common.CcItemWidget

import java.util.Date

class FileListAdapter(data: ArrayList<AbsFileBean>) : BaseQuickAdapter<AbsFileBean, BaseViewHolder>(
    com.eltetor.code.android.module.filemanager.R.layout.lib_file_manager_recycler_item,
    data
) {
    override fun convert(holder: BaseViewHolder, bean: AbsFileBean) {
        val storage = FileManagerViewModel.externalStorage
        val temp = bean.time
        // If formatting the timestamp throws, the time part becomes an empty string and the rest
        // of the row is still filled in.
        val time = try {
            FileManagerViewModel.dateFormat.format(Date(temp))
        } catch (e: Exception) {
            ""
        }
        val divide = "  |  "
        when (bean) {
            is DirBean -> {
                holder.setImageResource(R.id.file_icon, R.mipmap.lib_file_folder)
                holder.setVisible(R.id.file_arrow, true)
                holder.getView<CcItemWidget>(R.id.file_item_1).setTitle(bean.name)
                // With 3 child items this reads as the formatted time, then "  |  ", then "3项".
                holder.getView<CcItemWidget>(R.id.file_item_2).setTitle(time + divide + bean.childItems.toString() + '项')
            }
            else -> {
                // Any entry that is not a DirBean is taken to be a FileBean; another subtype would
                // throw here.
                bean as FileBean
                val size = formatSize(bean.size.toDouble(), 0, " ")
                val type = bean.format
                // gz and tar share the log icon, and any format not listed falls back to the
                // default file icon.
                when (type) {
                    "gz" -> holder.setImageResource(R.id.file_icon, R.mipmap.lib_file_log)
                    "bin" -> holder.setImageResource(R.id.file_icon, R.mipmap.lib_file_bin)
                    "img" -> holder.setImageResource(
                        R.id.file_icon,
                        R.mipmap.lib_file_green_mirror_image
                    )
                    "tar" -> holder.setImageResource(R.id.file_icon, R.mipmap.lib_file_log)
                    else -> holder.setImageResource(R.id.file_icon, R.mipmap.lib_file_default_file)
                }
                holder.setVisible(R.id.file_arrow, false)
                holder.getView<CcItemWidget>(R.id.file_item_1).setTitle(bean.name)
                holder.getView<CcItemWidget>(R.id.file_item_2).setTitle(time + divide + size)
            }
        }
    }
}

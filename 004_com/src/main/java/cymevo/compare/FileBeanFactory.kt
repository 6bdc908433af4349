/*
 * Converts a File into a DirBean or a FileBean, then fills in the name, path and modification time
 * that both share.
 */
package cymevo.compare

import com.eltetor.code.android.filemanager.model.AbsFileBean
import com.eltetor.code.android.filemanager.model.DirBean
import com.eltetor.code.android.filemanager.model.FileBean
import com.eltetor.code.android.tool.storage.FileUtils
import java.io.File

/**
 * 创建FileBean
 */
fun createFileBean(file: File): AbsFileBean {
    val fileBean = if (file.isDirectory) {
        // listFiles can return null, for example for an unreadable directory, and that counts as
        // zero children.
        DirBean(file.listFiles()?.size ?: 0)
    } else {
        // If the extension lookup throws, the format is stored as an empty string.
        FileBean(file.length(), try {
            FileUtils.getFileExtension(file.name)
        } catch (e: Exception) {
            ""
        })
    }
    fileBean.name = file.name
    fileBean.path = file.path
    fileBean.time = file.lastModified()
    return fileBean
}

/*
 * Moves bytes and text between streams, byte arrays, strings and files, and formats byte counts
 * into readable sizes. The writers first call FileUtils.createOrExistsFile, and most readers first
 * call FileUtils.isFileExists. They return false or null when that check fails or when an
 * exception is thrown inside. Bytes can be copied three ways: a buffered stream loop that reports
 * progress, a memory-mapped buffer, or a file channel. String reading reuses readByteArray, and
 * the ByteArray stream writer wraps the array so it can reuse the InputStream writer.
 */
package com.eltetor.code.android.tool.storage

import android.content.Context
import com.eltetor.code.android.tool.datatype.CharsetUtils
import com.eltetor.code.android.tool.datatype.isNullOrEmpty
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.InputStream
import java.io.RandomAccessFile
import java.math.BigDecimal
import java.math.RoundingMode
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.nio.charset.Charset

/** 格式化存储大小 */
fun formatSize(size: Double, scale: Int = 2, insertStr: String = ""): String {
    // Each step divides by 1024, and the first quotient under 1 selects the previous value and
    // unit; e.g. 1536.0 gives kiloByte 1.5 and megaByte below 1, so the result is "1.50KB" at the
    // default scale 2. The value passes through toString so BigDecimal rounds the printed decimal.
    val kiloByte = size / 1024
    if (kiloByte < 1) {
        return BigDecimal(size.toString())
            .setScale(scale, RoundingMode.HALF_UP)
            .toPlainString() + insertStr + "B"
    }
    val megaByte = kiloByte / 1024
    if (megaByte < 1) {
        return BigDecimal(kiloByte.toString())
            .setScale(scale, RoundingMode.HALF_UP)
            .toPlainString() + insertStr + "KB"
    }
    val gigaByte = megaByte / 1024
    if (gigaByte < 1) {
        return BigDecimal(megaByte.toString())
            .setScale(scale, RoundingMode.HALF_UP)
            .toPlainString() + insertStr + "MB"
    }
    val teraBytes = gigaByte / 1024
    // Anything of 1024 GB or more is shown in TB, since no larger unit is tried.
    return if (teraBytes < 1) {
        BigDecimal(gigaByte.toString())
            .setScale(scale, RoundingMode.HALF_UP)
            .toPlainString() + insertStr + "GB"
    } else BigDecimal(teraBytes)
        .setScale(scale, RoundingMode.HALF_UP)
        .toPlainString() + insertStr + "TB"
}

/** 写文件（InputStream  转 File） */
fun InputStream?.writeFile(
    file: File?,
    append: Boolean = false,
    bufferSize: Int = 512 * 1024,
    listener: (percent: Double) -> Unit = {},
): Boolean {
    if (this == null) return false
    if (!FileUtils.createOrExistsFile(file)) return false
    try {
        // The use blocks close both the output and this input stream, and the return true inside
        // the inner lambda returns from writeFile itself.
        return FileOutputStream(file, append).buffered(bufferSize)?.use { fos ->
            use { input ->
                val totalSize = input.available().toDouble()
                var currentSize = 0.0
                listener(currentSize)
                val data = ByteArray(bufferSize)
                var len: Int
                // len holds the byte count of the last read, and only that many bytes are written
                // because the buffer may be partly filled; e.g. 1,200,000 bytes read in full
                // 524,288-byte chunks report about 0.44, 0.87 and then 1.0.
                while ((input.read(data).also { len = it }) != -1) {
                    fos.write(data, 0, len)
                    currentSize += len
                    listener(currentSize / totalSize)
                }
                return true
            }
        } ?: false
    } catch (e: Exception) {
    }
    return false
}

/** 写文件（ByteArray  转 File） */
fun ByteArray?.writeFile(
    file: File?,
    append: Boolean = false,
    bufferSize: Int = 512 * 1024,
    listener: (percent: Double) -> Unit = {},
): Boolean {
    // A null or empty array returns false without touching the file.
    if (isNullOrEmpty()) return false
    return ByteArrayInputStream(this!!)
        .writeFile(file, append, bufferSize, listener)
}

/** 读文件（File  转 ByteArray） */
fun File?.readByteArray(
    context: Context,
    bufferSize: Int = 512 * 1024,
    listener: (percent: Double) -> Unit = {},
): ByteArray? {
    if (!FileUtils.isFileExists(context, this)) return null
    try {
        // Uses the same chunked loop as the stream writer but collects the bytes in memory,
        // returning null if anything throws.
        return FileInputStream(this)
            .buffered(bufferSize)?.use { bis ->
                ByteArrayOutputStream().use { baos ->
                    val totalSize = bis.available().toDouble()
                    var currentSize = 0.0
                    listener(currentSize)
                    val data = ByteArray(bufferSize)
                    var len: Int
                    while ((bis.read(data, 0, data.size).also { len = it }) != -1) {
                        baos.write(data, 0, len)
                        currentSize += len
                        listener(currentSize / totalSize)
                    }
                    baos.toByteArray()
                }
            }
    } catch (e: Exception) {
    }
    return null
}

/** 写文件（ByteArray  转 File ）（AONO 内存映射 Map 方式） */
fun ByteArray?.writeFileByMap(
    file: File?,
    append: Boolean = false,
    isForce: Boolean = true,
): Boolean {
    if (isNullOrEmpty()) return false
    if (!FileUtils.createOrExistsFile(file)) return false
    try {
        // Mapping READ_WRITE needs a channel that can read too.
        val fc = RandomAccessFile(file, "rw").channel ?: return false
        fc.use { fcc ->
            // Without append the file is emptied first, as opening it for output would.
            if (!append) fcc.truncate(0)
            // The mapping starts at the current size after the optional truncation, so it extends
            // the file by the array length; e.g. appending 20 bytes to a 100-byte file maps and
            // fills positions 100 to 119.
            val mbb = fcc.map(FileChannel.MapMode.READ_WRITE, fcc.size(), this!!.size.toLong())
            mbb.put(this)
            if (isForce) {
                // force pushes the mapped changes to storage before the channel is closed.
                mbb.force()
            }
        }
    } catch (e: Exception) {
        return false
    }
    return true
}

/** 读文件（File  转 ByteArray）（AONO 内存映射 Map 方式）*/
fun File?.readByteArrayByMap(context: Context): ByteArray? {
    if (!FileUtils.isFileExists(context, this)) return null
    try {
        val fc = RandomAccessFile(this, "r").channel ?: return null
        fc.use {
            val size = fc.size()
            // The whole file goes into one array sized from the channel size narrowed to Int, and
            // load pages the mapping in before the copy.
            val data = ByteArray(size.toInt())
            val mbb = fc.map(FileChannel.MapMode.READ_ONLY, 0, size)
            mbb.load()
            mbb.get(data, 0, size.toInt())
            return data
        }
    } catch (e: Exception) {
    }
    return null
}

/** 写文件（ByteArray  转 File ）（AONO Channel 方式） */
fun ByteArray?.writeFileByChannel(
    file: File?,
    append: Boolean = false,
    isForce: Boolean = true,
): Boolean {
    if (isNullOrEmpty()) return false
    if (!FileUtils.createOrExistsFile(file)) return false
    try {
        val fc = FileOutputStream(file, append).channel ?: return false
        fc.use {
            // Moving to the end puts the write after any existing bytes; without append,
            // FileOutputStream has already emptied the file, so the position is 0.
            fc.position(fc.size())
            fc.write(ByteBuffer.wrap(this!!))
            if (isForce) {
                // force(true) also flushes file metadata, not only content.
                fc.force(true)
            }
        }
    } catch (e: Exception) {
        return false
    }
    return true
}

/** 读文件（File  转 ByteArray）（AONO Channel 方式）*/
fun File?.readByteArrayByChannel(context: Context): ByteArray? {
    if (!FileUtils.isFileExists(context, this)) return null
    try {
        val fc = RandomAccessFile(this, "r").channel ?: return null
        fc.use {
            val byteBuffer = ByteBuffer.allocate(fc.size().toInt())
            // Reading stops when read returns 0 because the buffer is full, or -1 at end of file;
            // the backing array is then returned whole.
            while (true) if (fc.read(byteBuffer) <= 0) break
            return byteBuffer.array()
        }
    } catch (e: Exception) {
    }
    return null
}

/** 写文件（String  转 File） */
fun String?.writeFile(file: File?, append: Boolean = false): Boolean {
    if (isNullOrEmpty()) {
        return false
    }
    if (!FileUtils.createOrExistsFile(file)) {
        return false
    }
    try {
        // FileWriter encodes with the platform default charset.
        FileWriter(file, append).buffered().use { bw ->
            bw.write(this!!)
        }
        return true
    } catch (e: Exception) {
    }
    return false
}

/** 读文件（File  转 List<String>） */
fun File?.readLines(
    st: Int = 0,
    end: Int = Int.MAX_VALUE,
    charsetName: String? = null,
): List<String>? {
    if (!FileUtils.createOrExistsFile(this)) {
        return null
    }
    if (st > end) {
        return null
    }
    try {
        return FileInputStream(this).reader(
            if (charsetName.isNullOrEmpty()) Charset.defaultCharset()
            else CharsetUtils.getSafeCharset(charsetName)
        )?.buffered()?.use { br ->
            val list = ArrayList<String>()
            var lineNum = 1
            while (true) {
                val line = br.readLine() ?: break
                if (lineNum > end) {
                    break
                }
                if (st <= lineNum && lineNum <= end) {
                    list.add(line)
                }
                ++lineNum
            }
            return list
        }
    } catch (e: Exception) {
    }
    return null
}

/** 读文件（InputStream  转 List<String>） */
fun InputStream?.readLines(charsetName: String?): List<String>? {
    if (this == null) {
        return null
    }
    try {
        // charsetName is passed straight to getSafeCharset, whereas the File version picks the
        // default charset itself when the name is null or empty.
        return reader(CharsetUtils.getSafeCharset(charsetName))?.buffered()?.use { br ->
            val list = ArrayList<String>()
            while (true) {
                val line = br.readLine() ?: break
                list.add(line)
            }
            return list
        }
    } catch (e: Exception) {
    }
    return null
}

/** 读文件（File  转 String） */
fun File?.readString(context: Context, charsetName: String? = null): String? {
    try {
        val data = readByteArray(context)
        if (data.isNullOrEmpty()) return null
        // A null or empty charset name decodes as UTF-8, and an empty or unreadable file gives
        // null.
        return if (charsetName.isNullOrEmpty()) data!!.toString(Charsets.UTF_8)
        else data!!.toString(CharsetUtils.getSafeCharset(charsetName))
    } catch (e: Exception) {
    }
    return null
}

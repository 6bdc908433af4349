/*
 * Sort keys for file lists. DEFAULT maps an AbsFileBean to its lowercased name and anything else
 * to null.
 */
package cymevo.compare

import com.eltetor.code.android.filemanager.model.AbsFileBean

/**
 * 排序方式：作为比较器的键选择器
 */
enum class SortMode : (Any?) -> Comparable<*>? {

    /**
     * 按名称（忽略大小写）
     */
    DEFAULT {
        override fun invoke(bean: Any?): Comparable<*>? = (bean as? AbsFileBean)?.name?.lowercase()
    }
}

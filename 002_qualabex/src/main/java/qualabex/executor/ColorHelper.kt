/*
 * Turns an optional color string into a color int. It parses the string with the given default as
 * fallback, then passes the result through compatColor with the context.
 */
package qualabex.executor

import android.content.Context
import androidx.annotation.ColorInt
import com.eltetor.code.android.widget.util.compatColor
import com.eltetor.code.android.widget.util.compatParseColor

internal object ColorHelper {
    @ColorInt
    fun resolveColor(context: Context, colorString: String?, @ColorInt defaultColor: Int): Int {
        return compatColor(context, compatParseColor(colorString, defaultColor))
    }
}

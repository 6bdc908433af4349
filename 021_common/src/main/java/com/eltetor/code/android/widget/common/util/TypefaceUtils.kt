/*
 * Keeps a process-wide cache of typefaces keyed by name, seeded with the four system typefaces by
 * install and extended from font resource fields by installOtherFont. Lookups by name fall back to
 * Typeface.DEFAULT, and lookup by resource id scans the same fields to recover the name, so a font
 * is found only after it was installed under that field's name.
 */
package com.eltetor.code.android.widget.common.util

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat
import java.lang.reflect.Field
import java.util.concurrent.ConcurrentHashMap

object TypefaceUtils {

    /**
     * ConcurrentHashMap lets installs and lookups run on different threads; putting a name again
     * replaces the earlier typeface.
     */
    private val fontsMap = ConcurrentHashMap<String, Typeface>()

    private val defaultFont: Typeface = Typeface.DEFAULT

    fun install(app: Context) {
        fontsMap["DEFAULT"] = Typeface.DEFAULT
        fontsMap["SERIF"] = Typeface.SERIF
        fontsMap["MONOSPACE"] = Typeface.MONOSPACE
        fontsMap["SANS_SERIF"] = Typeface.SANS_SERIF
    }

    // Loads every font resource field and registers it under the field's name
    fun installOtherFont(app: Context, fontFields: Array<Field>) {
        // Any exception, such as from a non-static or non-int field, ends the loop and is
        // swallowed, so fields after it stay unregistered.
        try {
            fontFields.forEach { field ->
                val fontId = field.getInt(null)
                val fontName = field.name
                // A null font from loadFont skips that field.
                loadFont(app, fontId)?.let { font ->
                    fontsMap.put(fontName, font)
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun loadFont(app: Context, id: Int): Typeface? {
        return ResourcesCompat.getFont(app, id)
    }

    // Maps the font resource id back to its field name to find the registered typeface
    fun getTypeface(@FontRes id: Int, fontFields: Array<Field>): Typeface {
        var typeface: Typeface = defaultFont
        // The scan has no early exit, so if several fields share the id the last match wins; with
        // no match the default stays.
        fontFields.forEach { field ->
            val fontId = field.getInt(null)
            if (id == fontId) {
                typeface = getTypeface(field.name)
            }
        }
        return typeface
    }

    fun getTypeface(name: String): Typeface {
        // For example "SERIF" after install gives Typeface.SERIF, while an unknown name gives
        // Typeface.DEFAULT.
        return fontsMap[name] ?: defaultFont
    }
}

/*
 * Caches typefaces by name for later lookup. install must run first: it seeds the four built-in
 * families and loads each font resource found in R.font, found by reflection and keyed by its
 * field name. A name lookup returns Typeface.DEFAULT when the name is absent. An id lookup scans
 * the same R.font fields to find the name, then reads the cache, so before install it also yields
 * the default.
 */
package com.eltetor.code.android.widget.common.util

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat
import com.eltetor.code.android.widget.R
import java.util.concurrent.ConcurrentHashMap

object TypefaceUtils {

    private val fontsMap : ConcurrentHashMap<String, Typeface> =
        ConcurrentHashMap()

    private val defaultFont = Typeface.DEFAULT

    fun install(app:Context){
        fontsMap["DEFAULT"]=Typeface.DEFAULT
        fontsMap["SERIF"]=Typeface.SERIF
        fontsMap["MONOSPACE"]=Typeface.MONOSPACE
        fontsMap["SANS_SERIF"]=Typeface.SANS_SERIF

        // Register every font resource under its field name
        R.font::class.java.fields.forEach {
            val id =it.getInt(null)
            val name =it.name
            // A null result from getFont leaves the name unregistered, so a later lookup of it
            // returns the default.
            loadFont(app ,id)?.also {font ->
                fontsMap[name]=font
            }
        }
    }

    fun getTypeface(@FontRes id:Int):Typeface{
        var font = defaultFont
        R.font::class.java.fields.forEach {
            val getid =it.getInt(null)
            // There is no early exit, but ids are unique, so at most one field matches; an unknown
            // id keeps the default.
            if (id == getid){
                val name =it.name
                font = getTypeface(name)
            }
        }
        return font
    }

    fun getTypeface(name:String):Typeface{
        return fontsMap[name] ?: defaultFont
    }

    private fun loadFont(app:Context,@FontRes id:Int):Typeface?{
        return ResourcesCompat.getFont(app,id)
    }
}

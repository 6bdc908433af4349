@file:JvmName("ContextCompatUtilsKt")

package com.eltetor.code.android.widget.util

import android.content.Context
import android.content.res.Resources
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.res.ResourcesCompat

/**
 * Application - we can define multiple style (dark theme, light theme ...) for selection.
 * Without a style the context's current theme is used.
 */
fun Context.styleTheme(@StyleRes style: Int?): ContextThemeWrapper {
    return if (style == null)
        ContextThemeWrapper(this, this.theme)
    else
        ContextThemeWrapper(this, style)
}

/**
 * Resolves the color against this context's theme, so theme attributes apply.
 */
infix fun Context.compatColor(@ColorRes id: Int): Int {
    return ResourcesCompat.getColor(this.resources, id, this.theme)
}

/**
 * Null, empty or malformed strings return fallbackColor instead of throwing.
 */
@ColorInt
fun compatParseColor(colorString: String?, @ColorInt fallbackColor : Int): Int {
    return try {
        Color.parseColor(colorString ?: "")
    } catch (error: Exception) {
        fallbackColor
    }
}

/**
 * Reads this text as a colour, [fallbackColor] when it is not one.
 */
@ColorInt
@JvmName("compatParseColorOrFallback")
fun String?.compatParseColor(@ColorInt fallbackColor: Int = Color.TRANSPARENT): Int =
    compatParseColor(this, fallbackColor)

/**
 * A colour resource id is resolved; any other value is taken as a colour already.
 */
@ColorInt
@JvmName("compatColorValue")
fun compatColor(context: Context, color: Int): Int = try {
    context.compatColor(color)
} catch (e: Resources.NotFoundException) {
    color
}

/**
 * May return null.
 */
@JvmName("compatColorStateListOf")
fun compatColorStateList(context: Context, @ColorRes id: Int): ColorStateList? = context.compatColorStateList(id)

fun Context.compatColorStateList(@ColorRes id: Int): ColorStateList? {
    return ResourcesCompat.getColorStateList(this.resources, id, this.theme)
}

@JvmName("compatDrawableOf")
fun compatDrawable(context: Context, @DrawableRes id: Int): Drawable = context.compatDrawable(id)

fun Context.compatDrawable(@DrawableRes id: Int): Drawable {
    // Throws if the drawable cannot be loaded.
    return AppCompatResources.getDrawable(this, id)!!
}

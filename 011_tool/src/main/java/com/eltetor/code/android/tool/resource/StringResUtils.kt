/*
 * Looks up string and string-array resources by id, either through the object returned by app() or
 * as extensions on a Context or a Fragment. Every function wraps its lookup in a try, passes a
 * fixed message to LogUtils.d on any exception, and returns a fallback instead of throwing. The
 * fallback is "" for strings and a one-element array holding "" for arrays.
 */
package com.eltetor.code.android.tool.resource

import android.content.Context
import androidx.annotation.ArrayRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.eltetor.code.android.tool.app.app
import com.eltetor.code.android.tool.debug.LogUtils

fun strRes(@StringRes id: Int): String {
    return try {
        app().resources.getString(id)
    } catch (e: Exception) {
        LogUtils.d("strRes exception", "City_debug")
        ""
    }
}

fun strResArray(@ArrayRes id: Int): Array<String> {
    return try {
        app().resources.getStringArray(id)
    } catch (e: Exception) {
        LogUtils.d("strRes exception", "City_debug")
        // The fallback array has size 1, not 0, so a caller reading element 0 gets "" rather than
        // an index error.
        arrayOf("")
    }
}

fun strRes(@StringRes id: Int, vararg args: Any): String {
    return try {
        // Formatting can fail as well as the lookup, for example when a %d placeholder is given a
        // String argument, and that failure also yields "".
        app().resources.getString(id, *args)
    } catch (e: Exception) {
        LogUtils.d("strRes exception", "City_debug")
        ""
    }
}

fun Context.strRes(@StringRes id: Int): String {
    return try {
        this.resources.getString(id)
    } catch (e: Exception) {
        LogUtils.d("strRes exception", "City_debug")
        ""
    }
}

fun Context.strRes(@StringRes id: Int, vararg args: Any): String {
    return try {
        this.resources.getString(id, *args)
    } catch (e: Exception) {
        LogUtils.d("strRes exception", "City_debug")
        ""
    }
}

fun Context.strResArray(@ArrayRes id: Int): Array<String> {
    return try {
        this.resources.getStringArray(id)
    } catch (e: Exception) {
        LogUtils.d("strRes exception", "City_debug")
        arrayOf("")
    }
}

fun Fragment.strRes(@StringRes id: Int): String {
    return try {
        // Fragment.resources needs an attached host, so before attach or after detach it throws
        // IllegalStateException, which this catch turns into "".
        this.resources.getString(id)
    } catch (e: Exception) {
        LogUtils.d("strRes exception", "City_debug")
        ""
    }
}

fun Fragment.strRes(@StringRes id: Int, vararg args: Any): String {
    return try {
        this.resources.getString(id, *args)
    } catch (e: Exception) {
        LogUtils.d("strRes exception", "City_debug")
        ""
    }
}

fun Fragment.strResArray(@ArrayRes id: Int): Array<String> {
    return try {
        this.resources.getStringArray(id)
    } catch (e: Exception) {
        LogUtils.d("strRes exception", "City_debug")
        arrayOf("")
    }
}

/*
 * Resolves colors, drawables and text from nullable strings, resource ids and paths, and applies
 * them to views. parseColor is the base step: parseColors wraps its result in a ColorStateList,
 * and the drawable, background and text helpers call one or both for tints and CcShapeDrawable
 * fills. Each loader picks a single source by a fixed priority: resource id first, then image
 * path, then color. applyEdit builds on applyText, which builds on loadTxtToView, and the random
 * helpers produce opaque ARGB values and hex strings.
 */
package com.eltetor.code.android.modulelib.util

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.content.res.AppCompatResources
import com.eltetor.code.android.tool.debug.debugString
import com.eltetor.code.android.tool.resource.strRes
import com.eltetor.code.android.tool.uniapp.util.DCloudStaticImageLoader
import com.eltetor.code.android.widget.common.shape.CcShapeDrawable
import com.eltetor.code.android.widget.util.compatColor
import com.eltetor.code.android.widget.util.compatParseColor
import com.eltetor.code.android.widget.util.PxSizeUtils
import java.util.Random

object ModuleResUtils {

    /**
     * Runs the string through compatParseColor with the fallback, then passes the resulting int to
     * compatColor with the context.
     */
    @ColorInt
    fun parseColor(
        context: Context,
        colorString: String?,
        @ColorInt fallbackColor: Int = 0
    ) = compatColor(context, compatParseColor(colorString, fallbackColor))

    fun parseColors(
        context: Context,
        colorString: String?,
        @ColorInt fallbackColor: Int = 0
    ) = ColorStateList.valueOf(
        parseColor(context, colorString, fallbackColor)
    )

    /**
     * Tries DCloudStaticImageLoader first. Only when it returns null is the fallback resource
     * used, and only if it is a positive id, so the default of -1 yields null. A tint is applied
     * to whichever drawable was found.
     */
    fun getDrawable(
        context: Context,
        imagePath: String?,
        fallback: Int = -1,
        tintColor: String? = null
    ) = (DCloudStaticImageLoader.getDrawable(
        context,
        imagePath
    ) ?: if (fallback > 0) AppCompatResources.getDrawable(
        context,
        fallback
    ) else null)?.apply {
        if (!tintColor.isNullOrEmpty()) {
            setTint(
                parseColor(context, tintColor)
            )
        }
    }

    /**
     * Uses exactly one source, in the order resId, resPath, resColor, so a positive resId wins
     * even when a path is also given. With none of them, the background is cleared to color 0. The
     * radius goes to CcShapeDrawable unchanged, whereas applyText converts it with dp2px.
     */
    fun loadResToView(
        context: Context,
        resId: Int = -1,
        resPath: String? = null,
        resColor: String? = null,
        target: View,
        radius: Float = 0f
    ) {
        if (resId > 0) {
            target.setBackgroundResource(resId)
        } else if (!resPath.isNullOrEmpty()) {
            DCloudStaticImageLoader.loadImage(context, resPath, target)
        } else if (!resColor.isNullOrEmpty()) {
            target.background = CcShapeDrawable(
                radius, parseColors(context, resColor)
            )
        } else {
            target.setBackgroundColor(0)
        }
    }

    fun loadResToImageView(
        context: Context,
        resId: Int = -1,
        resPath: String? = null,
        resColor: String? = null,
        tintColor: String? = null,
        fallback: Int,
        target: ImageView,
        radius: Float = 0f
    ) {
        // This follows the same priority as loadResToView, with a positive fallback resource tried
        // before the zero-color shape. The tint below is applied whichever branch set the image.
        if (resId > 0) {
            target.setImageResource(resId)
        } else if (!resPath.isNullOrEmpty()) {
            DCloudStaticImageLoader.loadImage(context, resPath, target)
        } else if (!resColor.isNullOrEmpty()) {
            target.setImageDrawable(
                CcShapeDrawable(
                    radius, parseColors(context, resColor)
                )
            )
        } else if (fallback > 0) {
            target.setImageResource(fallback)
        } else target.setImageDrawable(
            CcShapeDrawable(
                radius, ColorStateList.valueOf(0)
            )
        )
        if (!tintColor.isNullOrEmpty()) {
            target.imageTintList = parseColors(context, tintColor)
        }
    }

    /**
     * Returns the resource string for a positive id. Otherwise it returns the label, formatted
     * with labelFormatArgs when those are given. A null or empty label yields an empty string. Any
     * exception, such as a format mismatch, is passed to debugString and also turns into an empty
     * string.
     */
    fun loadTxt(
        context: Context, label: CharSequence? = null, labelResId: Int = -1, labelFormatArgs: Any? = null
    ) = try {
        if (labelResId > 0) {
            context.strRes(labelResId)
        } else if (label != null && label.isNotEmpty()) {
            if (labelFormatArgs == null) {
                label.toString()
            } else String.format(
                label.toString(),
                labelFormatArgs
            )
        } else ""
    } catch (e: Exception) {
        e.debugString()
        ""
    }


    fun loadTxtToView(
        context: Context,
        label: CharSequence? = null,
        labelResId: Int = -1,
        target: View
    ) {
        // Targets that are not a TextView are skipped. A null label with no positive id clears the
        // text.
        if (target !is TextView) {
            return
        }
        if (labelResId > 0) {
            target.text = context.strRes(labelResId)
        } else {
            target.text = label ?: ""
        }
    }

    fun applyText(
        context: Context,
        target: View,
        label: CharSequence? = null,
        labelResId: Int = -1,
        enabled: Boolean = true,
        textSize: Float = 16f,
        contentColor: String? = null,
        containerColor: String? = null,
        disabledContentColor: String? = null,
        disabledContainerColor: String? = null,
        containerRadius: Float = 0f,
        continueClick: Boolean = false,
        onClick: (View) -> Unit = {}
    ) {
        loadTxtToView(context, label, labelResId, target)
        // The listener is set before the TextView check, so every target gets it. When disabled,
        // onClick still runs if continueClick is true.
        target.setOnClickListener {
            if (enabled) {
                onClick(it)
            } else if (continueClick) {
                onClick(it)
            }
        }
        if (target !is TextView) {
            return
        }
        target.textSize = textSize
        // In the disabled state only the disabled colors are applied and the enabled ones are
        // skipped. A missing disabled color leaves the current color in place.
        if (!enabled) {
            if (!disabledContentColor.isNullOrEmpty()) {
                target.setTextColor(parseColor(context, disabledContentColor))
            }
            if (!disabledContainerColor.isNullOrEmpty()) {
                target.background = CcShapeDrawable(
                    PxSizeUtils.dp2px(
                        context,
                        containerRadius
                    ).toFloat(), parseColors(context, disabledContainerColor)
                )
            }
            return
        }
        if (!contentColor.isNullOrEmpty()) {
            target.setTextColor(parseColor(context, contentColor))
        }
        if (!containerColor.isNullOrEmpty()) {
            target.background = CcShapeDrawable(
                PxSizeUtils.dp2px(
                    context,
                    containerRadius
                ).toFloat(), parseColors(context, containerColor)
            )
        }
    }

    fun applyEdit(
        context: Context,
        target: EditText,
        label: CharSequence? = null,
        labelResId: Int = -1,
        placeholder: CharSequence?,
        enabled: Boolean = true,
        textSize: Float = 16f,
        contentColor: String? = null,
        containerColor: String? = null,
        disabledContentColor: String? = null,
        disabledContainerColor: String? = null,
        placeholderColor: String? = null,
        containerRadius: Float = 0f,
        continueClick: Boolean = false,
        onValueChange: (String) -> Unit
    ) {
        applyText(
            context,
            target,
            label,
            labelResId,
            enabled,
            textSize,
            contentColor,
            containerColor,
            disabledContentColor,
            disabledContainerColor,
            containerRadius,
            continueClick
        )
        target.hint = placeholder ?: ""
        target.setHintTextColor(
            parseColor(context, placeholderColor)
        )
        // This watcher is added after applyText sets the label, so the initial text does not reach
        // onValueChange. Each call adds another watcher, so calling applyEdit twice on one
        // EditText reports every change twice.
        target.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // A null Editable is reported as the fixed string below, not as an empty string.
                onValueChange(s?.toString() ?: "¬")
            }

        })
    }

    /**
     * Alpha is fixed at 0xFF, so the color is always opaque. Each channel is drawn from 0 to 255.
     */
    fun generateRandomColor(): Int =
        (Random().let { random ->
            (0xFF shl 24) or   // Alpha
                    (random.nextInt(256) shl 16) or  // Red
                    (random.nextInt(256) shl 8) or   // Green
                    random.nextInt(256)              // Blue
        })

    /**
     * With alpha at 0xFF, the unsigned hex is always eight digits; for example, 0xFF1A2B3C gives
     * ff1a2b3c. substring(2) drops the alpha digits, which leaves #1a2b3c.
     */
    fun generateRandomColorStr() =
        "#${generateRandomColor().toUInt().toString(16).substring(2)}"

}

/*
 * Answers API-level questions for version branches. Each ltN compares only the device's SDK_INT
 * against N. Each gteN calls one shared private check that, by default, also requires the app's
 * targetSdkVersion to reach N. Under the default the pairs are therefore not exact opposites: on a
 * device at 33 with target 31, lt33 and gte33 both return false.
 */
package com.eltetor.code.android.modulelib.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build

/**
 * Lint's ObsoleteSdkInt check flags version comparisons already implied by minSdk, and the
 * low-level helpers here would trip it.
 */
@SuppressLint("ObsoleteSdkInt")
object SdkVersionUtils {
    /**
     * With satisfySimultaneously true, both the device SDK_INT and
     * context.applicationInfo.targetSdkVersion must be at least apiLevel. With false, only SDK_INT
     * is checked and the context is not consulted. Example: SDK_INT 30 with target 29 gives true
     * for apiLevel 29 either way. For apiLevel 30 it gives false by default, but true when the
     * flag is false.
     */
    private fun greaterThanOrEqualTo(
        context: Context,
        apiLevel: Int,
        satisfySimultaneously: Boolean = true
    ): Boolean {
        return if (satisfySimultaneously) {
            //Build.VERSION.SDK_INT大于等于指定的版本并且targetSdkVersion大于等于指定的版本
            Build.VERSION.SDK_INT >= apiLevel && context.applicationInfo.targetSdkVersion >= apiLevel
        } else {
            //Build.VERSION.SDK_INT大于等于指定的版本
            Build.VERSION.SDK_INT >= apiLevel
        }
    }

    /**
     * Only the device level counts here and targetSdkVersion plays no part, so this is not simply
     * the negation of gte33 with its default.
     */
    fun lt33(): Boolean = Build.VERSION.SDK_INT < 33

    /**
     * Defaults to needing both device and target at 33 or above. Passing false tests the device
     * alone, which makes it the exact opposite of lt33.
     */
    fun gte33(context: Context, satisfySimultaneously: Boolean = true): Boolean =
        greaterThanOrEqualTo(
            context = context,
            apiLevel = 33,
            satisfySimultaneously = satisfySimultaneously
        )

    fun lt32(): Boolean = Build.VERSION.SDK_INT < 32

    fun gte32(context: Context, satisfySimultaneously: Boolean = true): Boolean =
        greaterThanOrEqualTo(
            context = context,
            apiLevel = 32,
            satisfySimultaneously = satisfySimultaneously
        )

    fun lt31(): Boolean = Build.VERSION.SDK_INT < 31

    fun gte31(context: Context, satisfySimultaneously: Boolean = true): Boolean =
        greaterThanOrEqualTo(
            context = context,
            apiLevel = 31,
            satisfySimultaneously = satisfySimultaneously
        )

    /**
     * Example: a device on 29 returns true whatever the app targets.
     */
    fun lt30(): Boolean = Build.VERSION.SDK_INT < 30

    /**
     * Example: device 31 with target 30 returns true. Device 31 with target 29 returns false
     * unless satisfySimultaneously is false.
     */
    fun gte30(context: Context, satisfySimultaneously: Boolean = true): Boolean =
        greaterThanOrEqualTo(
            context = context,
            apiLevel = 30,
            satisfySimultaneously = satisfySimultaneously
        )

    fun lt29(): Boolean = Build.VERSION.SDK_INT < 29

    fun gte29(context: Context, satisfySimultaneously: Boolean = true): Boolean =
        greaterThanOrEqualTo(
            context = context,
            apiLevel = 29,
            satisfySimultaneously = satisfySimultaneously
        )

    fun lt28(): Boolean = Build.VERSION.SDK_INT < 28

    fun gte28(context: Context, satisfySimultaneously: Boolean = true): Boolean =
        greaterThanOrEqualTo(
            context = context,
            apiLevel = 28,
            satisfySimultaneously = satisfySimultaneously
        )

    fun lt27(): Boolean = Build.VERSION.SDK_INT < 27

    fun gte27(context: Context, satisfySimultaneously: Boolean = true): Boolean =
        greaterThanOrEqualTo(
            context = context,
            apiLevel = 27,
            satisfySimultaneously = satisfySimultaneously
        )

    /**
     * Same device-only comparison as the other ltN methods, with 26 as the bound: true for 25 and
     * below.
     */
    fun lt26(): Boolean = Build.VERSION.SDK_INT < 26

    /**
     * Example: target 28 on a device at 26 passes both tests and returns true.
     */
    fun gte26(context: Context, satisfySimultaneously: Boolean = true): Boolean =
        greaterThanOrEqualTo(
            context = context,
            apiLevel = 26,
            satisfySimultaneously = satisfySimultaneously
        )

    fun lt25(): Boolean = Build.VERSION.SDK_INT < 25

    fun gte25(context: Context, satisfySimultaneously: Boolean = true): Boolean =
        greaterThanOrEqualTo(
            context = context,
            apiLevel = 25,
            satisfySimultaneously = satisfySimultaneously
        )

    fun lt24(): Boolean = Build.VERSION.SDK_INT < 24

    fun gte24(context: Context, satisfySimultaneously: Boolean = true): Boolean =
        greaterThanOrEqualTo(
            context = context,
            apiLevel = 24,
            satisfySimultaneously = satisfySimultaneously
        )

    /**
     * Compares only Build.VERSION.SDK_INT, so it needs no Context, unlike its gte23 counterpart.
     */
    fun lt23(): Boolean = Build.VERSION.SDK_INT < 23

    fun gte23(context: Context, satisfySimultaneously: Boolean = true): Boolean =
        greaterThanOrEqualTo(
            context = context,
            apiLevel = 23,
            satisfySimultaneously = satisfySimultaneously
        )

    fun lt22(): Boolean = Build.VERSION.SDK_INT < 22

    fun gte22(context: Context, satisfySimultaneously: Boolean = true): Boolean =
        greaterThanOrEqualTo(
            context = context,
            apiLevel = 22,
            satisfySimultaneously = satisfySimultaneously
        )

    fun lt21(): Boolean = Build.VERSION.SDK_INT < 21

    fun gte21(context: Context, satisfySimultaneously: Boolean = true): Boolean =
        greaterThanOrEqualTo(
            context = context,
            apiLevel = 21,
            satisfySimultaneously = satisfySimultaneously
        )

    fun lt20(): Boolean = Build.VERSION.SDK_INT < 20

    /**
     * Delegates like the others; the default also requires a targetSdkVersion of 20 or higher.
     */
    fun gte20(context: Context, satisfySimultaneously: Boolean = true): Boolean =
        greaterThanOrEqualTo(
            context = context,
            apiLevel = 20,
            satisfySimultaneously = satisfySimultaneously
        )

    fun lt19(): Boolean = Build.VERSION.SDK_INT < 19

    fun gte19(context: Context, satisfySimultaneously: Boolean = true): Boolean =
        greaterThanOrEqualTo(
            context = context,
            apiLevel = 19,
            satisfySimultaneously = satisfySimultaneously
        )

    fun lt18(): Boolean = Build.VERSION.SDK_INT < 18

    fun gte18(context: Context, satisfySimultaneously: Boolean = true): Boolean =
        greaterThanOrEqualTo(
            context = context,
            apiLevel = 18,
            satisfySimultaneously = satisfySimultaneously
        )

    fun lt17(): Boolean = Build.VERSION.SDK_INT < 17

    fun gte17(context: Context, satisfySimultaneously: Boolean = true): Boolean =
        greaterThanOrEqualTo(
            context = context,
            apiLevel = 17,
            satisfySimultaneously = satisfySimultaneously
        )

    fun lt16(): Boolean = Build.VERSION.SDK_INT < 16

    fun gte16(context: Context, satisfySimultaneously: Boolean = true): Boolean =
        greaterThanOrEqualTo(
            context = context,
            apiLevel = 16,
            satisfySimultaneously = satisfySimultaneously
        )

    fun lt15(): Boolean = Build.VERSION.SDK_INT < 15

    fun gte15(context: Context, satisfySimultaneously: Boolean = true): Boolean =
        greaterThanOrEqualTo(
            context = context,
            apiLevel = 15,
            satisfySimultaneously = satisfySimultaneously
        )

    fun lt14(): Boolean = Build.VERSION.SDK_INT < 14

    /**
     * The lowest level offered; passing false reduces it to a plain SDK_INT >= 14 test.
     */
    fun gte14(context: Context, satisfySimultaneously: Boolean = true): Boolean =
        greaterThanOrEqualTo(
            context = context,
            apiLevel = 14,
            satisfySimultaneously = satisfySimultaneously
        )
}

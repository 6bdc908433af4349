/*
 * Twelve Western zodiac sign names in Chinese, ordered from 水瓶座 to 摩羯座, built once on first
 * access.
 */
package com.eltetor.code.android.tool.calendar

internal val zodiac: Array<String> by lazy { ZodiacProvider.invoke() }

internal object ZodiacProvider : () -> Array<String> {
    override fun invoke(): Array<String> {
        return arrayOf("水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座")
    }

}

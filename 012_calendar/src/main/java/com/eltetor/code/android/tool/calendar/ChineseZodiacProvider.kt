/*
 * Supplies twelve Chinese zodiac animal names, starting with 猴, built once on first access and
 * then shared.
 */
package com.eltetor.code.android.tool.calendar

internal val chineseZodiac: Array<String> by lazy { ChineseZodiacProvider.invoke() }

internal object ChineseZodiacProvider : () -> Array<String> {
    override fun invoke(): Array<String> {
        return arrayOf("猴", "鸡", "狗", "猪", "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊")
    }

}

/*
 * Converts between Gregorian dates and Chinese lunar dates using two per-year tables, LUNAR and
 * SOLAR, whose entry 0 is the start year, so index i describes lunar year LUNAR[0] + i. LUNAR
 * gives each year's month lengths and leap month, and SOLAR gives the packed Gregorian date of
 * that year's first lunar day. Both conversions turn dates into a continuous day number through
 * solarToLong and solarFromLong. They then walk one year's month-length bits to add or subtract
 * whole months. getBitInt pulls the packed fields out of both tables.
 */
package com.eltetor.code.android.tool.calendar

/**
 * 公历与农历互转工具
 */
object LunarUtils {
    /**
     * Returns the length-bit field that starts at bit shift: the mask ((1 shl length) - 1) is
     * moved up by shift, applied, and the result shifted back down; for example data 208, length
     * 4, shift 4 uses mask 240 and returns 13.
     */
    private fun getBitInt(data: Int, length: Int, shift: Int): Int {
        return (data and ((1 shl length) - 1 shl shift)) shr shift
    }

    /**
     * 农历转换公历 <br></br>
     * 获取农历对应的公历日历信息
     *
     */
    fun lunar2Solar(lunar: Lunar): Solar {
        var monthDays: Int // 每月的天数
        var offset = 0

        // Index lunar.year minus the start year matches the LUNAR[0] + i numbering used by
        // solar2Lunar.
        val days = LUNAR[lunar.year - LUNAR[0]] // 获取农历年份对应的数值

        val leap = getBitInt(days, 4, 13) // 当前农历年的闰月月份，0表示无闰月

        // The leap month occupies its own slot right after the regular month of the same number.
        // With leap 4, leap month 4 skips 4 slots, regular month 5 skips 5, and month 3 skips 2.
        val loopend = if (lunar.isLeapYear) leap else if (lunar.month > leap && leap != 0) lunar.month else lunar.month - 1
        // 0 表示这个月是29, 1表示这个月是30
        for (i in 0 until loopend) {
            // Month slot i sits at bit 12 - i, so slot 0 is bit 12 and slot 12 is bit 0.
            monthDays = if (getBitInt(days, 1, 12 - i) == 1) 30 else 29
            offset += monthDays
        }

        // 按天数计算
        offset += lunar.day

        // 计算年份，按天数计算
        val realSolar = SOLAR[lunar.year - SOLAR[0]] // 该农历年正月初一对应的公历日期
        val y = getBitInt(realSolar, 12, 9) // 截取第9-20位，即公历年份
        // Month is 4 bits from bit 5 and day 5 bits from bit 0, the same layout SOLAR entries are
        // packed with.
        val m = getBitInt(realSolar, 4, 5)
        val d = getBitInt(realSolar, 5, 0)

        // offset is 1 for the first day of month 1, so subtracting 1 maps that day onto the
        // new-year date itself; going through the day number lets solarFromLong handle month and
        // year rollover.
        return solarFromLong(solarToLong(y, m, d) + offset - 1)

    }

    /**
     * 公历转换农历 <br></br>
     * 获取公历对应的农历日历信息
     *
     */
    fun solar2Lunar(solar: Solar): Lunar {
        val lunar = Lunar()
        var offset: Long
        var lunarY: Int
        var lunarM: Int
        var lunarD: Int

        var i = solar.year - SOLAR[0]

        // Because day stays below 32 and month below 16, packed ints compare in date order, so
        // this can be checked directly against a SOLAR entry.
        val data = (solar.year shl 9) or (solar.month shl 5) or solar.day // 使用移位操作符来存储日期
        // 根据当前年份计算的结果和当前的实际公历日期，判断是当前实际日期是在本年的哪个索引计算的
        if (SOLAR[i] > data) {
            // A date earlier than this Gregorian year's lunar new year belongs to the previous
            // lunar year, so the previous entry is used for both tables.
            i -= 1
        }

        val realSolar = SOLAR[i] // 该农历年正月初一对应的公历日期
        val y = getBitInt(realSolar, 12, 9) // 截取第9-20位，即公历年份
        val m = getBitInt(realSolar, 4, 5)
        val d = getBitInt(realSolar, 5, 0)

        offset = solarToLong(solar.year, solar.month, solar.day) - solarToLong(y, m, d) // 距农历正月初一的天数

        // 计算农历，按天数计算
        val days = LUNAR[i]

        val leap = getBitInt(days, 4, 13) // 判断是否有闰月

        var monthDays = 0 // 当前月的天数
        lunarY = LUNAR[0] + i
        lunarM = 1
        lunarD = 1
        // Makes offset 1-based, so the new-year day itself is day 1 of slot 1, mirroring the minus
        // 1 in lunar2Solar.
        ++offset

        for (k in 0..12) {
            // 计算当前月份的天数
            monthDays = if (getBitInt(days, 1, 12 - k) == 1) 30 else 29

            // Each pass consumes one whole month slot, the leap month included, while more days
            // remain than it holds; lunarM ends as the 1-based slot and offset as the day within
            // it.
            if (offset > monthDays) {
                lunarM++
                offset -= monthDays.toLong()
            } else {
                break
            }
        }

        lunarD = offset.toInt() // 计算出日

        lunar.year = lunarY
        lunar.month = lunarM
        lunar.isLeapYear = false

        // Slots after the leap month are numbered one too high. With leap 4, slot 5 becomes month
        // 4 flagged as leap and slot 6 becomes month 5.
        if (leap != 0 && lunarM > leap) {
            lunar.month = lunarM - 1

            if (lunarM == leap + 1) {
                // 紧跟在闰月位置之后的月份即为闰月
                lunar.isLeapYear = true
            }
        }
        lunar.day = lunarD

        return lunar

    }

    /**
     * 农历年份转为天干地支纪年，如 2015 为乙未年
     */
    fun lunarYear2GanZhi(lunarYear: Int): String {
        val Gan = arrayOf("甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸") // 天干
        val Sub = arrayOf("子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥") // 地支
        // The cycle is shifted by 4: for 2015, 2011 % 10 is 1 and 2011 % 12 is 7, selecting 乙 and
        // 未.
        return Gan[(lunarYear - 4) % 10] + Sub[(lunarYear - 4) % 12] + "年"
    }

    /**
     * 公历转单独天数
     *
     * @param y
     * @param m
     * @param d
     * @return
     */
    private fun solarToLong(y: Int, m: Int, d: Int): Long {
        var y = y
        // Counts days in years that start in March. i is 0 for March, 10 for January and 11 for
        // February, and those two months move to the previous year, so the leap day falls last. (i
        // * 306 + 5) / 10 is the number of days before month i, e.g. 306 for January.
        // solarToLong(2000, 3, 1) is 730485 and solarToLong(2000, 2, 29) is 730484.
        val i = (m + 9) % 12
        y = y - i / 10
        return (365 * y + y / 4 - y / 100 + y / 400 + (i * 306 + 5) / 10 + (d - 1)).toLong()
    }

    /**
     * 单独天数转公历
     *
     * @param g
     * @return
     */
    private fun solarFromLong(g: Long): Solar {
        // Estimates the March-based year with a mean year of 365.2425 days; if the estimate
        // overshoots, ddd is negative and the year steps back once.
        var y = (10000 * g + 14780) / 3652425
        var ddd = g - (365 * y + y / 4 - y / 100 + y / 400)

        if (ddd < 0) {
            y--
            ddd = g - (365 * y + y / 4 - y / 100 + y / 400)
        }

        // mi inverts (i * 306 + 5) / 10 to a month index counted from March. mm maps it back to
        // 1-12, and mi 10 or 11 (January, February) adds a year. For 730485, y is 2000, ddd 0 and
        // mi 0, giving 2000-03-01.
        val mi = (100 * ddd + 52) / 3060
        val mm = ((mi + 2) % 12 + 1).toLong()
        y = y + (mi + 2) / 12
        val dd = ddd - (mi * 306 + 5) / 10 + 1

        val solar = Solar()
        solar.year = y.toInt()
        solar.month = mm.toInt()
        solar.day = dd.toInt()

        return solar

    }

    /**
     * 每个农历年的信息，首项为起始年份<br></br>
     * 第13-16位 闰月月份，0表示无闰月<br></br>
     * 第12位到第0位 依次为各月大小，1为30天，0为29天
     */
    private val LUNAR = intArrayOf(
        1887, 5780, 5802, 19157, 2742, 50359, 1198, 2646, 46378, 7466,
        3412, 30122, 5482, 67949, 2396, 5294, 43597, 6732, 6954, 36181,
        2772, 4954, 18781, 2396, 54427, 5274, 6730, 47781, 5800, 6868,
        21210, 4790, 59703, 2350, 5270, 46667, 3402, 3496, 38325, 1388,
        4782, 18735, 2350, 52374, 6804, 7498, 44457, 2906, 1388, 29294,
        4700, 63789, 6442, 6804, 56138, 5802, 2772, 38235, 1210, 4698,
        22827, 5418, 63125, 3476, 5802, 43701, 2484, 5302, 27223, 2646,
        70954, 7466, 3412, 54698, 5482, 2412, 38062, 5294, 2636, 32038,
        6954, 60245, 2772, 4826, 43357, 2394, 5274, 39501, 6730, 72357,
        5800, 5844, 53978, 4790, 2358, 38039, 5270, 87627, 3402, 3496,
        54708, 5484, 4782, 43311, 2350, 3222, 27978, 7498, 68965, 2904,
        5484, 45677, 4700, 6444, 39573, 6804, 6986, 19285, 2772, 62811,
        1210, 4698, 47403, 5418, 5780, 38570, 5546, 76469, 2420, 5302,
        51799, 2646, 5414, 36501, 3412, 5546, 18869, 2412, 54446, 5276,
        6732, 48422, 6822, 2900, 28010, 4826, 92509, 2394, 5274, 55883,
        6730, 6820, 47956, 5812, 2778, 18779, 2358, 62615, 5270, 5450,
        46757, 3492, 5556, 27318, 4718, 67887, 2350, 3222, 52554, 7498,
        3428, 38252, 5468, 4700, 31022, 6444, 64149, 6804, 6986, 43861,
        2772, 5338, 35421, 2650, 70955, 5418, 5780, 54954, 5546, 2740,
        38074, 5302, 2646, 29991, 3366, 61011, 3412, 5546, 43445, 2412,
        5294, 35406, 6732, 72998, 6820, 6996, 52586, 2778, 2396, 38045,
        5274, 6698, 23333, 6820, 64338, 5812, 2746, 43355, 2358, 5270,
        39499, 5450, 79525, 3492, 5548
    )

    /**
     * 每个农历年正月初一对应的公历日期，首项为起始年份 <br></br>
     * 按 年 shl 9 | 月 shl 5 | 日 存储
     */
    private val SOLAR = intArrayOf(
        1887, 966732, 967231, 967733, 968265, 968766, 969297, 969798, 970298, 970829,
        971330, 971830, 972362, 972863, 973395, 973896, 974397, 974928, 975428, 975929,
        976461, 976962, 977462, 977994, 978494, 979026, 979526, 980026, 980558, 981059,
        981559, 982091, 982593, 983124, 983624, 984124, 984656, 985157, 985656, 986189,
        986690, 987191, 987722, 988222, 988753, 989254, 989754, 990286, 990788, 991288,
        991819, 992319, 992851, 993352, 993851, 994383, 994885, 995385, 995917, 996418,
        996918, 997450, 997949, 998481, 998982, 999483, 1000014, 1000515, 1001016, 1001548,
        1002047, 1002578, 1003080, 1003580, 1004111, 1004613, 1005113, 1005645, 1006146, 1006645,
        1007177, 1007678, 1008209, 1008710, 1009211, 1009743, 1010243, 1010743, 1011275, 1011775,
        1012306, 1012807, 1013308, 1013840, 1014341, 1014841, 1015373, 1015874, 1016404, 1016905,
        1017405, 1017937, 1018438, 1018939, 1019471, 1019972, 1020471, 1021002, 1021503, 1022035,
        1022535, 1023036, 1023568, 1024069, 1024568, 1025100, 1025601, 1026102, 1026633, 1027133,
        1027666, 1028167, 1028666, 1029198, 1029699, 1030199, 1030730, 1031231, 1031763, 1032264,
        1032764, 1033296, 1033797, 1034297, 1034828, 1035329, 1035830, 1036362, 1036861, 1037393,
        1037894, 1038394, 1038925, 1039427, 1039927, 1040459, 1040959, 1041491, 1041992, 1042492,
        1043023, 1043524, 1044024, 1044556, 1045057, 1045558, 1046090, 1046590, 1047121, 1047622,
        1048122, 1048654, 1049154, 1049655, 1050187, 1050689, 1051219, 1051720, 1052220, 1052751,
        1053252, 1053752, 1054284, 1054786, 1055285, 1055817, 1056317, 1056849, 1057349, 1057850,
        1058382, 1058883, 1059383, 1059915, 1060415, 1060947, 1061447, 1061947, 1062479, 1062981,
        1063480, 1064012, 1064514, 1065014, 1065545, 1066045, 1066577, 1067078, 1067578, 1068110,
        1068611, 1069112, 1069642, 1070142, 1070674, 1071175, 1071675, 1072207, 1072709, 1073209,
        1073740, 1074241, 1074741, 1075273, 1075773, 1076305, 1076807, 1077308, 1077839, 1078340,
        1078840, 1079372, 1079871, 1080403, 1080904
    )
}

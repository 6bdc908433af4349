/*
 * Checks the calendar helpers under Robolectric. The first test converts solar and lunar dates
 * both ways, including a leap month, and checks the year names that lunarYear2GanZhi returns. The
 * second parses, formats and compares dates given in differing patterns. The third checks that
 * date formats are cached per thread. Every expected value is written out by hand, so a change in
 * any helper's output fails here.
 */
package com.eltetor.code.android.tool

import com.eltetor.code.android.tool.calendar.DateTimeUtils
import com.eltetor.code.android.tool.calendar.DateToolUtils
import com.eltetor.code.android.tool.calendar.Lunar
import com.eltetor.code.android.tool.calendar.LunarUtils
import com.eltetor.code.android.tool.calendar.Solar
import com.eltetor.code.android.tool.calendar.defaultFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class CalendarTest {

    /**
     * Each date is checked forwards and back, so the two conversions must agree with each other.
     */
    @Test
    fun solarAndLunarDatesConvertBothWays() {
        // Spring Festival 2024 fell on 10 February.
        assertEquals(Lunar(2024, 1, 1, false), LunarUtils.solar2Lunar(Solar(2024, 2, 10)))
        // The last Lunar argument is the leap flag, and Lunar equality must take it into account
        // for these round trips to hold.
        assertEquals(Solar(2024, 2, 10), LunarUtils.lunar2Solar(Lunar(2024, 1, 1, false)))
        // 2023 had a leap second month, from 22 March; the third month began on 20 April.
        assertEquals(Lunar(2023, 2, 1, true), LunarUtils.solar2Lunar(Solar(2023, 3, 22)))
        // Month number 2 appears here with the leap flag set. It has to map to a different solar
        // day than the ordinary second month would.
        assertEquals(Solar(2023, 3, 22), LunarUtils.lunar2Solar(Lunar(2023, 2, 1, true)))
        // Day one of the third month comes right after the leap month. A conversion that counted
        // the leap month as the third month would fail here.
        assertEquals(Lunar(2023, 3, 1, false), LunarUtils.solar2Lunar(Solar(2023, 4, 20)))
        // Two different years are checked, so a function that returned a fixed string could not
        // pass.
        assertEquals("乙未年", LunarUtils.lunarYear2GanZhi(2015))
        assertEquals("甲辰年", LunarUtils.lunarYear2GanZhi(2024))
    }

    @Test
    fun datesFormatParseAndCompare() {
        // parseDate gives a Date, and its time in milliseconds is fed to both formatters. The
        // round trip must reproduce the original text exactly.
        val millis = DateToolUtils.parseDate("2024-02-10 08:30:00", "yyyy-MM-dd HH:mm:ss").time
        // The exact match shows that defaultFormat uses the same yyyy-MM-dd HH:mm:ss layout as the
        // parse pattern.
        assertEquals("2024-02-10 08:30:00", defaultFormat.format(millis))
        assertEquals("2024/02/10", DateToolUtils.formatDate(millis, "yyyy/MM/dd"))
        // Each date string is parsed with its own pattern. So 11 February in year-first order is
        // compared with 10 February written day first: biggerThan is true and lessThan is false.
        assertTrue(DateToolUtils.biggerThan("2024-02-11", "yyyy-MM-dd", "10/02/2024", "dd/MM/yyyy"))
        assertFalse(DateToolUtils.lessThan("2024-02-11", "yyyy-MM-dd", "10/02/2024", "dd/MM/yyyy"))
        // Text that does not parse reads as the current time.
        val before = System.currentTimeMillis()
        // Only a lower bound is checked, because the fallback time is read after before was taken.
        assertTrue(DateToolUtils.parseDate("not a date", "yyyy-MM-dd").time >= before)
    }

    @Test
    fun safeDateFormatIsCachedPerThread() {
        // getSafeDateFormat keeps one instance per pattern for each thread.
        val format = DateTimeUtils.getSafeDateFormat("yyyy")
        // The same pattern on the same thread must return the very same object.
        assertSame(format, DateTimeUtils.getSafeDateFormat("yyyy"))
        // get() waits for the executor's thread, so other was created on that thread and must be a
        // separate instance.
        val other = Executors.newSingleThreadExecutor().submit<Any> { DateTimeUtils.getSafeDateFormat("yyyy") }.get()
        assertNotSame(format, other)
        // The default format is the calling thread's own copy too.
        assertNotSame(defaultFormat, Executors.newSingleThreadExecutor().submit<Any> { defaultFormat }.get())
    }
}

/*
 * Wraps a five-character period string made of a three-digit ROC year and a two-digit month, such
 * as "11304", and renders it as year or two-month labels. Shifting by periods converts the year to
 * Gregorian, lets Calendar do the month arithmetic, and converts the result back.
 */
package com.jalralia.popopoint

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class DatePeriod(private val periodString: String) {

    private val sdf: SimpleDateFormat

    init {
        sdf = SimpleDateFormat("yyyyMM")
    }

    override fun toString(): String {
        return periodString
    }

    /**
     * The stored month is treated as the second month of a two-month span, so "11304" gives
     * "113年3-4月".
     */
    fun toTitle(): String {
        val sb = StringBuilder()
            .append(periodString.substring(0, 3))
            .append("年")
            .append(periodString.substring(3, 5).toInt() - 1)
            .append("-")
            .append(periodString.substring(3, 5).toInt())
            .append("月")
        return sb.toString()
    }

    fun toYear(): String {
        val sb = StringBuilder()
            .append(periodString.substring(0, 3))
            .append("年")
        return sb.toString()
    }

    fun toMonth(): String {
        val month1 = periodString.substring(3, 5).toInt() - 1
        val month2 = periodString.substring(3, 5).toInt()
        val sb = StringBuilder()
            .append("${month1}月")
            .append("- ${month2}月")
        return sb.toString()
    }

    /**
     * Moves two months per period, and a negative period moves back: "11304" with period 1 becomes
     * 202404, then 202406, then "11306".
     */
    fun subMonths(period: Int): DatePeriod {
        val c = Calendar.getInstance()
        c.setTime(toDate())
        c.add(Calendar.MONTH, 2 * period)
        val periodStr = changeToYYY(sdf.format(c.getTime()))
        return DatePeriod(periodStr)
    }

    private fun toDate(): Date {
        // The same sdf instance parses here and formats in subMonths, so both steps use the same
        // default time zone.
        sdf.timeZone = TimeZone.getDefault()
        return sdf.parse(changeToYYYY(periodString))
    }

    // ROC year (yyyMM) to Gregorian year (yyyyMM)
    private fun changeToYYYY(_period: String): String {
        val sb = StringBuilder()
            .append("${_period.substring(0, 3).toInt() + 1911}")
            .append("${_period.substring(3, 5)}")
        return sb.toString()
    }

    // Gregorian year (yyyyMM) to ROC year (yyyMM)
    private fun changeToYYY(_period: String): String {
        val sb = StringBuilder()
            .append("${_period.substring(0, 4).toInt() - 1911}")
            .append("${_period.substring(4, 6)}")

        return sb.toString()
    }
}

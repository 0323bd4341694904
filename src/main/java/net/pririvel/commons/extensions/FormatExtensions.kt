package net.pririvel.commons.extensions

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Dates as the server sends and takes them, e.g. "2020-01-02". */
private const val SERVER_DATE = "yyyy-MM-dd"
/** Times as the server sends and takes them, e.g. "13:45" (a "13:45:00" is read too). */
private const val SERVER_TIME = "HH:mm"
private const val SERVER_TIME_SECONDS = "HH:mm:ss"
/** Dates as the driver reads them, e.g. "02/01/2020". */
private const val DISPLAY_DATE = "dd/MM/yyyy"

/**
 * Strict parsing makes "2020-02-30" or "25:00" fail instead of rolling over. Locale.US keeps ASCII
 * digits on any device. A new instance per call avoids sharing SimpleDateFormat between threads.
 */
private fun dateFormat(pattern: String) = SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }

/** An amount of money with thousands separators: 150000 gives "150,000". */
fun Int.toPriceFormat(): String = DecimalFormat("#,###", DecimalFormatSymbols(Locale.US)).format(this.toLong())

/** The form called without a receiver: `toPriceFormat(price)`. */
@JvmName("toPriceFormatOf")
fun toPriceFormat(price: Int): String = price.toPriceFormat()

/** A server date ("2020-01-02") as the driver reads it ("02/01/2020"); other text stays as it is. */
fun String.dateTimeFormat(): String = toDateString(SERVER_DATE, DISPLAY_DATE)

/** The form called without a receiver: `dateTimeFormat(date)`. */
@JvmName("dateTimeFormatOf")
fun dateTimeFormat(date: String): String = date.dateTimeFormat()

/**
 * This server date ("2020-01-02") at [time] ("13:45" or "13:45:00"; null: midnight), or null if
 * either cannot be read.
 */
fun String.dateAddTimeFormat(time: String?): Calendar? {
    val date: Date = try {
        if (time.isNullOrBlank()) {
            dateFormat(SERVER_DATE).parse(this)
        } else {
            val text = "$this $time"
            try {
                // The pattern with seconds is tried first because parse() ignores trailing text:
                // the short pattern would read "13:45:30" as 13:45 and drop the seconds.
                dateFormat("$SERVER_DATE $SERVER_TIME_SECONDS").parse(text)
            } catch (e: ParseException) {
                dateFormat("$SERVER_DATE $SERVER_TIME").parse(text)
            }
        }
    } catch (e: ParseException) {
        return null
    }
    // Both the parsing and this Calendar use the device's default time zone.
    return Calendar.getInstance().apply { this.time = date }
}

/** This date in the [fromPattern] format re-written in the [toPattern] format; unreadable text stays as it is. */
fun String.toDateString(fromPattern: String, toPattern: String): String = try {
    // Only a ParseException is caught; an invalid pattern throws IllegalArgumentException to the
    // caller.
    dateFormat(toPattern).format(dateFormat(fromPattern).parse(this))
} catch (e: ParseException) {
    this
}

/** The day of this date as the server takes it: "2020-01-02". */
fun Date.toServerDate(): String = dateFormat(SERVER_DATE).format(this)

/** The time of day of this date as the server takes it: "13:45". */
fun Date.toServerTime(): String = dateFormat(SERVER_TIME).format(this)

/**
 * A version name as a number that orders like the version: "1.2.3" gives 1002003 (major,
 * minor and patch, up to 999 each). Missing or non-numeric parts count as 0.
 */
fun String.toVersionNumber(): Int {
    // Only digits of each part count, so "1.2.3-beta" gives 1002003; a fourth part is ignored, and
    // "" gives 0.
    val parts = split('.').map { part -> part.filter { it.isDigit() }.toIntOrNull() ?: 0 }
    return parts.getOrElse(0) { 0 } * 1_000_000 + parts.getOrElse(1) { 0 } * 1_000 + parts.getOrElse(2) { 0 }
}

/**
 * Whether more than [timeoutSeconds] seconds have passed between [requestTime] and [inputTime],
 * both in milliseconds (System.currentTimeMillis()).
 */
fun isTimeout(requestTime: Long, inputTime: Long, timeoutSeconds: Int): Boolean =
    inputTime - requestTime > timeoutSeconds * 1000L

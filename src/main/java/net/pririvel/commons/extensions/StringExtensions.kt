package net.pririvel.commons.extensions

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.util.Patterns
import android.webkit.URLUtil
import java.text.Normalizer

/**
 * A Vietnamese mobile number: 10 digits starting with 03, 05, 07, 08 or 09, or the same number
 * with the country code 84 / +84 in place of the leading 0.
 */
private val VIETNAMESE_MOBILE = Regex("^(0|\\+?84)[35789]\\d{8}$")

/**
 * NFD splits accented letters into base letter plus marks, which this removes; đ and Đ have no
 * such split, hence their own replaces.
 */
private val COMBINING_MARKS = Regex("\\p{InCombiningDiacriticalMarks}+")

/**
 * The whole string must match, so spaces, dashes or a leading 00 make a number invalid.
 */
fun String.isValidPhone(): Boolean = VIETNAMESE_MOBILE.matches(this)

fun String.isValidEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()

/** Whether this is an http(s) address (the avatar is either such a URL or Base64 image data). */
fun String.isUrl(): Boolean = URLUtil.isHttpUrl(this) || URLUtil.isHttpsUrl(this)

/**
 * This text without Vietnamese accents and in lower case, for searching: "Hà Nội" gives
 * "ha noi".
 */
fun String.unAccent(): String =
    Normalizer.normalize(this, Normalizer.Form.NFD)
        .replace(COMBINING_MARKS, "")
        .replace('đ', 'd')
        .replace('Đ', 'D')
        .lowercase()

/**
 * Text the backend sends Base64-encoded (UTF-8 HTML of help and news items), decoded. Text that
 * is not Base64 stays as it is.
 */
fun String.decodeBase64(): String = try {
    // Base64.DEFAULT accepts line breaks in the input. Only IllegalArgumentException is caught,
    // which the decoder throws on bad input.
    String(Base64.decode(this, Base64.DEFAULT), Charsets.UTF_8)
} catch (e: IllegalArgumentException) {
    this
}

/**
 * A Base64-encoded image (optionally a "data:image/...;base64," URI) as a Bitmap, or null if it
 * cannot be decoded.
 */
fun String.decodeBase64ToBitmap(): Bitmap? = try {
    // Text without "base64," is decoded whole. decodeByteArray returns null for bytes that are no
    // image, so both kinds of failure give null.
    val bytes = Base64.decode(substringAfter("base64,"), Base64.DEFAULT)
    BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
} catch (e: IllegalArgumentException) {
    null
}

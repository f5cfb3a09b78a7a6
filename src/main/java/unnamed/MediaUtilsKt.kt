/*
 * Gathers helpers for Russian-locale date parsing and formatting, image URL sizing, screen
 * metrics, MD5 hashing and extracting video IDs from embed URLs. The image helpers work together:
 * computeImageSize picks the dimensions that scaleImageUrl and resizeSuffixUrl write into "##"
 * placeholders, and buildHashedPath uses md5Hex to fill in a path mask. The date helpers parse
 * with one formatter and print with another. When input is empty or cannot be parsed, they return
 * 0, an empty string, -1 or the current time instead of throwing.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.view.WindowManager
import java.math.BigInteger
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

private val RU_LOCALE: Locale = Locale("ru", "RU")
val isoDateFormat = SimpleDateFormat("yyyy-MM-dd", RU_LOCALE)
private val isoDateTimeFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", RU_LOCALE)
private val weekdayFormat = SimpleDateFormat("EEEE", RU_LOCALE)
private val shortWeekdayFormat = SimpleDateFormat("EE", RU_LOCALE)
val dayMonthFormat = SimpleDateFormat("d MMMM", RU_LOCALE)
private val shortDayMonthFormat = SimpleDateFormat("d MMM", RU_LOCALE)
private val timeFormat = SimpleDateFormat("HH:mm", RU_LOCALE)
val dottedDateFormat = SimpleDateFormat("dd.MM.yyyy", RU_LOCALE)
val dayMonthYearTimeFormat = SimpleDateFormat("d MMMM yyyy, HH:mm", RU_LOCALE)
val shortDayMonthYearTimeFormat = SimpleDateFormat("d MMM yyyy, HH:mm", RU_LOCALE)
val dayMonthYearFormat = SimpleDateFormat("d MMMM yyyy", RU_LOCALE)
val shortDayMonthYearFormat = SimpleDateFormat("d MMM yyyy", RU_LOCALE)
val dayWeekdayFormat = SimpleDateFormat("dd, EE", RU_LOCALE)
private val youtubeEmbedPattern: Pattern = Pattern.compile("youtube.com/embed/(.*)")

/**
 * Divides both dimensions by scale before filling them in, so width 800 with scale 2 becomes
 * "width=400". The quotes are applied only to the "=" forms, not to the ":" forms.
 */
fun scaleImageUrl(urlContainer: ImageSpec, scale: Float, quoted: Boolean): String {
    val quote = if (quoted) "\"" else ""
    val size = computeImageSize(urlContainer)
    val width = (size.component1() / scale).toInt()
    val height = (size.component2() / scale).toInt()
    var url = urlContainer.url
    url = url.replace("width=##", "width=" + quote + width + quote)
    url = url.replace("height=##", "height=" + quote + height + quote)
    url = url.replace("height:##", "height:" + height)
    url = url.replace("width:##", "width:" + width)
    return url
}

fun formatTime(time: Long): String {
    return timeFormat.format(Date(time))
}

// Picks the width (capped at 2000 px) and derives the height from the aspect ratio, or half the width if unknown.
fun computeImageSize(urlContainer: ImageSpec): Pair2<Int, Int> {
    // Example with enabled set and maxWidth 600: leftMargin 1200 gives 1200, and leftMargin 3000
    // gives 2000. When disabled, the width is maxWidth whatever leftMargin is.
    val realWidth = if (urlContainer.enabled && urlContainer.leftMargin > urlContainer.maxWidth && urlContainer.leftMargin < 2000) {
        urlContainer.leftMargin
    } else if (!urlContainer.enabled || urlContainer.leftMargin <= urlContainer.maxWidth || urlContainer.leftMargin <= 2000) {
        urlContainer.maxWidth
    } else {
        2000
    }
    val realHeight: Int
    // Example: width 600, topMargin 300 and leftMargin 1200 give 600 × 0.25 = 150. If either
    // margin is 0, the height is 300.
    if (urlContainer.topMargin > 0 && urlContainer.leftMargin > 0) {
        realHeight = (realWidth * (urlContainer.topMargin.toFloat() / urlContainer.leftMargin.toFloat())).toInt()
    } else {
        realHeight = realWidth / 2
    }
    return Pair2(realWidth, realHeight)
}

fun parseIsoDate(stringDate: String): Long {
    return try {
        // A null parse result or any parse exception gives 0.
        isoDateFormat.parse(stringDate)?.time ?: 0
    } catch (e: Exception) {
        0
    }
}

fun formatDayMonth(time: Long): String {
    return dayMonthFormat.format(Date(time))
}

fun formatDate(time: Long, format: DateFormat): String {
    return format.format(Date(time))
}

fun formatWeekday(time: Long, full: Boolean): String {
    return if (full) weekdayFormat.format(Date(time)) else shortWeekdayFormat.format(Date(time))
}

fun reformatDate(source: String, outputDateFormat: SimpleDateFormat, todayAsTime: Boolean, inputDateFormat: SimpleDateFormat = isoDateTimeFormat): String {
    // An empty or unparsable source returns "" before any formatting happens.
    val date = if (source.length == 0) {
        return ""
    } else {
        try {
            inputDateFormat.parse(source)
        } catch (e: Exception) {
            return ""
        }
    } ?: return ""
    // Today is detected by comparing the day strings of now and the parsed date, so any time on
    // the current day prints as HH:mm.
    val formarToUse = if (todayAsTime && isoDateFormat.format(Calendar.getInstance().time).compareTo(isoDateFormat.format(date), true) == 0) {
        timeFormat
    } else {
        outputDateFormat
    }
    return formarToUse.format(date)
}

fun getAge(ageString: String): Int {
    try {
        val inputCalendar = Calendar.getInstance()
        val now = Calendar.getInstance()
        inputCalendar.setTime(isoDateFormat.parse(ageString))
        var age = now.get(Calendar.YEAR) - inputCalendar.get(Calendar.YEAR)
        val currentMonth = now.get(Calendar.MONTH)
        val inputMonth = inputCalendar.get(Calendar.MONTH)
        // Subtracts a year when this year's anniversary has not arrived yet: either a later month,
        // or the same month with a later day.
        if (inputMonth > currentMonth || currentMonth == inputMonth && inputCalendar.get(Calendar.DAY_OF_MONTH) > now.get(Calendar.DAY_OF_MONTH)) {
            age -= 1
        }
        return age
    } catch (e: Exception) {
        // Any failure, including an unparsable string, gives -1.
        return -1
    }
}

fun dayMonthTimeFormat(): SimpleDateFormat {
    // Builds a new instance on every call instead of sharing one like the top-level formatters.
    return SimpleDateFormat("d MMMM, HH:mm", RU_LOCALE)
}

/**
 * Starts from the current time and keeps it when the string is empty or cannot be parsed.
 */
fun parseCalendar(dateString: String, inputDateFormat: SimpleDateFormat): Calendar {
    val calendar = Calendar.getInstance()
    val date = if (dateString.length == 0) {
        return calendar
    } else {
        try {
            inputDateFormat.parse(dateString)
        } catch (e: Exception) {
            return calendar
        }
    } ?: return calendar
    calendar.time = date
    return calendar
}

fun getDensity(context: Context): Float {
    return context.resources.displayMetrics.density
}

fun md5Hex(key: String): String? {
    try {
        val md = MessageDigest.getInstance("MD5")
        md.update(key.toByteArray(Charset.forName("UTF8")))
        val digest = md.digest()
        // Signum 1 keeps the value non-negative, and %032x restores the leading zeros that
        // BigInteger drops, so the result is always 32 hex digits.
        val bi = BigInteger(1, digest)
        return String.format("%032x", bi)
    } catch (e: NoSuchAlgorithmException) {
        return null
    }
}

fun getScreenHeight(context: Context): Int {
    // If no WindowManager is available, the Point stays at 0,0 and the method returns 0.
    val wm = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
    val display = wm?.defaultDisplay
    val size = Point()
    display?.getSize(size)
    return size.y
}

fun getScreenWidth(context: Context): Int {
    val wm = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
    val display = wm?.defaultDisplay
    val size = Point()
    display?.getSize(size)
    return size.x
}

fun extractYoutubeId(url: String): String {
    var youtubeCode: String
    val matcher = youtubeEmbedPattern.matcher(url)
    if (matcher.find()) {
        youtubeCode = matcher.group(1)
        // Everything after "embed/" is captured, then any query string after "?" is cut off; with
        // no match the result is "".
        youtubeCode = youtubeCode.split("?")[0]
    } else {
        youtubeCode = ""
    }
    return youtubeCode
}

// The hash part is the first 7 hex digits of the MD5 of the filled-in hash mask.
fun buildHashedPath(pathMask: String, hashMask: String, i: Int = 1000): String {
    // The mask uses width i, with height and crop set to "0". A null hash becomes "", which leaves
    // the hash part empty.
    val hash = md5Hex(hashMask.replace("#WIDTH#", Integer.toString(i)).replace("#HEIGHT#", "0").replace("#CROP#", "0")) ?: ""
    val hashPart = hash.take(7)
    val sizePart = "_$i"
    // The combined token is replaced first, so a mask with only #SIZE# still gets "_1000" by
    // default.
    return pathMask.replace("#HASH##SIZE#", hashPart + sizePart).replace("#SIZE#", sizePart)
}

@SuppressLint("DefaultLocale")
fun resizeSuffixUrl(urlContainer: ImageSpec): String {
    val imageWidth = computeImageSize(urlContainer).component1()
    // The case-insensitive "resize##" prefix gets "_600" directly. Other URLs get "_600.", so
    // "photo##jpg" becomes "photo_600.jpg".
    return if (urlContainer.url.lowercase(Locale.getDefault()).startsWith("resize##", false)) {
        urlContainer.url.replace("##", "_$imageWidth")
    } else {
        urlContainer.url.replace("##", "_$imageWidth.")
    }
}

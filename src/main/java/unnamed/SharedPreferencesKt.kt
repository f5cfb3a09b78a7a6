/*
 * Keeps a Double in preferences as the long of its raw bits; getDouble decodes that long only when
 * the key exists, and otherwise returns defaultValue.
 */
package unnamed

import android.content.SharedPreferences

/** Doubles are kept as their raw long bits. */
fun SharedPreferences.Editor.putDouble(key: String, value: Double): SharedPreferences.Editor =
    putLong(key, java.lang.Double.doubleToRawLongBits(value))

fun SharedPreferences.getDouble(key: String, defaultValue: Double): Double =
    if (contains(key)) java.lang.Double.longBitsToDouble(getLong(key, 0)) else defaultValue

/*
 * Holds an empty String array, plus helpers that create builders and append comma-separated
 * placeholders.
 */
@file:JvmName("StringBuilders")

package unnamed

@JvmField
val EMPTY_STRING_ARRAY = emptyArray<String>()

fun newStringBuilder(): StringBuilder = StringBuilder()

/**
 * A count of 3 appends "?,?,?"; zero or negative appends nothing.
 */
fun appendPlaceholders(builder: StringBuilder, count: Int) {
    for (i in 0..<count) {
        builder.append("?")
        if (count > i + 1) {
            builder.append(",")
        }
    }
}

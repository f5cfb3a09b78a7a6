/*
 * Two values; declaration order makes YES ordinal 0 and NO ordinal 1.
 */
package unnamed

enum class YesNoFlag {
    YES, NO
}

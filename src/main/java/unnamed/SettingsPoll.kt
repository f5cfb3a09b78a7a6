/*
 * Mutable poll settings. Every property has a default, so SettingsPoll() yields a zero id, an
 * empty dateEnd, all flags false and both ratios zero.
 */
package unnamed

public data class SettingsPoll(
    var id: Long = 0L,
    var dateEnd: String = "",
    var hideResults: Boolean = false,
    var isActive: Boolean = false,
    var isNumber: Boolean = false,
    var multipleChoice: Boolean = false,
    var onlyAuthorized: Boolean = false,
    var showResultsBlock: Boolean = false,
    var ratioX: Int = 0,
    var ratioY: Int = 0
)

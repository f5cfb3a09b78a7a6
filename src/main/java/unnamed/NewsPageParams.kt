/*
 * Holds the filter a news list loads by. Only query is a var, so one instance can be turned into a
 * search or back again after it is built.
 */
package unnamed

/**
 * What a news list shows: its rubric, theme, tag and format, or a search query.
 */
class NewsPageParams(
    val rubric: String = "",
    val theme: String = "",
    val tag: String = "",
    val format: String = "",
    var query: String = "",
    val count: Int = 0,
    val themeAlias: String = "",
    val newsAlias: String = "",
    val title: String = "",
    val rubricAlias: String = "",
    val sectionId: String = "",
    val author: String = ""
) {
    /**
     * Any non-empty query makes the list a search, whatever the other filters hold.
     */
    val isSearch: Boolean
        get() = query.isNotEmpty()
}

/*
 * News item with a title that defaults to empty and an optional subtitle.
 */
package unnamed

class TitledItem2(val title: String = "", val subtitle: String? = null) : NewsItem

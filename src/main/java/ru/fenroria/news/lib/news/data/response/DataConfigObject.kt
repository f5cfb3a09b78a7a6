/*
 * The parsed digest layout: content lists the items in order, and header points each widget at its
 * data key. Any part may be absent.
 */
package ru.fenroria.news.lib.news.data.response

/**
 * The layout of a digest: its content items, and the header that names the data keys of the weather, currency and traffic widgets.
 */
class DataConfigObject(
    val content: List<ConfigItemObject>?,
    val header: Header?
) {
    class Header(
        val weather: HeaderItem?,
        val currency: HeaderItem?,
        val traffic: HeaderItem?
    )

    class HeaderItem(
        val path: String
    )
}

/*
 * Holds one digest layout item as parsed from the answer. Any field may be null when the answer
 * leaves it out, and the nested classes group its params and its display settings.
 */
package ru.fenroria.news.lib.news.data.response

/**
 * One item of a digest layout: the section it shows and how.
 */
class ConfigItemObject(
    val type: String?,
    val path: String?,
    val params: Params?,
    val settings: Settings?
) {
    class Params(
        val title: String?,
        val link: String?,
        val button_text: String?,
        val button_link: String?
    )

    /**
     * Limit and offset are nullable here; ConfigItemStoredObject stores them as plain ints.
     */
    class Settings(
        val viewType: ViewTypeObject?,
        val place: String?,
        val types: Types?,
        val limit: Int?,
        val offset: Int?
    )

    /**
     * The device types the item is shown on.
     */
    class Types(
        val mobile: Boolean?,
        val tablet: Boolean?,
        val laptop: Boolean?
    )
}

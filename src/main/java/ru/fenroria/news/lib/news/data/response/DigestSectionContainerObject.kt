/*
 * Carries a digest section reply: an error, a status code, a type, and optional section or list
 * content.
 */
package ru.fenroria.news.lib.news.data.response

class DigestSectionContainerObject(
    val error: String? = null,
    val statusCode: Int = 0,
    val type: String?,
    var sectionData: Section? = null,
    var sectionList: List<ListData>? = null
)

/*
 * Block element pointing to a document through a required URL, with an optional description and
 * type.
 */
package ru.fenroria.news.lib.news.data.response

class DocumentResponseObject(val description: String?,
                             val type: String?,
                             val url: String) : BlockElementResponseObject

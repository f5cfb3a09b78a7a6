/*
 * Outer wrapper whose data field, null by default, holds a DataObjectAnswersObject with the
 * answers list and the parents map.
 */
package ru.fenroria.news.lib.comments.data.response

data class NewAnswersObject(
    val data: DataObjectAnswersObject? = null
)

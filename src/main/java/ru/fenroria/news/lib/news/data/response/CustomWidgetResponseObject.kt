/*
 * A block element that carries a widget's source, script and content as strings.
 */
package ru.fenroria.news.lib.news.data.response

class CustomWidgetResponseObject(
    val source: String,
    val script: String,
    val content: String
) : BlockElementResponseObject

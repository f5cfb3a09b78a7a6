/*
 * Block element that holds a single inset text string.
 */
package ru.fenroria.news.lib.news.data.response

class InsetResponseObject(val text: String): BlockElementResponseObject

/*
 * Block element holding a quote's text and its author; both are required.
 */
package ru.fenroria.news.lib.news.data.response

class QuoteResponseObject(val author: String, val text: String): BlockElementResponseObject

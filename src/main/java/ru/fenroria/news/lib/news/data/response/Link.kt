/*
 * Pairs a path with its display title; both are required.
 */
package ru.fenroria.news.lib.news.data.response

class Link(
        val path: String,
        val title: String
)

/*
 * Holds only a test identifier, kept as a string.
 */
package ru.fenroria.news.lib.news.data.response

class TestMediaResponseObject(
        val testId: String
)

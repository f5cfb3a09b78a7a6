/*
 * A result block element pairing a title and maxThreshold with an optional result image.
 */
package ru.fenroria.news.lib.news.data.response

class TestResultBlockResponseObject(val title: String,
                                    val maxThreshold: Int,
                                    val resultImage: PhotoBlockResponseObject?) : BlockElementResponseObject

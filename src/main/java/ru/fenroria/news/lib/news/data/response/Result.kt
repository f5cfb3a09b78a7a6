/*
 * One result with its correct-answer count, id, text and optional image.
 */
package ru.fenroria.news.lib.news.data.response

data class Result(val correctAnswersCount: Int,
                  val id: Int,
                  val imageInfo: PhotoBlockResponseObject?,
                  val text: String)

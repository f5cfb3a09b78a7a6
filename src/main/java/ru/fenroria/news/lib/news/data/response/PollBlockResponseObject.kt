package ru.fenroria.news.lib.news.data.response

/**
 * A poll block: its media, image, title and answers.
 */
class PollBlockResponseObject(val media: PollMediaResponseObject?,
                              val pollImage: PhotoBlockResponseObject?,
                              val pollTitle: String,
                              val poll: List<PollItemResponseObject>?) : BlockElementResponseObject

package ru.fenroria.news.lib.news.data.response

/**
 * A poll whose answers are images.
 */
class ImagesPollBlockResponseObject(val id: Long,
                                    val header: String,
                                    val answers: List<AnswerResponseObject>,
                                    val settings: SettingsResponseObject?) : BlockElementResponseObject

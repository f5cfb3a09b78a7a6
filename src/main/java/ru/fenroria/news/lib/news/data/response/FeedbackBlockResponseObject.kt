package ru.fenroria.news.lib.news.data.response

/**
 * The contacts of the editorial office.
 */
class FeedbackBlockResponseObject(val id: Long,
                                  val text: String,
                                  val title: String,
                                  val phone: String,
                                  val email: String,
                                  val instagram: String,
                                  val telegram: String,
                                  val viber: String,
                                  val vk: String,
                                  val whatsApp: String,
                                  val youtube: String) : BlockElementResponseObject

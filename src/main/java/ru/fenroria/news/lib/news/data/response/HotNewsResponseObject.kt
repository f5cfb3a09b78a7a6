/*
 * Hot news part of the menu reply, with a status code, a type and an optional item.
 */
package ru.fenroria.news.lib.news.data.response

class HotNewsResponseObject(val statusCode: Int = 0,
                            val type: String?,
                            val data: HotNewItemResponseObject?)

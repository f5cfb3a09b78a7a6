/*
 * One theme entry with nullable link, status and title; Gson builds its image through
 * MainPhotoDeserializer instead of plain field mapping.
 */
package ru.fenroria.news.lib.news.data.response

import com.google.gson.annotations.JsonAdapter
import ru.fenroria.news.lib.news.data.response.deserializer.MainPhotoDeserializer

class ThemeItemResponseObject(
    val link: String?,
    val status: String?,
    val title: String?,
    @JsonAdapter(MainPhotoDeserializer::class)
    val image: PhotoBlockResponseObject?
)

/*
 * Carries one news item for a widget; only id is required, other fields default to empty or zero.
 */
package ru.fenroria.news.lib.weather.presentation.appwidget.model

import java.io.Serializable

data class NewsDetailsWidget(
    val id: Long,
    var title: String = "",
    val viewsCount: Long = 0,
    val commentsCount: Long = 0,
    val imageUrl: String = ""
) : Serializable

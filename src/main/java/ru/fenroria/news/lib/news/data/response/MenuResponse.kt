/*
 * Top-level menu reply grouping rubrics, themes and hot news, with hot news read from the JSON key
 * hot_news.
 */
package ru.fenroria.news.lib.news.data.response

import com.google.gson.annotations.SerializedName

class MenuResponse(
        val rubrics: RubricsResponseObject?,
        val themes: ThemesResponseObject?,
        @SerializedName("hot_news")
        val hotNews: HotNewsResponseObject?
)

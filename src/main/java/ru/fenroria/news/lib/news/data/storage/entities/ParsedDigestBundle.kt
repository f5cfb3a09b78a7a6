package ru.fenroria.news.lib.news.data.storage.entities

import ru.fenroria.news.lib.news.data.storage.entities.details.NewsDetailsStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.details.SupercoverStoredObject

/**
 * Everything stored for one rubric's digest, as DigestResponse.parse builds it.
 */
class ParsedDigestBundle(
    val rubricName: String,
    val config: List<ConfigItemStoredObject>,
    val meta: DigestMetaStoredObject,
    val weather: WeatherStoredObject?,
    val currency: CurrencyStoredObject?,
    val traffic: TrafficStoredObject?,
    val superCovers: List<SupercoverStoredObject>,
    val news: List<NewsDetailsStoredObject>,
    val photos: List<PhotoOfTheDayStoredObject>,
    val videos: List<VideoOfTheDayStoredObject>,
    val paths: List<PathStoredObject>,
    val opinions: List<OpinionStoredObject>
)

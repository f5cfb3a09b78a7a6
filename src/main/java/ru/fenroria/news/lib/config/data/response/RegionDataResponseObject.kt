package ru.fenroria.news.lib.config.data.response

/**
 * The "x-custom" part of the configuration: data of the region that the config was asked for and
 * the regexes that tell which links the app opens itself.
 */
class RegionDataResponseObject(
    val regionId: Int?,
    val weatherCity: String?,
    val urlRegexes: List<UrlRegexResponseObject>?
)

package ru.fenroria.news.lib.weather.data.response

/**
 * The wind of a forecast day time. No code reads its values yet.
 */
class WindForecastResponseObject

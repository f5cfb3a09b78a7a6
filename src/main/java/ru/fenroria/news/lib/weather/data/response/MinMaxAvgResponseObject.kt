package ru.fenroria.news.lib.weather.data.response

/**
 * A forecast value given as minimum, maximum and average. No code reads its values yet.
 */
class MinMaxAvgResponseObject

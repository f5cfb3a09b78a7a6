/*
 * Gson model holding a cloud title and value, both as strings.
 */
package ru.fenroria.news.lib.weather.data.response

class CloudResponseObject {
    var title: String = ""
    var value: String = ""
}

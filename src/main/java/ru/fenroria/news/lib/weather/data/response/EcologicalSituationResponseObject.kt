/*
 * Gson model holding an ecological status string and its text.
 */
package ru.fenroria.news.lib.weather.data.response

class EcologicalSituationResponseObject {
    var status: String = ""
    var text: String = ""
}

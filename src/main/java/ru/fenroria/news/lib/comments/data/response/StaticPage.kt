/*
 * Response envelope for a static page: payload, error text, status code and type.
 */
package ru.fenroria.news.lib.comments.data.response

data class StaticPage(val data: Data?, val error: String?, val statusCode: Int?, val type: String?) {
}

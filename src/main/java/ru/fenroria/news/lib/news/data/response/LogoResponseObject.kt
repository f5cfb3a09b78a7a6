/*
 * Block element that pairs a logo photo block with its source string.
 */
package ru.fenroria.news.lib.news.data.response

class LogoResponseObject(val image: PhotoBlockResponseObject,
                         val sourse: String): BlockElementResponseObject

/*
 * Block element that pairs a left and a right photo block under one optional shared description.
 */
package ru.fenroria.news.lib.news.data.response

class DoublePhotoBlockResponseObject(val description: String?,
                                     val left: PhotoBlockResponseObject,
                                     val right: PhotoBlockResponseObject): BlockElementResponseObject

/*
 * Block element that wraps an ordered list of photo blocks as a gallery.
 */
package ru.fenroria.news.lib.news.data.response

class GalleryResponseObject(val photoList: List<PhotoBlockResponseObject>): BlockElementResponseObject

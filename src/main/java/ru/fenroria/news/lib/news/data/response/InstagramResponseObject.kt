/*
 * Block element for an Instagram embed, built from four required strings: image URL, title,
 * subtitle and link URL.
 */
package ru.fenroria.news.lib.news.data.response

class InstagramResponseObject(val imageUrl: String,
                              val subtitle: String,
                              val title: String,
                              val url: String): BlockElementResponseObject

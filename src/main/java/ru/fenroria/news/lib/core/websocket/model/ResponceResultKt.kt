/*
 * Builds a sized image URL by putting the size in place of each "##".
 */
@file:JvmName("ResponceResultKt")

package ru.fenroria.news.lib.core.websocket.model

import java.util.Locale

fun parseImageUrl(url: String, imageSize: Int): String {
    val bigImageQualifier = "resize##"
    // The check ignores case, so "a/resize##" becomes "a/resize_300".
    return if (url.toLowerCase(Locale.getDefault()).contains(bigImageQualifier))
        url.replace("##", "_$imageSize")
    else
        url.replace("##", "_$imageSize.")
}

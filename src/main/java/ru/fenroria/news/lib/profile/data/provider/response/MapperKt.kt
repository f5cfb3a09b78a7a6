/*
 * Turns the network company response into CompanyData, keeping only entries whose title and link
 * are both non-empty, and using an empty string when legal info is missing.
 */
@file:JvmName("MapperKt")

package ru.fenroria.news.lib.profile.data.provider.response

import java.util.Collections

import unnamed.CompanyData

fun CompanyDataResponse.parse(): CompanyData {
    // Without links the data gets no timestamp
    if (aboutLinks?.data == null) {
        return CompanyData(Collections.emptyMap(), legalInfo ?: "", 0)
    }
    val map =  mutableMapOf<String, String>()
    aboutLinks.data.forEach { item ->
        val title = item.title
        val link = item.link
        // A repeated title overwrites the earlier link, so the last entry with that title wins.
        if (!title.isNullOrEmpty() && !link.isNullOrEmpty()) {
            map[title] = link
        }
    }

    return CompanyData(map, legalInfo ?: "", System.currentTimeMillis())
}

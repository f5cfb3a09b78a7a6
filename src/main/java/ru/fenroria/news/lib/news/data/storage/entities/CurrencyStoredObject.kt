package ru.fenroria.news.lib.news.data.storage.entities

import io.realm.RealmObject

/**
 * The dollar and euro rates of the digest header.
 */
open class CurrencyStoredObject(
    var usdPrice: Double = 0.0,
    var usdDelta: Double = 0.0,
    var euroPrice: Double = 0.0,
    var euroDelta: Double = 0.0
) : RealmObject()

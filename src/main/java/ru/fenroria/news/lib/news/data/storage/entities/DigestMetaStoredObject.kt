package ru.fenroria.news.lib.news.data.storage.entities

import io.realm.RealmObject

/**
 * When a rubric's digest was last stored.
 */
open class DigestMetaStoredObject(
    var rubricName: String = "",
    var updateTimeStamp: Long = 0
) : RealmObject()

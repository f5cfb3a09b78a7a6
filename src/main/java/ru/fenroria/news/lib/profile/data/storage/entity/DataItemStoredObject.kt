/*
 * Realm entity holding one titled link of the stored company data.
 */
package ru.fenroria.news.lib.profile.data.storage.entity

import io.realm.RealmObject

open class DataItemStoredObject(var link: String? = null,
                                var title: String? = null) : RealmObject()

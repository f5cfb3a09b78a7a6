package ru.fenroria.news.lib.profile.data.storage

import io.realm.annotations.RealmModule
import ru.fenroria.news.lib.profile.data.storage.entity.CompanyDataStoredObject
import ru.fenroria.news.lib.profile.data.storage.entity.DataItemStoredObject
import ru.fenroria.news.lib.profile.data.storage.entity.NotificationStoredObject

/**
 * The classes kept in the profile database.
 */
@RealmModule(classes = [CompanyDataStoredObject::class, DataItemStoredObject::class, NotificationStoredObject::class])
class ProfileRealmModule

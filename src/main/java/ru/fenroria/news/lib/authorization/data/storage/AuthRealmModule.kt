package ru.fenroria.news.lib.authorization.data.storage

import io.realm.annotations.RealmModule
import ru.fenroria.news.lib.authorization.data.storage.entity.UserProfileStoredObject

/**
 * The classes kept in the authorization database.
 */
@RealmModule(classes = [UserProfileStoredObject::class])
class AuthRealmModule

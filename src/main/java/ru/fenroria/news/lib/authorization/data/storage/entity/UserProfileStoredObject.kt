/*
 * Defines a Realm-stored copy of a user profile. Every constructor parameter has a default, so the
 * class also has the no-argument constructor Realm needs. The init block then copies each
 * parameter into the matching mutable property.
 */
package ru.fenroria.news.lib.authorization.data.storage.entity

import io.realm.RealmObject

open class UserProfileStoredObject(
    name: String? = null,
    avatarUrl: String? = null,
    userId: String? = null,
    sex: String? = null,
    link: String? = null,
    email: String? = null,
    about: String? = null,
    birthday: String? = null,
    registerDate: String? = null,
    hasProfile: Boolean = false,
    trusted: Boolean = false
) : RealmObject() {

    /**
     * userId is kept as a String, while the response profile holds it as a Long, so it must be
     * converted when saving.
     */
    var name: String? = null
    var avatarUrl: String? = null
    var userId: String? = null
    var sex: String? = null
    var link: String? = null
    var email: String? = null
    var about: String? = null
    var birthday: String? = null
    var registerDate: String? = null
    var hasProfile: Boolean = false
    var trusted: Boolean = false

    init {
        this.name = name
        this.avatarUrl = avatarUrl
        this.userId = userId
        this.sex = sex
        this.link = link
        this.email = email
        this.about = about
        this.birthday = birthday
        this.registerDate = registerDate
        this.hasProfile = hasProfile
        this.trusted = trusted
    }
}

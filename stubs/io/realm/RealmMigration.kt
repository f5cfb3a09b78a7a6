/*
 * Stand-in for io.realm.RealmMigration and io.realm.DynamicRealm. The stand-in's stores start empty
 * in each process, so a migration never runs.
 */
package io.realm

fun interface RealmMigration {
    fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long)
}

class DynamicRealm private constructor()

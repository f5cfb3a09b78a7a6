/*
 * Stand-in for io.realm.RealmConfiguration: names the in-memory store that Realm opens.
 */
package io.realm

import java.io.File

class RealmConfiguration private constructor(val name: String, val schemaVersion: Long) {
    val path: String get() = File(Realm.filesDir, name).path

    class Builder {
        private var name = "default.realm"
        private var schemaVersion = 0L

        init {
            checkNotNull(Realm.filesDir) { "Call `Realm.init(Context)` before creating a RealmConfiguration" }
        }

        fun name(name: String) = apply { this.name = name }

        /** One store holds objects of any class, so the modules only list what the app keeps. */
        fun modules(baseModule: Any, vararg additionalModules: Any) = this

        fun schemaVersion(schemaVersion: Long) = apply { this.schemaVersion = schemaVersion }

        /** A store that starts empty in each process never needs a migration. */
        fun deleteRealmIfMigrationNeeded() = this

        /**
         * Dropped here; Realm keeps the migration and runs it when the stored schema version is
         * lower.
         */
        fun migration(migration: RealmMigration) = this

        fun build() = RealmConfiguration(name, schemaVersion)
    }
}

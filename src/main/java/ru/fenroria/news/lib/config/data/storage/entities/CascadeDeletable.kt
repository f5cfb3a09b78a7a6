/*
 * Lets RealmCascadeUtils delete an object together with what it holds, rather than alone.
 */
package ru.fenroria.news.lib.config.data.storage.entities

/**
 * A stored object that deletes the objects it holds together with itself.
 */
interface CascadeDeletable {
    fun cascadeDelete()
}

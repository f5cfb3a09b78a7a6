/*
 * Registers entries and looks up a nullable Long id by string key.
 */
package unnamed

interface KeyValueStore {

    fun register(registration: Registration)

    fun lookupId(key: String): Long?
}

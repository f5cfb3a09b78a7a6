/*
 * The contract for reading and saving the push on/off switch.
 */
package unnamed

/**
 * Whether the reader wants pushes.
 */
interface PushStorage {
    fun isPushEnabled(): Boolean
    fun setPushEnabled(enabled: Boolean)
}

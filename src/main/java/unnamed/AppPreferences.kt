/*
 * It has only getters, so nothing here changes the region or the profile.
 */
package unnamed

/**
 * The region the app shows and the profile signed in (empty when none).
 */
interface AppPreferences {
    val regionId: Int
    val profileId: String
}

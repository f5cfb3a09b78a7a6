/*
 * Emits the current region id only while the stored flag is on.
 */
package unnamed

import android.content.SharedPreferences
import io.reactivex.Maybe

/**
 * The region whose new app the digest offers, while the offer is on ("key_is_update_shown", which
 * the migration dialog turns off once the reader follows it).
 */
class GetMigrationInteractor(
    private val preferences: SharedPreferences,
    private val preferencesFacade: PreferencesFacade
) {
    fun execute(): Maybe<Int> = Maybe.fromCallable<Int> {
        // A null from the callable makes the Maybe complete empty; a missing flag counts as off.
        if (preferences.getBoolean("key_is_update_shown", false)) preferencesFacade.regionId() else null
    }
}

/*
 * Reads and writes the migration state in SharedPreferences. Every key ends with the current
 * region id, so each region keeps its own finished flag and attempt count.
 */
package unnamed

import android.content.SharedPreferences

/**
 * The state of the move of the old app's favourites into this one, kept per region: whether it
 * is finished and how many attempts it has taken.
 */
class MigrationStorage(
    private val sharedPreferences: SharedPreferences,
    private val preferencesFacade: PreferencesFacade
) {
    fun setMigrationFinished(finished: Boolean) {
        // apply() writes in the background, so a read made straight after still sees the new value
        // through the same preferences object.
        sharedPreferences.edit().putBoolean(key(KEY_FINISHED), finished).apply()
    }

    /**
     * Zero when nothing has been stored for this region yet.
     */
    fun getAttemptsCount(): Int = sharedPreferences.getInt(key(KEY_ATTEMPTS), 0)

    /**
     * Built on every call, so a change of region switches to that region's keys: region 5 reads
     * migration_attempts_5.
     */
    private fun key(name: String) = name + "_" + preferencesFacade.regionId()

    companion object {
        private const val KEY_FINISHED = "migration_finished"
        private const val KEY_ATTEMPTS = "migration_attempts"
    }
}

/*
 * Maps AppReviewState to four preference keys: the getter rebuilds the state from them and the
 * setter writes all four in one edit. Only the next-prompt time's key marks whether a state was
 * ever saved.
 */
package unnamed

import android.content.SharedPreferences

/**
 * Keeps the review countdown in the shared preferences; nothing is stored before the first save.
 */
class AppReviewPreferencesStorage(private val sharedPreferences: SharedPreferences) : StateHolder {

    override var state: AppReviewState?
        get() {
            // Only the time key is checked, so a count whose key is missing still reads as 0.
            if (!sharedPreferences.contains(NEXT_PROMPT_AT_KEY)) return null
            return AppReviewState(
                sharedPreferences.getLong(NEXT_PROMPT_AT_KEY, 0L),
                sharedPreferences.getInt(LAUNCHES_LEFT_KEY, 0),
                sharedPreferences.getInt(ACTIONS_LEFT_KEY, 0),
                sharedPreferences.getInt(SESSIONS_LEFT_KEY, 0)
            )
        }
        set(value) {
            // A null state writes nothing, so assigning null keeps the last saved state rather
            // than clearing it.
            if (value == null) return
            // apply updates the in-memory preferences at once and writes to disk later, so a read
            // right after sees the new values.
            sharedPreferences.edit()
                .putLong(NEXT_PROMPT_AT_KEY, value.nextPromptAt)
                .putInt(LAUNCHES_LEFT_KEY, value.launchesLeft)
                .putInt(ACTIONS_LEFT_KEY, value.actionsLeft)
                .putInt(SESSIONS_LEFT_KEY, value.sessionsLeft)
                .apply()
        }

    /**
     * Renaming a key loses any countdown already saved under the old name.
     */
    companion object {
        private const val NEXT_PROMPT_AT_KEY = "app_review_next_prompt_at"
        private const val LAUNCHES_LEFT_KEY = "app_review_launches_left"
        private const val ACTIONS_LEFT_KEY = "app_review_actions_left"
        private const val SESSIONS_LEFT_KEY = "app_review_sessions_left"
    }
}

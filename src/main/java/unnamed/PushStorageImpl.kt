/*
 * A push switch stored in SharedPreferences under a single key.
 */
package unnamed

import android.content.SharedPreferences

/**
 * Keeps the push switch in the app's preferences; pushes are on until the reader turns them off.
 */
class PushStorageImpl(private val sharedPreferences: SharedPreferences) : PushStorage {
    override fun isPushEnabled(): Boolean = sharedPreferences.getBoolean(PUSH_ENABLED, true)

    override fun setPushEnabled(enabled: Boolean) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right afterwards already sees the new value.
        sharedPreferences.edit().putBoolean(PUSH_ENABLED, enabled).apply()
    }

    private companion object {
        const val PUSH_ENABLED = "push_enabled"
    }
}

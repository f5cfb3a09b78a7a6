/*
 * Keeps the device id, the session token with its expiry, the access token and the profile id in
 * one SharedPreferences file. Missing strings read as empty and a missing expiry reads as 0. The
 * device id is generated as a random UUID on first read and kept from then on. The other values
 * change only through their setters, which write asynchronously with apply.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.SharedPreferences
import java.util.UUID
import java.util.concurrent.locks.ReentrantLock

class SessionPreferences(private val prefs: SharedPreferences) : AuthStorage {

    private val lock = ReentrantLock()
    override val deviceId: String
        @SuppressLint("ApplySharedPref")
        get() {
            // Once an id is stored, reads take this path and never touch the lock.
            var id: String = prefs.getString(KEY_DEVICE_ID, "") ?: ""
            if (id.isEmpty()) {
                // Re-read under the lock so that only one caller generates and stores the id
                lock.lock()
                id = prefs.getString(KEY_DEVICE_ID, "") ?: ""
                if (id.isEmpty()) {
                    id = UUID.randomUUID().toString()
                    // commit writes synchronously, so the id is stored before the lock is released
                    // and a waiting caller's re-read finds it.
                    prefs.edit().putString(KEY_DEVICE_ID, id).commit()
                }
                lock.unlock()
            }
            return id
        }

    override fun getSessionToken(): AccessToken {
        val token = prefs.getString(KEY_SESSION_TOKEN, "") ?: ""
        val exp = prefs.getLong(KEY_SESSION_EXPIRATION, 0)
        return AccessToken(token, exp)
    }

    override fun setSessionToken(token: AccessToken) {
        prefs.edit().putString(KEY_SESSION_TOKEN, token.token).apply()
        // Token and expiry go through two separate edits, and each edit is applied on its own.
        prefs.edit().putLong(KEY_SESSION_EXPIRATION, token.expiresAt).apply()
    }

    override fun getAccessToken(): String {
        return prefs.getString(KEY_NGS_DATA, "") ?: ""
    }

    override fun setAccessToken(token: String) {
        prefs.edit().putString(KEY_NGS_DATA, token).apply()
    }

    override fun getProfileId(): String {
        return prefs.getString(KEY_ID, "") ?: ""
    }

    override fun setProfileId(profileId: String) {
        prefs.edit().putString(KEY_ID, profileId).apply()
    }

    companion object {
        private const val KEY_DEVICE_ID = "device_id_data_key"
        private const val KEY_ID = "profile_id_key"
        private const val KEY_NGS_DATA = "access_ngs_data"
        private const val KEY_SESSION_TOKEN = "session_ngs_data"
        private const val KEY_SESSION_EXPIRATION = "session_ngs_exp"
    }
}

/*
 * Persists one user profile as a single Realm record and clears it together with two
 * SharedPreferences entries. Each public method opens its own Realm from the wrapper and closes it
 * in finally. Writes run inside a transaction that is cancelled on any exception. Failures show up
 * as a false result or, on load, as an empty profile, rather than as thrown exceptions.
 */
package unnamed

import android.content.SharedPreferences
import io.realm.Realm
import ru.fenroria.news.lib.authorization.data.storage.entity.UserProfileStoredObject

class UserProfileStorage(
    private val realmWrapper: RealmWrapper,
    private val sharedPreferences: SharedPreferences
) : ProfileStore {

    /**
     * Returns true only when the write and the commit both finished.
     */
    override fun saveProfile(userProfile: UserProfile): Boolean {
        var success: Boolean
        val realm = realmWrapper.getRealm()
        try {
            realm.beginTransaction()
            writeProfile(realm, userProfile)
            realm.commitTransaction()
            success = true
        } catch (e: Exception) {
            success = false
            // Cancels only if the exception came after beginTransaction and left a transaction
            // open.
            if (realm.isInTransaction) {
                realm.cancelTransaction()
            }
        } finally {
            realm.close()
        }
        return success
    }

    override fun loadProfile(): UserProfile {

        var userProfile: UserProfile
        val realm = realmWrapper.getRealm()
        try {
            userProfile = readProfile(realm)
        } catch (e: Exception) {
            // Any read failure, such as a stored user id that is not a number, yields an empty
            // profile.
            userProfile = UserProfile.createEmpty()
        } finally {
            realm.close()
        }
        return userProfile
    }

    override fun clear(): Boolean {
        var success: Boolean
        val realm = realmWrapper.getRealm()
        try {
            // Preferences are blanked before the Realm transaction begins, so they stay cleared
            // even when the deletion fails and false is returned.
            clearAccessData()
            clearProfileId()
            realm.beginTransaction()
            // Deletes every stored profile record, not just the first one.
            val statements = realm.where(UserProfileStoredObject::class.java).findAll()
            statements?.deleteAllFromRealm()
            realm.commitTransaction()
            success = true
        } catch (e: Exception) {
            success = false
            if (realm.isInTransaction) {
                realm.cancelTransaction()
            }
        } finally {
            realm.close()
        }
        return success
    }

    private fun readProfile(realm: Realm): UserProfile {
        val storedObject = realm.where(UserProfileStoredObject::class.java).findFirst()
        val userId = storedObject?.userId
        val name = storedObject?.name
        // An empty stored id or name means there is no usable profile. A missing record leaves
        // both null, skips this branch and falls through to the defaults below.
        if ((userId != null &&  userId.isEmpty()) || (name != null && name.length == 0)) {
            return UserProfile.createEmpty()
        } else {
            val name1 = storedObject?.name ?: ""
            val avatarUrl = storedObject?.avatarUrl ?: ""
            // Example: with no record, userId is 0L and the strings and flags take their defaults.
            // A stored "42" gives 42L, while a non-numeric id throws out to loadProfile.
            val userId = storedObject?.userId?.toLong() ?: 0L
            val gender = parseSex(storedObject?.sex ?: "")
            val link = storedObject?.link ?: ""
            val email = storedObject?.email ?: ""
            val about = storedObject?.about ?: ""
            val birthday = storedObject?.birthday ?: ""
            val registerDate = storedObject?.registerDate ?: ""
            val hasProfile = storedObject?.hasProfile ?: false
            val trusted = storedObject?.trusted ?: false
            return UserProfile(
                name1,
                avatarUrl,
                userId,
                gender,
                link,
                email,
                about,
                birthday,
                registerDate,
                hasProfile,
                trusted
            )
        }
    }

    private fun writeProfile(realm: Realm, profile: UserProfile) {
        val storedObject = realm.where(UserProfileStoredObject::class.java).findFirst()
        // Keeps at most one record: the first existing record is removed before the new one is
        // inserted, both inside the caller's transaction.
        if (storedObject != null) {
            storedObject.deleteFromRealm()
        }
        realm.insert(
            UserProfileStoredObject(
                profile.name,
                profile.avatarUrl,
                profile.userId.toString(),
                profile.sex.toString(),
                profile.link,
                profile.email,
                profile.about,
                profile.birthday,
                profile.registerDate,
                profile.isOnline,
                profile.isVerified
            )
        )
    }

    fun clearAccessData() {
        // Overwrites the value with an empty string instead of removing the key; apply writes
        // asynchronously.
        sharedPreferences.edit().putString("access_ngs_data", "").apply()
    }

    fun clearProfileId() {
        sharedPreferences.edit().putString("profile_id_key", "").apply()
    }

}

/*
 * Holds a user profile's fields as strings; only contact may be null.
 */
package unnamed

class ProfileData(
    val profileId: String,
    val nick: String,
    val avatar: String,
    val contact: String?,
    val sex: String,
    val birthday: String,
    val about: String,
    val xAppAuth: String,
    val regionId: String
)

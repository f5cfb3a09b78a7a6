/*
 * Holds an immutable user profile, plus a builder for making edited copies and a factory for a
 * blank placeholder. Typical use is Builder().copyFrom(profile), then changing the publicly
 * writable fields, then build(), which returns a new UserProfile and leaves the original
 * unchanged.
 */
package unnamed

class UserProfile(val name: String,
                  val avatarUrl: String,
                  val userId: Long,
                  val sex: Gender,
                  val link: String,
                  val email: String,
                  val about: String,
                  val birthday: String,
                  val registerDate: String,
                  val isOnline: Boolean,
                  val isVerified: Boolean) {

    /**
     * True when either the name is blank or the id is zero, so createEmpty() counts as empty, and
     * so does a named profile whose userId is 0L.
     */
    fun isEmpty(): Boolean {
        return this.name.isEmpty() || this.userId == 0L
    }

    /**
     * After construction, outside code can set only name, avatarUrl, sex, about and birthday; the
     * private fields are set only through constructor arguments or copyFrom.
     */
    class Builder(var name: String = "",
                  var avatarUrl: String = "",
                  private var userId: Long = 0L,
                  var sex: Gender = Gender.UNKNOWN,
                  private var link: String = "",
                  private var email: String = "",
                  var about: String = "",
                  var birthday: String = "",
                  private var registerDate: String = "",
                  private var isOnline: Boolean = false,
                  private var isVerified: Boolean = false) {

        /**
         * Overwrites every field and returns this same builder for chaining.
         */
        fun copyFrom(userProfile: UserProfile): Builder {
            this.name = userProfile.name
            this.avatarUrl = userProfile.avatarUrl
            this.userId = userProfile.userId
            this.sex = userProfile.sex
            this.link = userProfile.link
            this.email = userProfile.email
            this.about = userProfile.about
            this.birthday = userProfile.birthday
            this.registerDate = userProfile.registerDate
            this.isOnline = userProfile.isOnline
            this.isVerified = userProfile.isVerified
            return this
        }

        fun build(): UserProfile {
            return UserProfile(this.name, this.avatarUrl, this.userId, this.sex, this.link, this.email,
                    this.about, this.birthday, this.registerDate, this.isOnline, this.isVerified)
        }
    }

    companion object {

        /**
         * Every field is blank, zero or false, so isEmpty() returns true.
         */
        fun createEmpty(): UserProfile {
            return UserProfile("", "", 0L, Gender.UNKNOWN, "", "",
                    "", "", "", false, false)
        }
    }
}

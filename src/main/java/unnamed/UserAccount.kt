package unnamed

/**
 * The account of the signed-in user: its login name, avatar and whether it has a profile.
 */
class UserAccount(
    val hasProfile: Boolean,
    val name: String,
    val avatarUrl: String
)

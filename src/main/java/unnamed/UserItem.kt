/*
 * Holds user profile data with email and link kept private; isIdZero reports an id of 0.
 */
package unnamed

data class UserItem(
    val avatar: String,
    private val email: String,
    val id: Long,
    private val link: String,
    val nick: String,
    val sex: String?,
    val trusted: Boolean?
) {
    val isIdZero: Boolean
        get() = id == 0L
}

package unnamed

/**
 * Field names follow the JSON keys given in the annotations; sex and trusted may be absent.
 */
data class User(
    @ag6("avatar") val avatar: String,
    @ag6("email") val email: String,
    @ag6("id") val id: Long,
    @ag6("link") val link: String,
    @ag6("nick") val nick: String,
    @ag6("sex") val sex: String?,
    @ag6("trusted") val trusted: Boolean?
)

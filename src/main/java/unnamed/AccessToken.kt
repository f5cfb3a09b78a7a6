package unnamed

class AccessToken(
    val token: String,
    val expiresAt: Long
) {
    /**
     * @return true if the token has expired or expires within the next 10 seconds
     */
    fun isExpired(): Boolean {
        // Counts the token as expired 10 000 ms before expiresAt, which is read as epoch
        // milliseconds.
        return System.currentTimeMillis() > this.expiresAt - 10 * 1000 // 10 seconds
    }
}

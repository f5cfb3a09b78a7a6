/*
 * Holds the company info with the time it was received, so that a cache can use isExpired and
 * isEmpty to decide whether to serve it or fetch it again.
 */
package unnamed

/**
 * The company's links by title and its legal info, with the time they were received.
 */
class CompanyData(val links: Map<String, String>, val legalInfo: String, val timeStamp: Long) {

    /** Kept data is fresh for a day after it was received. */
    fun isExpired(): Boolean = System.currentTimeMillis() - timeStamp > ONE_DAY

    /** Data without links (the mapper gives those a zero time stamp) is not worth keeping. */
    fun isEmpty(): Boolean = links.isEmpty()

    private companion object {
        // 24 × 60 × 60 × 1000 = 86,400,000 ms; data stamped at t expires once now passes t +
        // 86,400,000, so a zero stamp counts as expired at once.
        const val ONE_DAY = 24 * 60 * 60 * 1000L
    }
}

package unnamed

/**
 * The company's links by title and its legal info, with the time they were received.
 */
class CompanyData(val links: Map<String, String>, val legalInfo: String, val timeStamp: Long)

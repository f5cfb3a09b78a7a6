package unnamed

/**
 * A record with a required recordId and an otherId that may be null.
 */
class RecordIdPair(val otherId: String?, val recordId: String) : BaseRecord()

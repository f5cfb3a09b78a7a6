package unnamed

/**
 * Pairs a work spec id with a prerequisite id as two immutable strings.
 */
class WorkSpecDependency(
    val workSpecId: String,
    val prerequisiteId: String
)

package unnamed

/**
 * A rubric's digest: its sections in order, and when it was loaded.
 */
class DigestConfig(
    val items: List<DigestConfigItem>,
    val timestamp: Long
)

/*
 * Turns a link into a record using the config's regex table.
 */
package unnamed

/**
 * Matches a link against the config's regexes in order; the first that matches gives the record,
 * its values taken from the regex's named groups in the order of the config's parameters.
 */
class ValueResolverImpl : ValueResolver {

    override fun resolve(key: String, context: RegexMapHolder): BaseRecord? {
        for (pattern in context.regexMap.values) {
            // find matches anywhere in the link, not just the whole link.
            val match = Regex(pattern.regex).find(key) ?: continue
            val values = pattern.parameters.map { valueOf(it, match) }
            return when (pattern.resolvingStrategy) {
                // The first parameter's value is required; when it is null, continue moves on to
                // the next pattern instead of returning.
                OperationType.RECORD -> RecordIdPair(values.getOrNull(1), values.getOrNull(0) ?: continue)
                OperationType.RECORD_LINK -> RecordLink(values.getOrNull(1), values.getOrNull(0) ?: continue)
                OperationType.URL -> UrlHolder(key)
            }
        }
        return null
    }

    /**
     * A group that did not match takes the parameter's default; a mapped parameter gives the value
     * its map holds for the matched text.
     */
    private fun valueOf(group: NamedGroup, match: MatchResult): String? {
        // Asking for a group name the regex lacks throws, and runCatching turns that into null.
        // With a map of "news" to "1", a match of "news" gives "1", while "sport" stays "sport".
        val found = runCatching { match.groups[group.groupName]?.value }.getOrNull()
        return when (group) {
            is GroupedValue -> found ?: group.value
            is NamedMapGroup -> found?.let { group.map[it] ?: it }
            else -> found
        }
    }
}

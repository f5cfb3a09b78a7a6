package unnamed

/**
 * What the mistake screen shows of a report: the selected text, the reader's description and the
 * kind of mistake.
 */
class MistakeData(
    val text: String,
    val description: String,
    val type: SuggestionKind
)

package unnamed

/**
 * A mistake report: its kind, the text with what comes before and after it, the reader's comment,
 * and the article it was found in.
 */
class MistakeParams(
    val type: SuggestionKind,
    val text: String,
    val prev: String,
    val next: String,
    val comment: String,
    val link: String,
    val title: String,
    val newsId: Long,
    val newsPosition: Int
)

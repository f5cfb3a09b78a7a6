package unnamed

/**
 * The note under an opinion that it is the author's own view.
 */
class OpinionDisclaimerItem(val text: String)

package unnamed

/**
 * The comments' rating, as the profile screens take it from the comments graph.
 */
interface Player

package unnamed

/**
 * What the digest screen shows: its sections, and whether the list goes back to its top.
 */
class DigestModel(val sections: List<ListBlock>, val needResetPosition: Boolean)

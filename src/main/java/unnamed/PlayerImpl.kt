package unnamed

/**
 * The comments' rating over the comments facade.
 */
class PlayerImpl(private val commentsFacade: CommentsRepository) : Player

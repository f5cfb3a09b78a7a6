/*
 * Provision methods that a dependent Dagger component can read from the comments graph.
 */
package unnamed

/**
 * What the comments graph gives the graphs that depend on it (news, profile): the article's
 * comments logic, the comments facade and the rating.
 */
interface CommentsBase {
    fun commentsView(): CommentsView

    fun commentsFacade(): CommentsRepository

    fun player(): Player
}

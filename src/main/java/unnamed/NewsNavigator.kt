/*
 * Hosted screens call the activity through this contract; openNewsScreen also takes the router to
 * use and a returnResult flag.
 */
package unnamed

/**
 * An activity that opens news screens for the screens it hosts: an article at a comment's place,
 * or the article list that a comment thread came from.
 */
interface NewsNavigator {
    fun openNews(newsId: Long, commentPosition: Int)

    fun openNewsScreen(router: DefaultSetup, params: CommentsScreenParams, returnResult: Boolean)
}

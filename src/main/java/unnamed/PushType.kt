/*
 * The push kinds, which PushOpenEvent reports by name.
 */
package unnamed

/**
 * The kinds of push that open the app; a push's "extra push type" is one of them in lower case.
 */
enum class PushType {
    News, Broadcast, CommentsReply, None
}

/*
 * An analytics event with a fixed name whose single parameter is the YesNoFlag's constant name.
 */
package unnamed

/**
 * Reports an answer to a comment sent, and whether its author was signed in.
 */
class AuthorizedEvent(authState: YesNoFlag) : AnalyticsEvent {
    override val name: String = "Comment answer sent"
    override val params: Map<String, String> = mapOf("Authorized" to authState.name)
}

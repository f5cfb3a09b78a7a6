/*
 * Sends a reaction for one slide: PUT_STORY_REACTION with the slide id as text and the reaction
 * string as given.
 */
package unnamed

/**
 * A reader's reaction (like, happy, surprised, angry, sad) to one slide of a story.
 */
class StoryReactionRequest(private val slideId: Long, private val reaction: String) : ApiRequest {
    override val type: ApiMethod get() = ApiMethod.PUT_STORY_REACTION
    override val parameters: Map<ParamKey, String?>
        get() = mapOf(ParamKey.SLIDE_ID to slideId.toString(), ParamKey.REACTION to reaction)
}

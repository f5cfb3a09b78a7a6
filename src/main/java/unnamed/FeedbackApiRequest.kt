/*
 * Holds the values of feedback and problem reports and turns them into API requests. Each request
 * names its API method, puts the form values into a parameter map keyed by ParamKey, and lists
 * extra post parameters separately.
 */
package unnamed

/** The values of a feedback message with the session token it goes out under. */
class FeedbackData(val message: String, val contact: String, val deviceInfo: String, val category: String, val sessionToken: String)

/** The values of a problem report with the session token it goes out under, and its photos. */
class ProblemData(
    val subject: String,
    val contact: String,
    val deviceInfo: String,
    val sessionToken: String,
    val category: String,
    val appVersion: String,
    val description: String,
    val attachments: List<String> = emptyList()
)

/**
 * Posts a feedback message.
 */
class FeedbackApiRequest(private val data: FeedbackData) : ActionData {
    override val apiMethod: ApiMethod get() = ApiMethod.POST_FEEDBACK

    override val parameters: Map<ParamKey, String>
        get() = mapOf(
            ParamKey.MESSAGE to data.message, ParamKey.CONTACT to data.contact, ParamKey.DEVICE_INFO to data.deviceInfo,
            ParamKey.CATEGORY to data.category, ParamKey.X_APP_SESSION to data.sessionToken
        )

    /**
     * Feedback carries no files, so there is nothing beyond the parameter map.
     */
    override fun getPostParams(): List<Pair2<ParamKey, String>> = emptyList()
}

/**
 * Posts a problem report.
 */
class ProblemApiRequest(private val data: ProblemData) : ActionData {
    /**
     * Same shape as the feedback request, with a different API method and more fields.
     */
    override val apiMethod: ApiMethod get() = ApiMethod.POST_PROBLEM

    /**
     * Every value goes into the map, empty ones too. The photos are not here: a map holds one
     * value for each key, and each photo needs its own FILES entry.
     */
    override val parameters: Map<ParamKey, String>
        get() = mapOf(
            ParamKey.SUBJECT to data.subject, ParamKey.CONTACT to data.contact, ParamKey.DEVICE_INFO to data.deviceInfo,
            ParamKey.X_APP_SESSION to data.sessionToken, ParamKey.CATEGORY to data.category,
            ParamKey.APP_VERSION to data.appVersion, ParamKey.DESCRIPTION to data.description
        )

    /** One FILES item a photo, which SupportRepository attaches as a JPEG part. */
    override fun getPostParams(): List<Pair2<ParamKey, String>> = data.attachments.map { Pair2(ParamKey.FILES, it) }
}

package unnamed

class VideoQueryParams(private val param: String, private val value: String) : AnalyticsEvent {
    override fun getType(): String = "Video"
    /**
     * Each event carries exactly one parameter, reported under the "Video" type.
     */
    override fun toParams(): Map<String, String> = mapOf(param to value)
}

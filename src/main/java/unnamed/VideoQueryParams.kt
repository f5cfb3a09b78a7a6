/*
 * An analytics event named Video that carries the one parameter given at construction.
 */
package unnamed

class VideoQueryParams(private val param: String, private val value: String) : AnalyticsEvent {
    override val name: String get() = "Video"
    override val params: Map<String, String> get() = mapOf(param to value)
}

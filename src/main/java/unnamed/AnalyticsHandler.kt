/*
 * A backend takes an app context in init, and separate calls for the user id, parameters, events,
 * sign-in methods, searches, content views, errors and ad impressions. Each call names its own
 * data, so a backend handles every kind of report on its own.
 */
package unnamed

import android.content.Context
import com.yandex.mobile.ads.common.ImpressionData
import io.appmetrica.analytics.AdType

/**
 * One analytics backend; AnalyticsBroadcaster passes each call to every handler it holds.
 */
interface AnalyticsHandler {
    fun init(context: Context)
    fun setUserId(userId: String)
    fun sendParams(params: ReportParams)
    fun reportEvent(event: AnalyticsEvent)
    fun reportMethod(method: AuthMethod, isAuthorized: Boolean)
    fun reportAuthMethod(method: AuthMethod, isEnter: Boolean)
    fun reportSearch(query: String, result: Int)
    fun reportContent(method: String, contentName: ContentType)
    fun reportError(error: Throwable, title: String, description: String)
    /**
     * impressionData may be null, while the ad type, place and priority always come with the call.
     */
    fun reportImpression(impressionData: ImpressionData?, adType: AdType, adPlace: String, priority: Int)
}

/*
 * Forwards two of the analytics handler's calls to AppMetrica's static API: the user id as the
 * profile id, and an error with its title and description. All other handler methods have empty
 * bodies, so calling them here has no effect.
 */
package unnamed

import android.content.Context
import com.yandex.mobile.ads.common.ImpressionData
import io.appmetrica.analytics.AdType
import io.appmetrica.analytics.AppMetrica

/**
 * Reports the user id and errors to AppMetrica; events and ad revenue go through AppMetricaReporter.
 */
internal class YandexHandler : AnalyticsHandler {

    override fun init(context: Context) {}

    override fun setUserId(userId: String) {
        AppMetrica.setUserProfileID(userId)
    }

    override fun reportError(error: Throwable, title: String, description: String) {
        // The throwable moves from the first argument to the last in AppMetrica's call.
        AppMetrica.reportError(title, description, error)
    }

    override fun sendParams(params: ReportParams) {}

    override fun reportEvent(event: AnalyticsEvent) {}

    override fun reportMethod(method: AuthMethod, isAuthorized: Boolean) {}

    override fun reportAuthMethod(method: AuthMethod, isEnter: Boolean) {}

    override fun reportSearch(query: String, result: Int) {}

    override fun reportContent(method: String, contentName: ContentType) {}

    override fun reportImpression(impressionData: ImpressionData?, adType: AdType, adPlace: String, priority: Int) {}
}

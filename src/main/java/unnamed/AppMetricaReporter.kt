/*
 * Sends ad impression revenue and filtered analytics events to AppMetrica, while the other handler
 * callbacks do nothing. init stores the context that reportEvent later passes to
 * AnalyticsBroadcaster.shouldReport. reportImpression parses the impression's raw JSON into
 * AdImpressionData with Gson and reports it as AdRevenue. A missing impression, or any exception
 * along that path, is reported as an AdRevenueParsingError event instead.
 */
package unnamed

import android.content.Context
import com.google.gson.Gson
import com.yandex.mobile.ads.common.ImpressionData
import io.appmetrica.analytics.AdRevenue
import io.appmetrica.analytics.AdType
import io.appmetrica.analytics.AppMetrica
import java.util.Currency
import java.util.HashMap
import ru.fenroria.news.lib.core.ads.entities.AdImpressionData

internal class AppMetricaReporter : AnalyticsHandler {
    /**
     * Stays null until init runs, so events reported before then reach shouldReport with a null
     * context.
     */
    private var context: Context? = null

    override fun setUserId(userId: String) {}

    override fun sendParams(params: ReportParams) {}

    override fun reportMethod(method: AuthMethod, isAuthorized: Boolean) {}

    override fun reportAuthMethod(method: AuthMethod, isEnter: Boolean) {}

    override fun reportSearch(query: String, result: Int) {}

    override fun reportError(error: Throwable, title: String, description: String) {}

    override fun reportImpression(
        impressionData: ImpressionData?,
        adType: AdType,
        adPlace: String,
        priority: Int,
    ) {
        try {
            if (impressionData != null) {
                val impressionDataRaw = Gson().fromJson(impressionData.rawData, AdImpressionData::class.java)
                // Currency.getInstance throws for an unrecognized currency code, and the catch
                // below turns that into an error event. The placement id is the priority padded to
                // two digits: 3 becomes "03", while 12 stays "12".
                val adRevenue: AdRevenue = AdRevenue.newBuilder(
                    impressionDataRaw.revenue,
                    Currency.getInstance(impressionDataRaw.currency),
                )
                    .withAdNetwork(impressionDataRaw.network.networkName)
                    .withAdPlacementName(adPlace)
                    .withAdPlacementId(priority.toString().padStart(2, '0'))
                    .withAdType(adType)
                    .withAdUnitId(impressionDataRaw.adUnitId)
                    .withAdUnitName(impressionDataRaw.adUnitId)
                    .withPrecision(impressionDataRaw.precision)
                    .build()
                AppMetrica.reportAdRevenue(adRevenue)
            } else {
                val params: MutableMap<String, Any> = HashMap()
                // A missing impression is logged under the same event name as a parsing failure,
                // but it has no "ex" entry.
                params["impressionData"] = "null"
                AppMetrica.reportEvent("AdRevenueParsingError", params)
            }
        } catch (e: Exception) {
            val params: MutableMap<String, Any> = HashMap()
            // Both values stay non-null because calling toString on a null receiver gives the text
            // "null".
            params["impressionData"] = impressionData?.rawData.toString()
            params["ex"] = e.message.toString()
            AppMetrica.reportEvent("AdRevenueParsingError", params)
        }
    }

    override fun reportEvent(event: AnalyticsEvent) {
        if (AnalyticsBroadcaster.shouldReport(event, context)) {
            AppMetrica.reportEvent(event.name, event.params as Map<String, Any>)
        }
    }

    override fun reportContent(method: String, contentName: ContentType) {}

    override fun init(context: Context) {
        this.context = context
    }
}

/*
 * Fans each analytics call out to a fixed list of two handlers, so callers talk to one object
 * instead of to each backend. Every forwarding method walks the list in order, passing the same
 * arguments to each handler. init hands the Context to every handler. Ad request errors skip the
 * list and go straight to AppMetrica.
 */
package unnamed

import android.content.Context
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import io.appmetrica.analytics.AdType
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.ValidationException

object AnalyticsBroadcaster {
    /**
     * Built once, on first use of the object; this order is the order in which every handler
     * receives each call.
     */
    private val handlers = listOf(
        YandexHandler(),
        AppMetricaReporter()
    )

    fun init(context: Context) {
        handlers.forEach {
            it.init(context)
        }
    }

    fun sendVote(vote: String) {
        handlers.forEach {
            // A new VoteEvent wrapping the raw vote string is created for each handler.
            it.reportEvent(VoteEvent(vote))

        }
    }

    fun sendParams(params: ReportParams) {
        handlers.forEach {
            it.sendParams(params)
        }
    }

    fun reportEvent(event: AnalyticsEvent) {
        handlers.forEach {
            // Only ValidationException is caught, per handler, so an event one handler rejects
            // still reaches the next; any other exception ends the loop.
            try {
                it.reportEvent(event)
            } catch (e: ValidationException) {
                e.message
            }
        }
    }

    fun reportMethod(method: AuthMethod, success: Boolean) {
        handlers.forEach {
            it.reportMethod(method, success)
        }
    }

    fun reportSearch(query: String, category: Int) {
        handlers.forEach {
            it.reportSearch(query, category)
        }
    }

    fun reportContent(method: String, contentName: ContentType) {
        handlers.forEach {
            it.reportContent(method, contentName)
        }
    }

    fun reportAuthMethod(method: AuthMethod, success: Boolean) {
        handlers.forEach {
            it.reportAuthMethod(method, success)
        }
    }

    // Ad events are not reported while the premium purchase is owned
    fun shouldReport(event: AnalyticsEvent, context: Context?): Boolean {
        // An AdEvent with a premium-owning context gives false; a null context makes the check
        // false, so the event is reported.
        return if (event is AdEvent && (context?.isThisPremiumOwned() == true)) {
            false
        } else true
    }


    fun reportImpression(
        impressionData: ImpressionData?,
        adType: AdType,
        adPlace: String,
        i: Int = 1
    ) {
        handlers.forEach {
            it.reportImpression(
                impressionData,
                adType,
                adPlace,
                i
            )
        }
    }

    fun reportAdRequestError(
        adType: AdType,
        adPlacement: String,
        unitId: String,
        adRequestError: AdRequestError
    ) {
        // The attribute map is built by hand, and the failure description is stored under
        // onAdsLoadFailed.
        val event: MutableMap<String, Any> = HashMap()
        event["adType"] = adType.name
        event["AdPlacementName"] = adPlacement
        event["AdUnitId"] = unitId
        event["onAdsLoadFailed"] = (adRequestError.description)

        // Reported only to AppMetrica, not through the handler list.
        AppMetrica.reportEvent("adRequestError", event)
    }

    fun reportError(error: Throwable, title: String, description: String) {
        handlers.forEach {
            it.reportError(
                error, title, description
            )
        }
    }

    fun setUserId(userId: String) {
        handlers.forEach {
            it.setUserId(userId)
        }
    }
}

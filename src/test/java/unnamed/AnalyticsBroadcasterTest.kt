package unnamed

import io.appmetrica.analytics.ValidationException
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AnalyticsBroadcasterTest {

    @Test
    fun eventsReachAppMetricaAndItsRefusalIsSwallowedOnlyByReportEvent() {
        // AppMetrica is not activated here (a plain application, not the app's), so it refuses each
        // event it receives.
        AnalyticsBroadcaster.init(RuntimeEnvironment.getApplication())

        assertThrows(ValidationException::class.java) { AnalyticsBroadcaster.sendVote("up") }
        AnalyticsBroadcaster.reportEvent(VoteEvent("down"))
    }
}

/*
 * Sends feedback reports through SupportFeedbackSender, built over a SupportRepositoryImpl whose
 * NetworkManager answers a fixed online flag. Both schedulers are trampolines, so each Single
 * finishes on the test thread and blockingGet returns its answer. The repository reaches the local
 * server rule through TestNetwork's Retrofit and resolver, and uses the signed-in reader's tokens.
 */
package unnamed

import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.fenroria.news.lib.core.exception.NoInternetConnectionException

@RunWith(RobolectricTestRunner::class)
class SupportTest {
    private val context = RuntimeEnvironment.getApplication()
    @get:Rule
    val server = LocalNewsServer()

    private val network = TestNetwork(context)
    /**
     * Built on first use and then kept, so the three senders in the test share one repository over
     * the same TestNetwork.
     */
    private val supportRepository by lazy {
        SupportRepository(network.api(SupportApiService::class.java), network.resolver, SignedInReader, ImageResizer())
    }

    private fun sender(online: Boolean) = SupportFeedbackSender(Schedulers.trampoline(), Schedulers.trampoline(),
        SupportRepositoryImpl(object : NetworkManager { override fun isOnline() = online }, supportRepository))

    @Test
    fun sendsFeedbackToTheServerWhichRefusesAnEmptyMessage() {
        assertEquals(true, sender(true).sendFeedback(FeedbackReport("The app is fine", "me@example.org", "phone", "app")).blockingGet())
        assertEquals(false, sender(true).sendFeedback(FeedbackReport("", "me@example.org", "phone", "app")).blockingGet())
        // With isOnline false, the test expects the NoInternetConnectionException error rather
        // than a false answer.
        sender(false).sendFeedback(FeedbackReport("The app is fine", "", "phone", "app")).test().assertError(NoInternetConnectionException::class.java)
    }
}

/*
 * Builds the common graph over the core graph held by the test application, resolves a menu
 * request through it, and checks that the request points at the local server and that the region
 * preference reads 54.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.core.websocket.HotNewsSocketTest

@RunWith(RobolectricTestRunner::class)
@Config(application = HotNewsSocketTest.NewsApp::class)
class CommonGraphTest {
    @get:Rule
    val server = LocalNewsServer()

    /** The common graph, built over the core one as the app builds it, asks the server's config. */
    @Test
    fun theCommonGraphBuildsRequestsFromTheServersConfig() {
        val app = RuntimeEnvironment.getApplication() as CoreApp
        val common = CommonComponent.FACTORY.create(
            DaggerCommonDiComponent.builder().coreComponent(app.appComponent).build()
        )

        val menu = common.resultResolver().resolveTo(GetMenuRequest()).blockingGet()

        // The resolved URL is the server base plus a versioned path, so cutting it before "/v"
        // leaves only the base for comparison.
        assertEquals(server.url(), menu.url.substringBefore("/v"))
        assertEquals(54, common.preferencesFacade().regionId())
    }
}

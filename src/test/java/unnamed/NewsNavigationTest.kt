/*
 * Checks which commands the news navigator sends through a router. A link opens as a web page
 * inside the app, the about entry opens the about screen, and exit goes back. A recording
 * navigator collects the commands instead of showing screens.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.fenroria.news.lib.profile.presentation.ui.fragment.AboutTheAppFragment
import ru.fenroria.news.lib.profile.presentation.ui.fragment.WebFragment
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.androidx.FragmentScreen
import ru.terrakok.cicerone.commands.Back
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward

/** The news screens' navigator on a tab's router: what each of its calls opens. */
@RunWith(RobolectricTestRunner::class)
class NewsNavigationTest {
    private val router = DefaultSetup()
    private val commands = mutableListOf<Command>()

    init {
        Cicerone.create(router).getNavigatorHolder().setNavigator(object : Navigator {
            override fun applyCommands(commands: Array<Command>) { this@NewsNavigationTest.commands += commands }
        })
    }

    /**
     * Assumes every recorded command is a forward to a fragment screen; any other command fails
     * the cast.
     */
    private fun opened() = commands.map { ((it as Forward).screen as FragmentScreen).createFragment() }

    @Test
    fun aLinksWebAddressOpensAsAPageInTheAppAndTheMenusAboutOpensTheAboutScreen() {
        val navigator = NavigationControllerImpl()
        navigator.openLink(router, UrlHolder("https://news.example/info/"), "Info")
        navigator.openAbout(router)

        val (page, about) = opened()
        assertEquals("https://news.example/info/", (page as WebFragment).arguments!!.getString(ru.fenroria.news.lib.core.ui.CoreWebFragment.EXTRA_URL))
        assertEquals(AboutTheAppFragment::class.java, about.javaClass)

        // Cleared so that the exit's command is checked on its own.
        commands.clear()
        navigator.exit(router)
        assertEquals(Back::class.java, commands.single().javaClass)
    }
}

/*
 * Cicerone screen factories for the profile tab, with FragmentScreen imported as NavigationScreen.
 * Each function returns a screen whose lambda calls the fragment's own factory. Any arguments (a
 * link, a profile id, the comment list params) are captured when the screen object is made, and a
 * new fragment instance is produced whenever the navigator asks for it. Several routes share a
 * fragment: profileScreen and settingsList both give ProfileFragment. The feedback route opens
 * SendNewsFragment with all three of its arguments null.
 */
package unnamed

import ru.fenroria.news.lib.profile.presentation.ui.fragment.AboutCompanyFragment
import ru.fenroria.news.lib.profile.presentation.ui.fragment.AboutTheAppFragment
import ru.fenroria.news.lib.profile.presentation.ui.fragment.CommentListFragment
import ru.fenroria.news.lib.profile.presentation.ui.fragment.CommentatorProfileFragment
import ru.fenroria.news.lib.profile.presentation.ui.fragment.NewsWidgetSettingsFragment
import ru.fenroria.news.lib.profile.presentation.ui.fragment.NotificationsFragment
import ru.fenroria.news.lib.profile.presentation.ui.fragment.ProfileFragment
import ru.fenroria.news.lib.profile.presentation.ui.fragment.UserCommentsFragment
import ru.fenroria.news.lib.profile.presentation.ui.fragment.UserDetailsParentFragment
import ru.fenroria.news.lib.profile.presentation.ui.fragment.UserProfileEditFragment
import ru.fenroria.news.lib.profile.presentation.ui.fragment.WeatherWidgetSettingsFragment
import ru.fenroria.news.lib.profile.presentation.ui.fragment.WebFragment
import ru.fenroria.news.lib.support.presentation.ui.SendNewsFragment
import ru.fenroria.news.lib.support.presentation.ui.SupportFragment
import ru.terrakok.cicerone.androidx.FragmentScreen as NavigationScreen

/**
 * The profile tab's screens; each fragment is built only when its screen is shown.
 */
object ProfileRoutes {

    /**
     * Captures params.url and params.name, which WebFragment receives as its arguments.
     */
    fun linkScreen(params: LinkParams): NavigationScreen =
        NavigationScreen.create { WebFragment.newInstance(params.url, params.name) }

    /** The profile tab's root: the signed-in user's card and the settings. */
    fun profileScreen(): NavigationScreen = NavigationScreen.create { ProfileFragment.create() }

    /** The settings, which the profile tab's root holds. */
    fun settingsList(): NavigationScreen = NavigationScreen.create { ProfileFragment.create() }

    /**
     * Takes no arguments; the fragment is built with its no-argument factory.
     */
    fun notificationList(): NavigationScreen = NavigationScreen.create { NotificationsFragment.newInstance() }

    fun aboutApp(): NavigationScreen = NavigationScreen.create { AboutTheAppFragment.createFragment() }

    fun aboutCompany(): NavigationScreen = NavigationScreen.create { AboutCompanyFragment.newInstance() }

    /** A message to the app's support. */
    fun supportList(): NavigationScreen = NavigationScreen.create { SupportFragment.newInstance() }

    /** News (with photos) sent to the editors. */
    fun feedbackList(): NavigationScreen = NavigationScreen.create { SendNewsFragment.newInstance(null, null, null) }

    /** The signed-in user's comments (a profile id of 0 is the signed-in user's). */
    fun commentsList(): NavigationScreen = NavigationScreen.create { UserCommentsFragment() }

    /** A commentator's profile with their comments (0 is the signed-in user's own, with the answers to them). */
    fun userDetails(profileId: Long): NavigationScreen = NavigationScreen.create { CommentatorProfileFragment.create(profileId) }

    /** The weather widgets on the home screen, one settings page a widget. */
    fun weatherWidget(): NavigationScreen = NavigationScreen.create { WeatherWidgetSettingsFragment.createInstance() }

    /** The profile card's screen: the signed-in user's own profile, or the sign-in for a guest. */
    fun userProfile(): NavigationScreen = NavigationScreen.create { UserDetailsParentFragment.newInstance() }

    /** The signed-in user's profile form (the own profile's "Edit"). */
    fun settingsScreen(): NavigationScreen = NavigationScreen.create { UserProfileEditFragment.newInstance() }

    /** A record's comment thread (an article's comments, or a commentator's comment in its thread). */
    fun commentsScreen(params: CommentListParams): NavigationScreen = NavigationScreen.create { CommentListFragment.create(params) }

    /** The news widgets on the home screen, one settings page a widget. */
    fun newsWidget(): NavigationScreen = NavigationScreen.create { NewsWidgetSettingsFragment.create() }
}

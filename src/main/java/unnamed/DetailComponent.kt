/*
 * Dagger generates DaggerDetailComponent from this interface, and FACTORY.create builds it from a
 * ProfileDependencies instance. Bindings come from ProfileModule, DetailModule and what
 * ProfileDependencies exposes. A component must exist before any of these fragments calls its
 * inject overload.
 */
package unnamed

import dagger.Component
import javax.inject.Singleton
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
import ru.fenroria.news.lib.profile.presentation.ui.fragment.answers.UserAnswersFragment
import ru.fenroria.news.lib.profile.presentation.ui.fragment.WeatherWidgetSettingsFragment

/**
 * The profile graph: injection targets for the profile tab's screens, its realm and notifications,
 * and the profile tab's router for the web pages it opens.
 */
@Singleton
@Component(
    modules = [
        ProfileModule::class,
        DetailModule::class
    ],
    dependencies = [
        ProfileDependencies::class
    ]
)
/**
 * Dagger has to satisfy every abstract method inherited from BaseComponent, CommentsScreen and
 * NavigationProvider from these sources, or code generation fails.
 */
interface DetailComponent : BaseComponent, CommentsScreen, NavigationProvider {

    /**
     * Dagger resolves inject by static type, so a subclass passed in gets only the members of the
     * declared fragment type injected.
     */
    fun inject(fragment: AboutCompanyFragment)

    fun inject(fragment: AboutTheAppFragment)

    fun inject(fragment: NotificationsFragment)

    fun inject(fragment: ProfileFragment)

    fun inject(fragment: UserCommentsFragment)

    fun inject(fragment: CommentatorProfileFragment)

    fun inject(fragment: UserAnswersFragment)
    fun inject(fragment: WeatherWidgetSettingsFragment)

    fun inject(fragment: UserDetailsParentFragment)

    fun inject(fragment: UserProfileEditFragment)

    fun inject(fragment: CommentListFragment)

    fun inject(fragment: NewsWidgetSettingsFragment)

    /** The notifications, whose unread count the bottom bar shows on the profile tab. */
    fun getNotificationsRepository(): NotificationsFacade

    /** The profile's realm, for the app's db handler. */
    fun dbHandler(): CacheCleaner

    /**
     * Named FACTORY, so Java callers reach it as DetailComponent.FACTORY.create.
     */
    companion object FACTORY {
        fun create(dependencies: ProfileDependencies): DetailComponent {
            return DaggerDetailComponent.builder()
                .profileDependencies(dependencies)
                .build()
        }
    }
}

package unnamed

import dagger.Component
import javax.inject.Singleton
import ru.fenroria.news.lib.profile.presentation.ui.fragment.AboutCompanyFragment
import ru.fenroria.news.lib.profile.presentation.ui.fragment.AboutTheAppFragment

/**
 * The profile graph: injection targets for the profile tab's screens, and the profile tab's router
 * for the web pages it opens.
 */
@Singleton
@Component(
    modules = [
        DetailModule::class
    ],
    dependencies = [
        ProfileDependencies::class
    ]
)
interface DetailComponent : BaseComponent, CommentsScreen, NavigationProvider {

    fun inject(fragment: AboutCompanyFragment)

    fun inject(fragment: AboutTheAppFragment)

    companion object FACTORY {
        fun create(dependencies: ProfileDependencies): DetailComponent {
            return DaggerDetailComponent.builder()
                .profileDependencies(dependencies)
                .build()
        }
    }
}

/*
 * A singleton Dagger graph built from CommonDependencies through the FACTORY companion. Feature
 * graphs such as CommentsDiComponent take the config, settings, auth repository and Realm wrapper
 * from it. Because it extends CommentsScreen, the application can hand it out wherever a
 * CommentsScreen is expected.
 */
package unnamed

import dagger.Component
import javax.inject.Singleton
import ru.fenroria.news.lib.config.data.storage.PreferencesStorage

/**
 * The graph that every feature graph depends on: the server's config and the requests built from
 * it, the app's settings and the common realm.
 */
@Singleton
@Component(modules = [AppModule2::class], dependencies = [CommonDependencies::class])
interface CommonComponent : CommentsScreen {

    fun dbHandler(): CacheCleaner

    fun settingsStore(): SettingsStore

    fun appSettings(): ConfigContainer

    fun preferencesFacade(): PreferencesFacade

    fun preferencesStorage(): PreferencesStorage

    fun resultResolver(): ResultResolver

    fun authRepository(): AuthRepository3

    fun linkFacade(): LinkFacade

    fun realmWrapper(): RealmWrapper

    companion object FACTORY {
        /**
         * Each call builds a new graph, so a caller that wants one shared graph must keep the
         * result.
         */
        fun create(commonDependencies: CommonDependencies): CommonComponent {
            return DaggerCommonComponent.builder()
                .commonDependencies(commonDependencies)
                .build()
        }
    }
}

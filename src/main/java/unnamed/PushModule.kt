/*
 * Dagger module that supplies navigation and push objects. One navigation container is made when
 * the module is created and hands out its holder and router. Push storage built over shared
 * preferences feeds a singleton push manager.
 */
package unnamed

import android.content.SharedPreferences
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import ru.fenroria.news.push.PushManagerImpl
import ru.terrakok.cicerone.Cicerone as NavigationContainer
import ru.terrakok.cicerone.NavigatorHolder

@Module
class PushModule {
    private val componentHolder: NavigationContainer<DefaultSetup> =
        NavigationContainer.create(DefaultSetup())

    @Provides
    fun getMessaging(): NavigatorHolder {
        return componentHolder.getNavigatorHolder()
    }

    @Provides
    fun provideDefaultSetup(): DefaultSetup {
        // The container's router is returned as DefaultSetup, so every injection gets this
        // module's one router instance.
        return componentHolder.router
    }

    @Singleton
    @Provides
    fun providePushManager(
        pushStorage: PushStorage,
        preferencesFacade: PreferencesFacade
    ): PushManager {
        return PushManagerImpl(preferencesFacade, pushStorage)
    }

    @Provides
    fun providePushStorage(sharedPreferences: SharedPreferences): PushStorage {
        return PushStorageImpl(sharedPreferences)
    }
}

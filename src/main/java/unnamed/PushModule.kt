package unnamed

import android.content.SharedPreferences
import ru.fenroria.news.push.PushManagerImpl

class PushModule {
    /**
     * One container per module, so the navigator holder and the router below come from the same
     * instance.
     */
    private val componentHolder: NavigationContainer<DefaultSetup> =
        NavigationContainer.create(DefaultSetup())

    fun getMessaging(): NavigatorHolder {
        return componentHolder.getNavigatorHolder()
    }

    fun provideDefaultSetup(): DefaultSetup {
        // The router is returned typed as DefaultSetup.
        return componentHolder.getRouter()
    }

    fun providePushManager(
        pushStorage: PushStorage,
        preferencesFacade: PreferencesFacade
    ): PushManager {
        return PushManagerImpl(preferencesFacade, pushStorage)
    }

    fun providePushStorage(sharedPreferences: SharedPreferences): PushStorage {
        return PushStorageImpl(sharedPreferences)
    }
}

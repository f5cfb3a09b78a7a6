package unnamed

import android.content.SharedPreferences
import dagger.Component
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Hands the news graph (NewsComponent2.create) what it takes from the core, common and
 * authorization graphs.
 */
@DiScope
@Component(
    modules = [NewsDiComponent.AccessModule::class],
    dependencies = [AppComponent::class, CommonComponent::class, AuthComponent::class]
)
interface NewsDiComponent : NewsDependencies {

    @Component.Builder
    interface Builder {
        fun coreComponent(coreComponent: AppComponent): Builder
        fun commonComponent(commonComponent: CommonComponent): Builder
        fun authComponent(authComponent: AuthComponent): Builder
        fun build(): NewsDiComponent
    }

    /**
     * The identity that news requests carry: the account repository over the app's preferences.
     */
    @Module
    class AccessModule {
        @Provides
        fun tokenAccessFacade(
            networkManager: NetworkManager,
            sharedPreferences: SharedPreferences,
            callAdapterFactory: CallAdapter.Factory,
            converterFactory: Converter.Factory,
            okHttpClient: OkHttpClient,
            resultResolver: ResultResolver,
            preferencesFacade: PreferencesFacade
        ): TokenAccessFacade {
            val authApi = Retrofit.Builder().addCallAdapterFactory(callAdapterFactory).baseUrl("https://news.example")
                .addConverterFactory(converterFactory).client(okHttpClient).build().create(AuthApiService::class.java)
            return AuthRepository2(networkManager, SessionPreferences(sharedPreferences),
                AuthRepository(authApi, resultResolver), preferencesFacade)
        }
    }
}

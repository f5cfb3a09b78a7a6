/*
 * Wires the sign-in feature. Every interactor gets the same two named schedulers and the injected
 * AuthRepository3. The profile facade is assembled from a Retrofit API, realm and preference
 * storage, and network state, all around one profile repository. No provider is scoped, so each
 * injection builds fresh objects. The module takes its PushManager through the constructor, so it
 * must be created by hand and handed to the component before the graph is built.
 */
package unnamed

import dagger.Module
import dagger.Provides
import android.content.SharedPreferences
import io.reactivex.Scheduler
import javax.inject.Named
import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * The sign-in screens' interactors over the shared account repository; each runs its request on the
 * job scheduler and answers on the UI one. The auth state logs out through PushAuthObserver, which
 * tells the push manager.
 */
@Module
class AuthModule(private val pushManager: PushManager) {

    @Provides
    fun provideLoginValidator() = LoginValidator()

    /**
     * Both schedulers come from the "io" and "main" named bindings, and every interactor below
     * takes the same trio, so renaming a binding must be repeated in each provider.
     */
    @Provides
    fun provideLogInInteractor(@Named("io") jobScheduler: Scheduler, @Named("main") uiScheduler: Scheduler,
                               authRepository: AuthRepository3) = LogInInteractor(jobScheduler, uiScheduler, authRepository)

    @Provides
    fun provideRegisterUseCase(@Named("io") jobScheduler: Scheduler, @Named("main") uiScheduler: Scheduler,
                               authRepository: AuthRepository3) = RegisterUseCase(jobScheduler, uiScheduler, authRepository)

    @Provides
    fun provideResendCodeInteractor(@Named("io") jobScheduler: Scheduler, @Named("main") uiScheduler: Scheduler,
                                    authRepository: AuthRepository3) = ResendCodeInteractor(jobScheduler, uiScheduler, authRepository)

    @Provides
    fun providePhoneCodeVerifier(@Named("io") jobScheduler: Scheduler, @Named("main") uiScheduler: Scheduler,
                                 authRepository: AuthRepository3) = PhoneCodeVerifier(jobScheduler, uiScheduler, authRepository)

    @Provides
    fun provideRestorePasswordInteractor(@Named("io") jobScheduler: Scheduler, @Named("main") uiScheduler: Scheduler,
                                         authRepository: AuthRepository3) =
        RestorePasswordInteractor(jobScheduler, uiScheduler, authRepository)

    @Provides
    fun provideChangePasswordInteractor(@Named("io") jobScheduler: Scheduler, @Named("main") uiScheduler: Scheduler,
                                        authRepository: AuthRepository3) =
        ChangePasswordInteractor(jobScheduler, uiScheduler, authRepository)

    /**
     * The observer is built here rather than injected, so it always gets this module's own
     * PushManager and the same repository instance that the provider is given.
     */
    @Provides
    fun provideAuthStateProvider(@Named("io") jobScheduler: Scheduler, @Named("main") uiScheduler: Scheduler,
                                 authRepository: AuthRepository3) =
        AuthStateProvider(authRepository, PushAuthObserver(jobScheduler, uiScheduler, authRepository, pushManager))

    /** The account repository (AuthRepository2) is also the identity that requests carry. */
    @Provides
    fun provideTokenAccessFacade(authRepository: AuthRepository3): TokenAccessFacade = authRepository as TokenAccessFacade

    /**
     * The method is unscoped, so each injection of AuthFacade receives whatever AuthStateProvider
     * Dagger builds for it; two injection sites get separate provider instances.
     */
    @Provides
    fun provideAuthFacade(authStateProvider: AuthStateProvider): AuthFacade = authStateProvider

    /**
     * The signed-in user's profile, which the other features read: from the server with the account's
     * token, kept in the realm for offline use.
     */
    @Provides
    fun provideProfileFacade(@Named("io") jobScheduler: Scheduler, @Named("main") uiScheduler: Scheduler,
                             authRepository: AuthRepository3, callAdapterFactory: CallAdapter.Factory,
                             converterFactory: Converter.Factory, okHttpClient: OkHttpClient,
                             resultResolver: ResultResolver, realmWrapper: RealmWrapper,
                             sharedPreferences: SharedPreferences, networkManager: NetworkManager,
                             preferencesFacade: PreferencesFacade): ProfileFacade {
        // Each call builds a separate Retrofit instance from the injected call adapter factory,
        // converter factory and client, with the base URL fixed here, and creates only ProfileApi
        // from it.
        val profileApi = Retrofit.Builder().addCallAdapterFactory(callAdapterFactory).baseUrl("https://news.example")
            .addConverterFactory(converterFactory).client(okHttpClient).build().create(ProfileApi::class.java)
        // A single ProfileRepository combines the network source (built over profileApi and the
        // account repository) with the realm-plus-preferences storage, so all three parts below
        // read and write through the same instance.
        val repository = ProfileRepository(ProfileRepository2(profileApi, resultResolver, authRepository),
            UserProfileStorage(realmWrapper, sharedPreferences), networkManager)
        // The facade is assembled from three collaborators that share that repository; only the
        // first also receives the account repository, and the first two also receive the
        // preferences facade.
        return UserProfileRepositoryImpl(OffersRepository2(jobScheduler, uiScheduler, authRepository, repository, preferencesFacade),
            UpdateUserProfileInteractor(jobScheduler, uiScheduler, repository, preferencesFacade),
            UserStatusObserver(jobScheduler, uiScheduler, repository))
    }

    /**
     * Each injection wraps the RealmWrapper in a new RealmFileStorage, which serves as this
     * module's CacheCleaner.
     */
    @Provides
    fun provideDbHandler(realmWrapper: RealmWrapper): CacheCleaner = RealmFileStorage(realmWrapper)
}

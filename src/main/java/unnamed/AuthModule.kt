package unnamed

import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler
import javax.inject.Named

/**
 * The sign-in screens' interactors over the shared account repository; each runs its request on the
 * job scheduler and answers on the UI one. The auth state logs out through PushAuthObserver, which
 * tells the push manager.
 */
@Module
class AuthModule(private val pushManager: PushManager) {

    @Provides
    fun provideLoginValidator() = LoginValidator()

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

    @Provides
    fun provideAuthStateProvider(@Named("io") jobScheduler: Scheduler, @Named("main") uiScheduler: Scheduler,
                                 authRepository: AuthRepository3) =
        AuthStateProvider(authRepository, PushAuthObserver(jobScheduler, uiScheduler, authRepository, pushManager))
}

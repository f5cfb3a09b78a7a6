package unnamed

import io.reactivex.Single

class AuthStateProvider(
    private val authRepository: AuthRepository3,
    private val logOutInteractor: PushAuthObserver
) : AuthFacade {
    override fun isAuthorized(): Boolean = authRepository.hasUsername()

    /**
     * Recomputed from isAuthorized on every call, so it always matches the repository's current
     * state.
     */
    override fun getAuthState(): YesNoFlag = if (isAuthorized()) YesNoFlag.YES else YesNoFlag.NO

    override fun checkAuth(): Single<Boolean> =
        logOutInteractor.observeAuthChanges()
}

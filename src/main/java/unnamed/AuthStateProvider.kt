package unnamed

class AuthStateProvider(
    private val authRepository: AuthRepository,
    private val logOutInteractor: PushAuthObserver
) : AuthFacade {
    override fun isLoggedIn(): Boolean = authRepository.isLoggedIn()

    /**
     * Recomputed from isLoggedIn on every call, so it always matches the repository's current
     * state.
     */
    override fun getAuthState(): YesNoFlag = if (isLoggedIn()) YesNoFlag.YES else YesNoFlag.NO

    override fun observeLoggedOut(): AsyncValue<Boolean> =
        logOutInteractor.observeAuthChanges()
}

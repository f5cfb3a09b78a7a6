package unnamed

class OffersRepository2(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val tokenAccessFacade: TokenAccessFacade,
    private val userRepository: UserRepository,
    private val preferencesFacade: PreferencesFacade
) {

    /**
     * The user id is passed as its decimal string; fetching runs on the job scheduler, delivery on
     * the UI scheduler.
     */
    fun observeUser(userId: Long): ok6<UserProfile> {
        return userRepository.fetchItem(
            userId.toString(),
            preferencesFacade.preference()
        )
            .B(jobScheduler)
            .u(uiScheduler)
    }

    fun observeAuthorized(member: Boolean): ok6<UserProfile> {
        // Access data is fetched first and the submission is chained on it, so nothing is
        // submitted without it.
        return tokenAccessFacade.accessData().n { accessData: AccessData ->
            userRepository.submitItem(
                accessData.token(),
                accessData.credential(), preferencesFacade.preference(), member
            )
        }
            .B(jobScheduler)
            .u(uiScheduler)
    }

    fun observeIsMember(userId: Long): ok6<Boolean> {
        // Status lookup waits on access data for its credential.
        return tokenAccessFacade.accessData()
            .n { accessData: AccessData ->
                userRepository.fetchStatus(
                    userId.toString(),
                    accessData.credential(), preferencesFacade.preference()
                )
            }
            .B(jobScheduler)
            .u(uiScheduler)
    }


    fun observeTokenString(): ok6<String> {
        // Maps access data to its token string.
        return tokenAccessFacade.accessData().t { it: AccessData -> it.token() }
            .B(jobScheduler)
            .u(uiScheduler)
    }
}

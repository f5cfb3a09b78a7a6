package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single

/**
 * Both schedulers are injected, so tests can pass immediate schedulers in place of real threads.
 */
class PhoneCodeVerifier(private val jobScheduler: Scheduler, private val uiScheduler: Scheduler,
                        private val authRepository: AuthRepository3) {

  // Runs the check on the job scheduler and delivers the result on the UI scheduler.
  fun verifyCode(number: String, code: String): Single<Boolean> {
    return authRepository.verifyCode(number, code).subscribeOn(jobScheduler).observeOn(uiScheduler)
  }
}

/*
 * Sign-in state for screens, read synchronously as a Boolean or a YesNoFlag, plus an asynchronous
 * check.
 */
package unnamed

import io.reactivex.Single

/**
 * The auth state that screens read: whether the user is signed in, and the check that ends the
 * session.
 */
interface AuthFacade {
    fun isAuthorized(): Boolean
    fun getAuthState(): YesNoFlag
    fun checkAuth(): Single<Boolean>
}

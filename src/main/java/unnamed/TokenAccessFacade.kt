/*
 * Four asynchronous lookups, each a Single: the access params, the session token, a newly
 * requested token and the device id.
 */
package unnamed

import io.reactivex.Single

/**
 * The identity that requests carry: the auth header with its region and profile, the session token
 * (stored or fresh), a newly requested token and the device id.
 */
interface TokenAccessFacade {
    fun getAccessData(): Single<AuthParams3>
    fun getSessionToken(): Single<String>
    fun requestSessionToken(): Single<String>
    fun getDeviceId(): Single<String>
}

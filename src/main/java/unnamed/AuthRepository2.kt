/*
 * Handles login, registration, password recovery and code checks against a remote auth provider,
 * keeping tokens and the profile id in local storage. Most network operations start from the
 * current online flag and fail with NoInternetConnectionException before any provider call when
 * offline. Calls that need a session token go through getSessionToken, which reuses a stored token
 * while it is non-empty and unexpired and otherwise fetches and stores a new one. Login writes the
 * access token and profile id that getCredentials, getAccessData and hasUsername later read, and
 * clearCredentials blanks them.
 */
package unnamed

import io.reactivex.Single
import ru.fenroria.news.lib.core.exception.NoInternetConnectionException

class AuthRepository2 (private val networkManager: NetworkManager,
                                       private val authStorage: AuthStorage,
                                       private val authProvider: AuthProvider,
                                       private val preferences: PreferencesFacade) : AuthRepository3, TokenAccessFacade {

  /**
   * Checks if strored session token usable
   */
  private fun isSessionTokenUsable(sessionToken: AccessToken): Boolean {
    return sessionToken.token.isNotEmpty() && !sessionToken.isExpired()
  }


  override fun login(authParams: AuthParams): Single<String> {
    // Single.just takes a value that is already computed, so the online flag is read when login is
    // called, not when the Single is subscribed; a late subscriber sees the earlier state.
    return Single.just(networkManager.isOnline())
      .flatMap {
        if (it) {
          authProvider.authenticate(authParams)
            .map { response ->
              val isLoggedIn = !response.accessToken.isNullOrEmpty() && !response.userId.isNullOrEmpty()
              // Both the access token and the user id must be non-empty; otherwise nothing is
              // stored and the Single emits an empty string instead of an error.
              if (isLoggedIn) {
                AnalyticsBroadcaster.setUserId(response.userId)

                authStorage.setAccessToken(response.accessToken)
                authStorage.setProfileId(response.userId)

                return@map response.userId
              }

              ""
            }
        } else {
          Single.error<String>(NoInternetConnectionException(""))
        }
      }
  }

  /**
   * Always fetches a fresh session token from the provider and stores it on success, never reusing
   * the stored one, then emits its token string.
   */
  override fun getUsername(): Single<String> {
    return Single.just(networkManager.isOnline())
      .flatMap {
        if (it) {
          return@flatMap authProvider.getSessionToken()
            .doOnSuccess { sessionToken -> authStorage.setSessionToken(sessionToken) }
        } else {
          Single.error(NoInternetConnectionException("No internet at getting token"))
        }
      }
      .map { it.token }
  }

  override fun getCredentials(): Single<AccessData> = Single.fromCallable { AccessData(authStorage.getAccessToken(), authStorage.getProfileId()) }

  override fun getAccessData(): Single<AuthParams3> = Single.fromCallable {
    AuthParams3(authStorage.getAccessToken(), preferences.regionId().toString(), authStorage.getProfileId())
  }

  /**
   * Delegates to getUsername, so it always goes to the network even when a usable token is stored.
   */
  override fun requestSessionToken(): Single<String> = getUsername()

  /**
   * Emits whatever fetchRules returns when online; it does not touch storage.
   */
  override fun getSavedUsername(): Single<String> {
    return Single.just(networkManager.isOnline())
      .flatMap {
        if (it) {
          authProvider.fetchRules()
        } else Single.error(NoInternetConnectionException())
      }
  }

  /**
   * True once login has stored a non-empty profile id, and false again after clearCredentials.
   */
  override fun hasUsername(): Boolean {
    return authStorage.getProfileId().isNotEmpty()
  }

  /**
   * Success means the response restoreType is non-null and non-empty; for example, an empty string
   * gives false.
   */
  override fun restorePassword(username: String): Single<Boolean> {
    return Single.just(networkManager.isOnline())
      .flatMap {
        if (it) {
          getSessionToken()
        } else {
          Single.error<String>(NoInternetConnectionException())
        }
      }
      .flatMap { sessionToken: String -> authProvider.restore(username, sessionToken) }
      .map { response -> !response.restoreType.isNullOrEmpty() }
  }

  /**
   * The user counts as existing only when the detail status is exactly 200; a null status or 404
   * gives false.
   */
  override fun checkUserExists(username: String): Single<Boolean> {
    return Single.just(networkManager.isOnline())
      .flatMap {
        if (it) {
          getSessionToken()
        } else {
          Single.error<String>(NoInternetConnectionException())
        }
      }
      .flatMap { authProvider.fetchDetail((username), it) }
      .map { it.status != null && it.status == 200 }
  }

  override fun getDeviceId(): Single<String> {
    return Single.just(authStorage.deviceId)
  }

  override fun getSessionToken(): Single<String> {
    // fromCallable defers reading the stored token until subscription, unlike the eager online
    // checks in the other methods.
    return Single.fromCallable<AccessToken> {
      authStorage.getSessionToken()
    }
      .flatMap { sessionToken ->

        if (isSessionTokenUsable(sessionToken)) {
          // if stored token is ok - just call success
          return@flatMap Single.just(sessionToken)
        } else if (networkManager.isOnline()) {
          // if not, then try to get it from backend
          return@flatMap authProvider.getSessionToken().doOnSuccess { token -> authStorage.setSessionToken(token) }
        } else {
          // Reached only when the stored token is empty or expired and the device is offline;
          // because usability is checked first, a valid cached token still works offline.
          return@flatMap Single.error(NoInternetConnectionException("No internet at getting token"))
        }
      }
      .map {it.token}
  }

  /**
   * Register a new user
   */
  override fun register(registerParams: RegisterParams): Single<Boolean> {
    // Uses getUsername, so registration always fetches a new session token and never reuses the
    // stored one.
    val sessionTokenSingle = Single.just(networkManager.isOnline())
      .flatMap {
        if (it) {
          getUsername()
        } else Single.error(NoInternetConnectionException())
      }
    return sessionTokenSingle
      .flatMap { sessionToken -> authProvider.register(registerParams, sessionToken) }
      .map {response ->
        !response.userId.isNullOrEmpty()
      }
  }

  /**
   * Clears stored access token and user id
   */
  override fun clearCredentials(): Single<Boolean> {
    // Empty strings mark the credentials as absent, which hasUsername reads as no profile id; the
    // stored session token is left as it is.
    return Single.fromCallable {
      authStorage.setAccessToken("")
      authStorage.setProfileId("")
      return@fromCallable true
    }
  }

  override fun verifyCode(username: String, code: String): Single<Boolean> {
    return Single.just(networkManager.isOnline())
      .flatMap {
        if (it) {
          getSessionToken()
        } else Single.error(NoInternetConnectionException())
      }
      .flatMap { authProvider.confirmCode(username, code, it) }
      .map { response -> !response.userId.isNullOrEmpty() }
  }

  /**
   * Success is judged only by a status of exactly 200, as in checkUserExists.
   */
  override fun resetPassword(number: String, code: String, password: String): Single<Boolean> {
    return  Single.just(networkManager.isOnline())
      .flatMap {
        if (it) {
          getSessionToken()
        } else Single.error(NoInternetConnectionException())
      }
      .flatMap { authProvider.confirmRegistration(number, code, password, it) }
      .map { it.status != null && it.status == 200 }
  }
}

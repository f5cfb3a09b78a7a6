/*
 * Declares the sign-in flow's server calls as RxJava Singles, each emitting one response or one
 * error. Apart from login, the rules text and getting a session token, every call also takes a
 * token string.
 */
package unnamed

import io.reactivex.Single
import ru.fenroria.news.lib.authorization.data.response.AuthResponse
import ru.fenroria.news.lib.authorization.data.response.DetailResponse
import ru.fenroria.news.lib.authorization.data.response.RegisterResponse
import ru.fenroria.news.lib.authorization.data.response.RestoreResponse

/**
 * The authorization calls to the server.
 */
interface AuthProvider {
    /**
     * Sends only the login and password, with no token.
     */
    fun authenticate(authParams: AuthParams): Single<AuthResponse>
    fun fetchRules(): Single<String>
    fun fetchDetail(username: String, sessionToken: String): Single<DetailResponse>
    fun register(registerParams: RegisterParams, sessionToken: String): Single<RegisterResponse>
    fun restore(username: String, sessionToken: String): Single<RestoreResponse>
    fun getSessionToken(): Single<AccessToken>
    /**
     * Takes the number, the code and the new password together, and answers with account details
     * rather than a registration response.
     */
    fun confirmRegistration(number: String, code: String, password: String, token: String): Single<DetailResponse>
    fun confirmCode(username: String, code: String, sessionToken: String): Single<RegisterResponse>
}

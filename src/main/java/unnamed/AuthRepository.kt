/*
 * Implements AuthProvider by sending each auth, registration, code-confirmation and session call
 * through two steps. First, requestFacade.resolveTo turns a request object into a resolved
 * request. Then flatMap hands its string form, its headers and either query params or fields to
 * the matching authApiService method. Results are RxJava Singles, so the service call starts only
 * after resolveTo emits, and an error from resolveTo skips it. Most chains end in a recover
 * extension, while fetchRules and getSessionToken map the body instead.
 */
package unnamed

import io.reactivex.Single as SingleResult
import ru.fenroria.news.lib.authorization.data.response.AuthResponse
import ru.fenroria.news.lib.authorization.data.response.DetailResponse
import ru.fenroria.news.lib.authorization.data.response.RegisterResponse
import ru.fenroria.news.lib.authorization.data.response.RestoreResponse
import ru.fenroria.news.lib.authorization.data.response.parse
import ru.fenroria.news.lib.authorization.data.response.toSessionToken

class AuthRepository(
    private val authApiService: AuthApiService,
    private val requestFacade: ResultResolver,
) : AuthProvider {

    /**
     * Builds a fresh AuthParams from only login and password, and is the one chain here that ends
     * in recoverAuthErrors rather than recoverRegisterErrors.
     */
    override fun authenticate(authParams: AuthParams): SingleResult<AuthResponse> =
        requestFacade.resolveTo(AuthRequest(AuthParams(authParams.login, authParams.password)))
            .flatMap { authApiService.authenticate(it.toString(), it.headers(), it.queryParams()) }
            .recoverAuthErrors()

    /**
     * Sends headers only, with no params; an error passes by map untouched, so parse runs only on
     * a successful body.
     */
    override fun fetchRules(): SingleResult<String> =
        requestFacade.resolveTo(CreditsPageRequest())
            .flatMap { authApiService.fetchRules(it.toString(), it.headers()) }
            .map { it.parse() }

    override fun fetchDetail(username: String, sessionToken: String): SingleResult<DetailResponse> =
        requestFacade.resolveTo(DetailRequest(username, sessionToken))
            .flatMap { authApiService.fetchDetail(it.toString(), it.headers(), it.queryParams()) }
            .recoverRegisterErrors()

    /**
     * The session token travels inside AuthParams2 with the credentials, and the call sends fields
     * rather than query params.
     */
    override fun register(registerParams: RegisterParams, sessionToken: String): SingleResult<RegisterResponse> =
        requestFacade.resolveTo(
            RegistrationParameters(AuthParams2(registerParams.login, registerParams.password, sessionToken))
        )
            .flatMap { authApiService.register(it.toString(), it.headers(), it.fields()) }
            .recoverRegisterErrors()

    override fun restore(username: String, sessionToken: String): SingleResult<RestoreResponse> =
        requestFacade.resolveTo(ResendCodeRequest(username, sessionToken))
            .flatMap { authApiService.restore(it.toString(), it.headers(), it.fields()) }
            .recoverRegisterErrors()

    /**
     * Sends no input of its own and turns the response into an AccessToken through toSessionToken.
     */
    override fun getSessionToken(): SingleResult<AccessToken> =
        requestFacade.resolveTo(SessionRequest())
            .flatMap { authApiService.fetchSession(it.toString(), it.headers()) }
            .map { it.toSessionToken() }

    override fun confirmRegistration(
        number: String,
        code: String,
        password: String,
        token: String,
    ): SingleResult<DetailResponse> =
        requestFacade.resolveTo(ConfirmRegistrationRequest(number, code, password, token))
            .flatMap { authApiService.confirmRegistration(it.toString(), it.headers(), it.fields()) }
            .recoverRegisterErrors()

    override fun confirmCode(username: String, code: String, sessionToken: String): SingleResult<RegisterResponse> =
        requestFacade.resolveTo(ConfirmCodeRequest(SessionCredentials(username, code, sessionToken)))
            .flatMap { authApiService.confirmCode(it.toString(), it.headers(), it.fields()) }
            .recoverRegisterErrors()

}

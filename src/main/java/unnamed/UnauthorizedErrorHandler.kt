/*
 * Maps failures of calls that need a signed-in user: a 401 with a body is parsed, a lost
 * connection stays a connection error, and anything else becomes AuthException.
 */
package unnamed

import io.reactivex.Single
import io.reactivex.SingleSource
import retrofit2.HttpException
import ru.fenroria.news.lib.authorization.domain.exception.AuthException
import ru.fenroria.news.lib.core.exception.NoInternetConnectionException

internal object UnauthorizedErrorHandler: (Throwable) -> SingleSource<Nothing> {
    override fun invoke(throwable: Throwable): SingleSource<Nothing> {
        // ---- 401 ----
        if (throwable is HttpException && throwable.code() == 401) {
            throwable.response()?.errorBody()?.let {
                return parseAuthError<Nothing>(it)
            }
        }
        // A fresh NoInternetConnectionException is returned, so the original's message and cause
        // are not passed on.
        return if (throwable is NoInternetConnectionException) {
            Single.error(NoInternetConnectionException())
        } else {
            Single.error(AuthException())
        }
    }
}

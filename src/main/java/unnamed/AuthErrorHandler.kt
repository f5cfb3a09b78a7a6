/*
 * Maps a failed authentication request to a typed error: HTTP 400 and 403 responses that carry an
 * error body go through parseAuthError, and every other failure becomes AuthException.
 */
package unnamed

import io.reactivex.Single
import io.reactivex.SingleSource
import retrofit2.HttpException
import ru.fenroria.news.lib.authorization.domain.exception.AuthException

internal object AuthErrorHandler : (Throwable) -> SingleSource<Nothing> {
    override fun invoke(throwable: Throwable): SingleSource<Nothing> {
        // ---- 400 ----
        if (throwable is HttpException && throwable.code() == 400) {
            throwable.response()?.errorBody()?.let {
                return parseAuthError<Nothing>(it)
            }
        }
        // ---- 403 ----
        if (throwable is HttpException && throwable.code() == 403) {
            throwable.response()?.errorBody()?.let {
                return parseAuthError<Nothing>(it)
            }
        }

        // This is also reached for a 400 or 403 without a body, so callers never see the raw
        // HttpException.
        return Single.error(AuthException())
    }
}

/*
 * Maps a failed registration request: a 400 response with an error body goes through
 * parseAuthError, and anything else becomes RegisterException.
 */
package unnamed

import io.reactivex.Single
import io.reactivex.SingleSource
import retrofit2.HttpException
import ru.fenroria.news.lib.authorization.domain.exception.RegisterException

internal object RegisterErrorHandler: (Throwable) -> SingleSource<Nothing> {
    override fun invoke(throwable: Throwable): SingleSource<Nothing> {
        // ---- 400 ----
        if (throwable is HttpException && throwable.code() == 400) {
            throwable.response()?.errorBody()?.let {
                return parseAuthError<Nothing>(it)
            }
        }

        // This also covers a 400 that has no body.
        return Single.error(RegisterException())
    }
}

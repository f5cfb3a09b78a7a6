/*
 * These helpers attach the auth error handlers to RxJava Singles and turn a server error body into
 * a domain exception. Each recover function replaces an upstream error with the Single its handler
 * returns. The handlers then call parseAuthError, which reads the JSON detail message and picks an
 * exception by the phrases it contains.
 */
package unnamed

import io.reactivex.Single
import okhttp3.ResponseBody
import com.google.gson.GsonBuilder
import java.util.Locale
import ru.fenroria.news.lib.authorization.data.response.ErrorResponse
import ru.fenroria.news.lib.authorization.domain.exception.ApiMessageException
import ru.fenroria.news.lib.authorization.domain.exception.AuthException
import ru.fenroria.news.lib.authorization.domain.exception.AuthorizationRequiredException
import ru.fenroria.news.lib.authorization.domain.exception.UserAlreadyExistsException
import ru.fenroria.news.lib.authorization.domain.exception.UserBlockedException
import ru.fenroria.news.lib.authorization.domain.exception.UserNotExistsException
import ru.fenroria.news.lib.authorization.domain.exception.WrongCodeException
import ru.fenroria.news.lib.authorization.domain.exception.WrongCredentialsException

/**
 * Extension functions for mapping auth errors
 */
fun <T> Single<T>.recoverAuthErrors(): Single<T> = onErrorResumeNext(AuthErrorHandler)

/**
 * Use this where a 401 or a lost connection must surface as its own exception rather than as
 * AuthException.
 */
fun <T> Single<T>.recoverUnauthorized(): Single<T> = onErrorResumeNext(UnauthorizedErrorHandler)

fun <T> Single<T>.recoverRegisterErrors(): Single<T> = onErrorResumeNext(RegisterErrorHandler)

/**
 * The returned Single always fails. T only lets it fit any caller's chain. A null body yields
 * AuthException.
 */
fun <T> parseAuthError(errorBody: ResponseBody?): Single<T> {
    return errorBody?.let {
        // string() reads the whole body, so the same ResponseBody cannot be parsed a second time.
        val errorResponse = GsonBuilder().create().fromJson(
            it.string(), ErrorResponse::class.java
        )
        errorResponse.detail?.let { message ->
            if (message.isNotEmpty()) {
                // The message is lower-cased with the device locale so the lower-case phrases
                // below match however the server capitalises them.
                val normalized = message.lowercase(Locale.getDefault())
                // The first matching phrase wins, so the order matters. Text that matches no
                // phrase becomes ApiMessageException carrying the server's own message.
                return when {
                    normalized.contains("неверно введён") -> Single.error(WrongCredentialsException())
                    normalized.contains("пользователь деактивирован") -> Single.error(UserBlockedException())
                    normalized.contains("пользователь не найден") -> Single.error(UserNotExistsException())
                    normalized.contains("пользователь уже существует") -> Single.error(UserAlreadyExistsException())
                    normalized.contains("неверный код") -> Single.error(WrongCodeException())
                    normalized.contains("требуется авторизация") -> Single.error(AuthorizationRequiredException())
                    normalized.contains("вы не авторизованы") -> Single.error(AuthorizationRequiredException())
                    normalized.contains("пароль не должен совпадать") -> Single.error(ApiMessageException(errorResponse.detail.toString()))
                    normalized.contains("пользователь с таким логином не найден") -> Single.error(ApiMessageException(errorResponse.detail.toString()))
                    normalized.contains("иностранной электронной почты") -> Single.error(ApiMessageException(errorResponse.detail.toString()))
                    else -> Single.error(ApiMessageException(errorResponse.detail.toString()))
                }
            }
        }
        // This is reached when detail is null or empty.
        Single.error(AuthException())
    } ?: Single.error(AuthException())
}

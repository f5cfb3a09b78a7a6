/*
 * Assembles the plain-text body of a feedback email from the form answers, device traits and
 * push-notification preferences, plus a shorter footer with only the app line and region.
 * getOperatorName supplies the carrier name and falls back to an empty string on any exception,
 * including the failed cast when the context is null.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager

internal fun buildEmailBody(
    data: FeedbackFormData,
    isTablet: Boolean,
    isLandscape: Boolean,
    appName: String,
    isAuthorized: Boolean,
    preferencesFacade: PreferencesFacade,
    isPushAuthorized: Boolean,
    context: Context?
)
: String {
    // The device and orientation labels are Russian words picked by the two flags and inserted
    // verbatim into the body.
    val device = if (isTablet) "планшет" else "телефон"
    val orientation = if (isLandscape) "ландшафтная" else "портретная"
    val email = data.email()
    val question = data.question()

    // The subscription line is filled only when userId is non-empty; otherwise nothing follows its
    // label.
    return """

Email: $email
Проект: $appName
Вопрос $question

Отправлено из мобильного приложения Nuevo v.3.26.8 (3260879) 

Устройство:
$device
${Build.BRAND}  ${Build.DEVICE}  ${Build.MODEL},
Ориентация экрана: $orientation,
Android ${Build.VERSION.RELEASE}
Оператор: ${context.getOperatorName()}

Пользователь авторизован: ${if (isAuthorized) "да" else "нет"}
регион:${preferencesFacade.regionId()}

Push-оповещения
разрешение: ${if (isPushAuthorized) "Authorized" else "Not determined"}
подписка:${if (preferencesFacade.userId().isNotEmpty()) "Subscribe(userID = \"${preferencesFacade.userId()}\", pushToken = \"${preferencesFacade.pushToken()}\"" else ""}
теги: ${preferencesFacade.tags()}
внешний идентификатор: ${preferencesFacade.externalId()}"""
}

internal fun buildAppFooter(appName: String): String {
    return "\n" +
            "\n" +
            "Отправлено из мобильного приложения Nuevo v.3.26.8 (3260879) \n" +
            " Регион $appName"
}

internal fun Context?.getOperatorName(): String {
    return try {
        (this?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkOperatorName
            ?: ""
    } catch (e: Exception) {
        ""
    }
}

/*
 * Handles a tapped OneSignal notification. A nonzero id in the additional data opens
 * BottomBarNavigationActivity for that news item and type; otherwise the package's launch intent
 * starts.
 */
package unnamed

import android.content.Context
import android.content.Intent
import ru.fenroria.news.navigation.presentation.ui.activity.BottomBarNavigationActivity

class NotificationOpenedHandler(
    private val applicationContext: Context,
    private val packageName: String
) : com.onesignal.OneSignal.OSNotificationOpenedHandler {
    override fun notificationOpened(result: com.onesignal.OSNotificationOpenedResult?) {
        var newsId: Long = 0
        var type: String? = ""
        val jsonObject = result?.notification?.additionalData
        // Any JSON failure is swallowed; if id parses but type fails, newsId keeps its value and
        // type stays empty.
        try {
            if (jsonObject != null) {
                newsId = jsonObject.getLong("id")
                type = jsonObject.getString("type")
            }
        } catch (ex: Exception) {
            val mess = ex.message
        }
        val typeStr = if (type == null) "" else type
        if (newsId != 0L) {
            val intent = BottomBarNavigationActivity.createIntent(
                    applicationContext,
                    newsId,
                    typeStr)
            // NEW_TASK is required because the activity is started from an application context
            // rather than an activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            applicationContext.startActivity(intent)
        } else {
            val launchIntent = applicationContext.packageManager.getLaunchIntentForPackage(packageName)
            launchIntent?.let { applicationContext.startActivity(it) }
        }
    }
}

/*
 * Checks Google Play for an app update and starts either an immediate or a flexible in-app update
 * flow, showing flexible download progress in the given ProgressBar. checkForUpdate fetches
 * AppUpdateInfo asynchronously and picks the flow inside its success listener, based on
 * availability, priority and the allowed update types. A flexible flow registers the
 * InstallStateUpdatedListener held in updateListener. That listener drives the bar and analytics
 * and, once the download finishes, shows a Snackbar whose action unregisters the listener and
 * completes the update.
 */
package unnamed

import android.app.Activity
import android.content.IntentSender
import android.view.View
import android.widget.ProgressBar
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import ru.fenroria.news.R
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus

class AppUpdateChecker(val activity: Activity, val progressBar: ProgressBar) {
    private var appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(activity)
    private var updateListener: InstallStateUpdatedListener? = null

    /**
     * The Snackbar needs a view with id R.id.root in the activity, and it stays on screen until
     * its action is tapped.
     */
    private fun showDownloadedSnackbar() {
        val snackbar = Snackbar.make(activity.findViewById(R.id.root), "Обновление скачано из Google Play", Snackbar.LENGTH_INDEFINITE)
        snackbar.setAction("Перезагрузить") { view: View -> onRetryClicked(view) }
        snackbar.show()
    }

    private fun onRetryClicked(view: View) {
        unregisterListener()
        appUpdateManager.completeUpdate()
    }

    private fun hideProgress() {
        if (progressBar.visibility != View.GONE) {
            progressBar.visibility = View.GONE
        }
    }

    private fun showProgress() {
        if (progressBar.visibility != View.VISIBLE) {
            progressBar.visibility = View.VISIBLE
        }
    }

    /**
     * Called before each new listener is built, so a repeated check does not leave an earlier
     * listener registered.
     */
    private fun unregisterListener() {
        updateListener?.let { appUpdateManager.unregisterListener(it) }
        hideProgress()
    }

    fun checkForUpdate() {

        val appUpdateInfoTask: Task<AppUpdateInfo> = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->

            if (appUpdateInfo.installStatus() == 11) {
                // This check runs first and on its own, so the restart prompt can show even when a
                // flow is also started below.
                showDownloadedSnackbar()
            }

            // Availability 3 restarts the immediate flow without checking priority or allowed
            // types; 123 is the request code handed back to the activity.
            if (appUpdateInfo.updateAvailability() == 3) {
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    activity,
                    123
                )
            }

            // If the immediate type is not allowed, control falls through to the flexible branch
            // instead of returning.
            if (appUpdateInfo.updateAvailability() == 2 && appUpdateInfo.updatePriority() >= 4) {
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.IMMEDIATE,
                        activity,
                        123
                    )
                    return@addOnSuccessListener
                }
            }

            // Reached with availability 2 when priority is below 4 or when the immediate type was
            // not allowed.
            if (appUpdateInfo.updateAvailability() == 2 && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {

                unregisterListener()
                updateListener = InstallStateUpdatedListener { state ->
                    when (state.installStatus()) {
                        InstallStatus.DOWNLOADING -> {
                            val bytesDownloaded = state.bytesDownloaded()
                            val totalBytesToDownload = state.totalBytesToDownload()
                            // This guard avoids dividing by zero before the size is known; for
                            // example, 512 of 2048 bytes gives 51200/2048 = 25 percent, computed
                            // as a Long and then narrowed to Int.
                            if (totalBytesToDownload > 0) {
                                val percent = bytesDownloaded*100/totalBytesToDownload
                                showProgress()
                                progressBar.setProgress(percent.toInt(), true)
                            }
                        }
                        InstallStatus.DOWNLOADED -> {
                            AnalyticsBroadcaster.reportEvent(UpdateAnalyticsEvent(UpdateState.DOWNLOADED))
                            hideProgress()
                            showDownloadedSnackbar()
                        }

                        InstallStatus.FAILED -> {
                            AnalyticsBroadcaster.reportEvent(UpdateAnalyticsEvent(UpdateState.ERROR))
                        }
                    }
                }

                // Registering before starting the flow catches every state change, and VIEW is
                // reported only when startUpdateFlowForResult does not throw.
                try {
                    appUpdateManager.registerListener(updateListener!!)
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, activity, 123)
                    AnalyticsBroadcaster.reportEvent(UpdateAnalyticsEvent(UpdateState.VIEW))
                } catch (e: IntentSender.SendIntentException) {
                    // the update flow could not be started
                }
            }
        }
    }

    companion object
}

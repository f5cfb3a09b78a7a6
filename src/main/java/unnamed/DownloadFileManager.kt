/*
 * Downloads a file into the public Downloads folder through the system DownloadManager, checking
 * write-storage permission first. When permission is missing, the request details go into the
 * pending fields and the callback is asked to request the permission with a fixed request code.
 * The permission-result handler then replays the pending download once it sees that code granted.
 */
package unnamed

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import androidx.core.content.ContextCompat

class DownloadFileManager(private val context: Context) : TransferListener {

    private var downloadManager: DownloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    private var pendingUrl = ""
    private var pendingDescription = ""
    private var pendingFileName = ""

    override fun onSelectionChanged(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            // Only the first result is checked, which matches the single permission requested in
            // startTransfer.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The description is not required, so a download with an empty description is
                // still replayed.
                if (pendingUrl.isNotEmpty() && pendingFileName.isNotEmpty()) {
                    enqueueDownload(pendingUrl, pendingDescription, pendingFileName)
                }
            }
        }
    }

    override fun startTransfer(
        fileUrl: String,
        fileDescription: String,
        fileName: String,
        permissionsCallback: TransferListener.ResultCallback
    ) {
        val permissionStatus = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // The details are saved before the callback runs, because the later permission result
        // reads them from these fields.
        if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
            pendingUrl = fileUrl
            pendingDescription = fileDescription
            pendingFileName = fileName
            val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            permissionsCallback.onResult(permissions, PERMISSIONS_REQUEST_CODE)
        } else {
            try {
                enqueueDownload(fileUrl, fileDescription, fileName)
            } catch (error: Exception) {
                error.localizedMessage
            }
        }
    }

    private fun enqueueDownload(fileUrl: String, fileDescription: String, fileName: String) {
        val uri = Uri.parse(fileUrl)
        val request = DownloadManager.Request(uri)
        request.setTitle(fileDescription)
        request.setDescription("Загрузка")
        // The notification stays visible during the download and after it completes, and the saved
        // file keeps the caller's name.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        downloadManager.enqueue(request)
    }

    companion object {
        private const val PERMISSIONS_REQUEST_CODE = 101
    }
}

/*
 * Lets a fragment get a photo either from a gallery picker or from a camera app that writes into a
 * new file, then hands the resulting path to a PhotoReceiver. pickPhoto first checks storage
 * permission. If the permission is missing, it requests it and resumes from
 * onRequestPermissionsResult. Once permission is held, it shows a gallery/camera chooser or opens
 * the gallery directly. The camera branch creates a temp file, records its path in currentPath and
 * starts the capture intent; the host then reports the outcome through handleResult, or passes a
 * gallery Uri to onImagePicked. saveState and restoreState carry currentPath across recreation of
 * the host.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.widget.ArrayAdapter
import android.widget.ListAdapter
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.fenroria.news.lib.core.R

/**
 * Every activity launch and permission request goes through the wrapped fragment, so the results
 * arrive at that fragment and must be forwarded to this object's callbacks.
 */
class CameraPhotoPicker(private val fragment: Fragment) {
    private var photoReceiver: PhotoReceiver? = null
    private var errorHandler: ErrorHandler? = null
    /**
     * Absolute path of the most recent camera file; it is set just before the capture intent
     * starts and read when the result arrives.
     */
    private var currentPath: String? = null
    /**
     * -1 means no request is pending; onRequestPermissionsResult compares incoming codes with it
     * and resets it after a non-gallery grant.
     */
    private var pendingRequest = -1
    /**
     * Subfolder created under the public pictures or movies directory to hold captured files.
     */
    private var galleryDirectory = "feedback_gallery"
    /**
     * Row layout used by the chooser adapter; setItemLayout replaces it.
     */
    private var isItemLayout = android.R.layout.select_dialog_item

    fun saveState(): Bundle {
        val outState = Bundle()
        // Null and empty paths are both left out, so restoreState later reads null for the key.
        if (currentPath?.isEmpty() == false) {
            outState.putString(KEY_CURRENT_PATH, currentPath)
        }
        return outState
    }

    fun restoreState(state: Bundle?) {
        // A null bundle leaves currentPath untouched; a bundle without the key sets it to null.
        state?.let {
            currentPath = it.getString(KEY_CURRENT_PATH)
        }
    }

    private val context: Context?
        get() = fragment.context

    /**
     * On success with a receiver, the camera file path goes to the receiver. Otherwise the file at
     * currentPath is deleted, and mSuccess becomes whether that deletion worked. The media scan
     * runs only when mSuccess ends up true.
     */
    fun handleResult(success: Boolean) {
        var mSuccess = success
        if (mSuccess && photoReceiver != null) {
            photoReceiver!!.receive(currentPath)
        } else if (currentPath != null) {
            mSuccess = File(currentPath!!).delete()
        }
        if (mSuccess) {
            scanMediaFile()
        }
    }

    private fun scanMediaFile() {
        if (currentPath != null) {
            // Broadcasts the file Uri so the system media scanner picks it up; nothing is sent
            // without a context.
            val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            val contentUri = Uri.fromFile(File(currentPath!!))
            mediaScanIntent.data = contentUri
            context?.sendBroadcast(mediaScanIntent)
        }
    }

    fun onRequestPermissionsResult(
        requestCode: Int,
        grantResults: IntArray
    ) {
        // Acts only on one of the two storage codes or the pending code, and only when exactly one
        // result came back granted; denials are ignored.
        if ((REQUEST_STORAGE_PERMISSION_FOR_CAMERA == requestCode
                    || REQUEST_STORAGE_PERMISSION_FOR_GALLERY == requestCode
                    || pendingRequest == requestCode)
            && grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            // A gallery grant re-enters pickPhoto, which now passes its permission check; any
            // other grant only clears pendingRequest.
            if (REQUEST_STORAGE_PERMISSION_FOR_GALLERY == requestCode) {
                pickPhoto()
            } else {
                pendingRequest = -1
            }
        }
    }

    fun pickPhoto() {
        // Without permission the flow stops here and resumes from onRequestPermissionsResult with
        // the gallery code.
        if (!hasStoragePermission()) {
            requestStoragePermission(REQUEST_STORAGE_PERMISSION_FOR_GALLERY)
            return
        }

        // The chooser is offered only when the package manager reports a camera feature and
        // external storage is mounted, because the camera file is written there; otherwise the
        // gallery opens directly.
        if (hasCamera() && isExternalStorageMounted) {
            val context = context
            if (context != null) {
                val title = context.getString(R.string.choose_photo)
                // The first string is an intent action for launchCamera, while the third is a MIME
                // type for launchGallery.
                showSourceChooser(
                    MediaStore.ACTION_IMAGE_CAPTURE,
                    SELECT_REQUEST_CAMERA,
                    "image/*",
                    SELECT_REQUEST_GALLERY,
                    title
                )
            }
        } else {
            launchGallery("image/*", SELECT_REQUEST_GALLERY)
        }
    }

    private val isExternalStorageMounted: Boolean
        get() = Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()

    private fun showSourceChooser(
        cameraAction: String,
        cameraRequestCode: Int,
        galleryAction: String,
        galleryRequestCode: Int,
        title: String
    ) {
        val context = context
        if (context != null) {
            // Creating adapter for featuring in chooserDialog
            val stringList: Array<String> =
                    if (hasCameraDevice(context)) {
                arrayOf(
                    context.getString(R.string.from_gallery),
                    context.getString(R.string.from_camera)
                )
            } else {
                // in case the device doesn't have the camera
                arrayOf(context.getString(R.string.from_gallery))
            }

            val attachmentsAdapter: ListAdapter =
                ArrayAdapter(context, isItemLayout, stringList)

            // Creating chooser dialog
            val builder = AlertDialog.Builder(context)
            builder.setTitle(title)
            // which is the tapped row index: 0 is gallery and 1 is camera, matching the order of
            // stringList.
            builder.setAdapter(attachmentsAdapter) { _, which ->
                when (which) {
                    0 -> launchGallery(galleryAction, galleryRequestCode)
                    1 -> launchCamera(cameraAction, cameraRequestCode)
                }
            }
            builder.setCancelable(true)
            val chooserDialog = builder.create()
            chooserDialog.setCanceledOnTouchOutside(true)
            chooserDialog.show()
        }
    }

    private fun showError(message: Int) {
        if (errorHandler != null) {
            errorHandler!!.handle(message)
        } else {
            // Without an ErrorHandler, the string resource is shown as a long Toast.
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }
    }


    private fun startActivityForResult(intent: Intent, requestCode: Int) {
        fragment.startActivityForResult(intent, requestCode)
    }

    private fun shouldShowRationale(permission: String): Boolean {
        return fragment.shouldShowRequestPermissionRationale(permission)
    }

    fun setErrorHandler(errorHandler: ErrorHandler) {
        this.errorHandler = errorHandler
    }

    // Launches third-party camera app for taking picture or video
    private fun launchCamera(
        mediaType: String, requestCode: Int
    ) {
        try {
            val context = context
            if (context == null) {
                showError(R.string.camera_request_failed)
                return
            }
            // Is there any device with camera capability
            when {
                // A missing context and a missing camera id are both reported with the same
                // message.
                !hasCameraDevice(context) -> showError(R.string.camera_request_failed)
                else -> {
                    val captureIntent = Intent(mediaType)
                    val tempFile: File
                    // Checking incoming photo request
                    tempFile = when (mediaType) {
                        MediaStore.ACTION_VIDEO_CAPTURE -> createImageFile(
                            "VID_",
                            ".mp4", Environment.DIRECTORY_MOVIES
                        )
                        MediaStore.ACTION_IMAGE_CAPTURE -> createImageFile(
                            "IMG_",
                            ".jpg", Environment.DIRECTORY_PICTURES
                        )
                        else -> return
                    }
                    // Stored before launching so that handleResult and saveState can see the path
                    // even if the host is recreated while the camera app runs.
                    currentPath = tempFile.absolutePath
                    // The camera app receives a content Uri from the FileProvider whose authority
                    // is read from resources.
                    val photoURI = FileProvider.getUriForFile(
                        context,
                        context
                            .resources
                            .getString(
                                R.string.file_provider_authority
                            ),
                        tempFile
                    )
                    captureIntent.putExtra(
                        MediaStore.EXTRA_OUTPUT, photoURI
                    )
                    startActivityForResult(captureIntent, requestCode)
                }
            }
        } catch (e: Exception) {
            showError(R.string.camera_request_failed)
        }
    }

    private fun hasCamera(): Boolean {
        val context = context
        return context?.applicationContext?.packageManager
            ?.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
            ?: false
    }

    // Creating temporary image file for saving captured photo
    private fun createImageFile(
        namePrefix: String, suffix: String,
        albumName: String
    ): File {
        // Locale.US keeps the stamp in ASCII digits. createTempFile then appends random characters
        // before the suffix, so two captures in the same second still get distinct names.
        val timeStamp =
            SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val imageFileName = namePrefix + timeStamp
        val storageDir = getOrCreateDirectory(albumName)
        return File.createTempFile(imageFileName, suffix, storageDir)
    }

    @Throws(IOException::class)
    private fun getOrCreateDirectory(type: String): File {
        val environmentPath =
            Environment.getExternalStoragePublicDirectory(type)
        // The leading slash does not make the child path absolute: File(parent, child) still
        // places it under environmentPath.
        val galleryDirectoryPath = File(environmentPath, "/$galleryDirectory")
        if (!galleryDirectoryPath.exists()) {
            val success = galleryDirectoryPath.mkdirs()
            // A false result from mkdirs becomes an IOException, which launchCamera reports as a
            // camera error.
            if (!success) {
                throw IOException("Exception during create '$galleryDirectory' directory")
            }
        }
        return galleryDirectoryPath
    }

    // Launches gallery or some third-party gallery app
    private fun launchGallery(mediaType: String, requestCode: Int) {
        // GET_CONTENT with the openable category asks for content that can be opened as a stream,
        // filtered by mediaType; multiple selection is allowed, while onImagePicked takes one Uri
        // per call.
        val pickIntent = Intent(Intent.ACTION_GET_CONTENT)
        pickIntent.addCategory(Intent.CATEGORY_OPENABLE)
        pickIntent.type = mediaType
        pickIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        startActivityForResult(pickIntent, requestCode)
    }

    private fun hasCameraDevice(context: Context): Boolean {
        val manager =
            context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        // An empty id list counts as no camera, even if the package manager reports the feature.
        val cameraIds = manager.cameraIdList
        return cameraIds.size != 0

    }

    //=============== Methods related to Storage permission

    private val storagePermission: String
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the media-images read permission is used; below that, external storage
            // write access is used.
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        }

    private fun requestStoragePermission(request: Int) {
        // When the system suggests a rationale, the request waits for the dialog's positive
        // button; with no context, no request is made at all.
        if (shouldShowRationale(storagePermission)) {
            // Show an explanation to the user *asynchronously* — don't block
            // this thread waiting for the user's response! After the user
            // sees the explanation, try again to request the permission.
            val context = context

            if (context == null) {
                return
            }

            AlertDialog.Builder(context)
                .setTitle(R.string.perm_denied)
                .setMessage(R.string.perm_storage_external_rationale)
                .setPositiveButton(R.string.change) { _, _ ->
                    requestPermissions(arrayOf(storagePermission), request)
                }
                .create().show()

        } else {
            // Request new permission. No compelling UI flow.
            requestPermissions(arrayOf(storagePermission), request)
        }
    }

    private fun requestPermissions(permissions: Array<String>, requestCode: Int) {
        fragment.requestPermissions(permissions, requestCode)
    }

    private fun uriToPath(uri: String?): String? {
        // Parses the string as a Uri and keeps only its path part. A plain path without '?' or '#'
        // comes back unchanged, and null gives null.
        return uri?.let { Uri.parse(uri).path }
    }

    private fun hasStoragePermission(): Boolean {
        val context = context
        // A missing context counts as permission not granted.
        return context != null && ContextCompat.checkSelfPermission(
            context,
            storagePermission
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun onImagePicked(uri: Uri) {
        // Nothing is delivered when there is no context or no receiver, or when FileUtils.getPath
        // returns null or an empty string.
        context?.let { context ->
            FileUtils.getPath(context, uri)?.let { realPath ->
                if (realPath.isNotEmpty()) {
                    if (photoReceiver != null) {
                        photoReceiver!!.receive(uriToPath(realPath))
                    }
                }
            }
        }
    }

    fun setPhotoReceiver(photoReceiver: PhotoReceiver) {
        this.photoReceiver = photoReceiver
    }

    fun setItemLayout(itemLayout: Int) {
        isItemLayout = itemLayout
    }

    companion object {

        private const val KEY_CURRENT_PATH = "current_path"
        /**
         * Activity request codes, kept separate from the permission request codes below.
         */
        private const val SELECT_REQUEST_CAMERA = 2
        private const val SELECT_REQUEST_GALLERY = 1

        private const val REQUEST_STORAGE_PERMISSION_FOR_CAMERA = 6
        private const val REQUEST_STORAGE_PERMISSION_FOR_GALLERY = 5

    }
}

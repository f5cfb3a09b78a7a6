/*
 * Turns Android content, document and file URIs into filesystem path strings, and sums directory
 * sizes. getPath first checks whether the URI is a document URI, then picks a branch by its
 * provider authority using the isXxx helpers. External storage documents map straight under the
 * external storage directory. Downloads and media documents become content URIs, and non-document
 * content URIs other than Google Photos ones are queried as they are; both go to queryDataPath,
 * which reads the _data column. File URIs return their own path, and any case that no branch
 * matches returns null.
 */
package unnamed

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import java.io.File

object FileUtils {


    fun isGooglePhotosUri(uri: Uri): Boolean =
        "com.google.android.apps.photos.content" == uri.authority

    fun isDownloadsDocument(uri: Uri): Boolean =
        "com.android.providers.downloads.documents" == uri.authority

    /**
     * Reads only the first row; a null cursor or an empty result gives null. The finally block
     * closes the cursor even when the query throws. uri must not be null because of the !!
     * assertion.
     */
    fun queryDataPath(context: Context, uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
        val column = "_data"
        var cursor: Cursor? = null
        try {
            val contentResolver = context.contentResolver
            val projection = arrayOf(column)
            cursor = contentResolver.query(uri!!, projection, selection, selectionArgs, null)

            if (cursor != null && cursor.moveToFirst()) {
                // If the result has no _data column this throws, and the exception reaches the
                // caller after the cursor is closed.
                val column_index = cursor.getColumnIndexOrThrow(column)
                return cursor.getString(column_index)
            }
        } finally {
            cursor?.close()
        }
        return null
    }


    /**
     * Adds up regular file lengths recursively. When listFiles returns null, the count is 0, so
     * passing a plain file yields 0 rather than its length.
     */
    fun folderSize(folder: File): Long {
        var length: Long = 0
        val files = folder.listFiles() ?: return 0
        for (file in files)
            length += if (file.isFile)
                file.length()
            else
                folderSize(file)
        return length
    }

    fun getPath(context: Context, uri: Uri): String? {
        var result: String? = null

        //判斷是否為documentUri類型的uri
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)!!
                // A document id such as primary:DCIM/a.jpg splits into primary and DCIM/a.jpg; the
                // second part is the path under the storage root.
                val split = docId.split(":".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()
                val type = split[0]

                // Only the primary volume is resolved; other volume ids leave result null.
                if ("primary".equals(type, ignoreCase = true)) {
                    //裝置路徑爲 storage內的路徑
                    result = Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                }

            } else if (isDownloadsDocument(uri)) {
                // A download id that is not numeric gives null from toLongOrNull, so result stays
                // null instead of throwing.
                val id = DocumentsContract.getDocumentId(uri).toLongOrNull()
                if (id != null) {
                    val contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), id)
                    result = queryDataPath(context, contentUri, null, null)
                }

            } else if (isMediaDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)!!
                val split = docId.split(":".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()
                val type = split[0]
                var contentUri: Uri? = null
                // Types other than image, video or audio leave contentUri null, so the result is
                // null.
                when (type) {
                    "image" -> contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    "video" -> contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    "audio" -> contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }
                //之後呼叫 queryDataPath()
                val selection = "_id=?"
                // For a document id like image:42, 42 is the row id matched by _id=? in the chosen
                // MediaStore table.
                val selectionArgs = arrayOf(split[1])
                result = if (contentUri != null) queryDataPath(context, contentUri, selection, selectionArgs) else null
            }
        } else {
            if ("content".equals(uri.scheme!!, ignoreCase = true)) {
                // Google Photos URIs return their last path segment without a query.
                result = if (isGooglePhotosUri(uri)) uri.lastPathSegment else queryDataPath(context, uri, null, null)
            } else if ("file".equals(uri.scheme!!, ignoreCase = true)) {
                result = uri.path
            }
        }

        return result
    }


    fun isExternalStorageDocument(uri: Uri): Boolean {
        return "com.android.externalstorage.documents" == uri.authority
    }

    fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }
}

package unnamed

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File
import ru.fenroria.news.lib.news.R

/**
 * Hands a file to the apps that can share it, through the app's file provider (its authority is
 * the app's file_provider_authority).
 */
object ShareUtils {
    fun shareFile(context: Context, file: File) {
        // getUriForFile throws IllegalArgumentException when the file lies outside the provider's
        // configured paths.
        val uri = FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authority), file)
        val intent = Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // NEW_TASK lets a context that is not an activity start the chooser.
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

/*
 * Stateless top-level helpers for news screens. Some wire views to behaviour, such as a
 * text-selection menu that reports an error in the text, image loading through Glide, and
 * capturing a view into a JPEG in the cache directory. Others set what is shown from app state:
 * comment counts gated by the config container, the nav bar logo from Firebase Remote Config, and
 * the low-profile system UI flag. The helpers share no fields, so they can be called in any order;
 * the visibility rules rely on the view extensions show, hide and invisible.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource as ImageDataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener as ImageLoadListener
import com.bumptech.glide.request.RequestOptions as ImageOptions
import com.bumptech.glide.request.target.Target as ImageTarget
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.news.R
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * Replaces the text view's selection menu with selection_menu; choosing errorInText passes the
 * selected text, the text before it and the text after it to onReportError.
 */
internal fun attachSelectionCallback(textView: TextView, listener: NewsDetailsListener) {
    textView.customSelectionActionModeCallback = object : ActionMode.Callback {
        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            var managed = false
            if (item.itemId == R.id.errorInText) {
                // Selection start can be greater than end when the user drags backwards, so min
                // and max order them; for example, start 10 and end 4 give the selection 4..10,
                // the prefix 0..4 and the suffix 10..end.
                val selectionStart = minOf(textView.selectionStart, textView.selectionEnd)
                val selectionEnd = maxOf(textView.selectionStart, textView.selectionEnd)
                val text = textView.text.toString()
                listener.onReportError(
                    text.substring(selectionStart, selectionEnd),
                    text.substring(0, selectionStart),
                    text.substring(selectionEnd, text.length)
                )
                managed = true
            }
            // Returning false for any other item lets the action mode handle that item itself.
            return managed
        }

        // Returning true lets the action mode start with the inflated menu.
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            mode.menuInflater.inflate(R.menu.selection_menu, menu)
            return true
        }

        override fun onDestroyActionMode(mode: ActionMode) {
        }

        // False reports that the menu was not changed here.
        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            return false
        }
    }
}


/**
 * The result is the screen width minus three standard margins; for example, a 1080 px screen with
 * a 16 px margin gives 1080 - 48 = 1032.
 */
internal fun getContentWidth(context: Context) =
    getScreenWidth(context) - (3 * context.resources.getDimensionPixelSize(R.dimen.standard_margin))

fun updateCommentsVisibility(
    commentsCountTextView: TextView,
    commentsIcon: View,
    commentsCount: Long,
    context: Context,
    alternateView: TextView? = null,
    hideAll: Boolean = true,
    preferAlternate: Boolean = false
) {
    // The count is eligible only when there is at least one comment and the config enables
    // comments.
    val commentsViewVisible =
        (commentsCount > 0) && (context.applicationContext as CoreApp).provideConfigContainer().isCommentsEnabled()

    val categoryId = (context.applicationContext as CoreApp).provideConfigContainer().getCategoryId()

    // For category 478, the first block sets the count and the icon from hideAll and eligibility.
    // The block below then always sets the icon again, so the icon's final state depends only on
    // preferAlternate and a zero count.
    if (categoryId == 478) {
        if (hideAll) {
            commentsCountTextView.invisible()
            commentsIcon.invisible()
        } else {
            if (commentsViewVisible) {
                commentsCountTextView.text = commentsCount.toString()
                commentsCountTextView.show()
                commentsIcon.show()
            } else {
                commentsCountTextView.hide()
                commentsIcon.invisible()
            }
        }

        if (preferAlternate && commentsCount == 0L) {
            alternateView?.show()
            commentsIcon.show()
        } else {
            alternateView?.hide()
            commentsIcon.hide()
        }
    } else {
        // Outside that category, the count shows only when it is eligible and preferAlternate is
        // true; for example, 5 enabled comments with preferAlternate false hide the count.
        if (alternateView == null) {
            if (commentsViewVisible && preferAlternate) {
                commentsCountTextView.text = commentsCount.toString()
                commentsCountTextView.show()
                commentsIcon.show()
            } else {
                commentsCountTextView.hide()
                commentsIcon.invisible()
            }
        } else {
            if (commentsViewVisible && preferAlternate) {
                commentsCountTextView.text = commentsCount.toString()
                commentsCountTextView.show()
                alternateView.hide()
                commentsIcon.show()
            } else {
                commentsCountTextView.hide()
                // With the count hidden, preferAlternate alone decides whether the alternate view
                // and the icon are shown.
                alternateView.toggle(preferAlternate)
                commentsIcon.toggleInvisible(preferAlternate)
            }
        }
    }
}

fun Activity.setLowProfileMode() {
    // The bitwise or adds the low-profile flag and keeps every other system UI flag already set.
    val newFlag = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LOW_PROFILE
    window.decorView.systemUiVisibility = newFlag
}

/**
 * An app counts as fresh when its last update time equals its first install time; a
 * NameNotFoundException also counts as fresh.
 */
internal fun isFreshInstall(context: Context): Boolean {
    return try {
        val pm = context.packageManager
        val packageName = context.packageName
        val packageInfo = context.packageManager.getPackageInfo(packageName, 0)

        packageInfo.lastUpdateTime == pm.getPackageInfo(packageName, 0).firstInstallTime
    } catch (e: PackageManager.NameNotFoundException) {
        true
    }
}

internal fun ImageView.loadImage(url: String, onLoadingFinished: () -> Unit) {
    // Both callbacks call onLoadingFinished, so the caller is told when the load ends on success
    // and on failure alike. Returning false lets Glide go on to set the drawable or the error on
    // the target.
    val listener = object : ImageLoadListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: ImageTarget<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            onLoadingFinished()
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: ImageTarget<Drawable>?,
            dataSource: ImageDataSource,
            isFirstResource: Boolean
        ): Boolean {
            onLoadingFinished()
            return false
        }
    }
    val request = Glide.with(this).load(url)
    // The options are built but never applied to the request.
    ImageOptions().circleCrop()
    request
        .listener(listener)
        .into(this)
}

fun ActionBar.setNavBarLogo() {
    // Every navbar_logo value maps to a drawable, including the fallback; only NavBarVaccine picks
    // a logo other than app_small_logo_light.
    val remoteConfig = FirebaseRemoteConfig.getInstance()
    setLogo(
        when (remoteConfig.getString("navbar_logo")) {
            "NavBarCOVID" -> R.drawable.app_small_logo_light
            "NavBarVaccine" -> R.drawable.app_small_logo_vaccine
            "NavBarLogo" -> R.drawable.app_small_logo_light
            else -> R.drawable.app_small_logo_light
        }
    )
}

fun setCommentsTextColor(textView: TextView, newsDetails: NewsDetails, colorDefault: Int, colorHighlight: Int) {
    // A positive lastVisitedTimeStamp selects the highlight colour; a zero or negative value
    // selects the default colour.
    if (newsDetails.lastVisitedTimeStamp > 0) {
        textView.setTextColor(colorHighlight)
    } else {
        textView.setTextColor(colorDefault)
    }
}

/**
 * Works like toggle below, except that the false case calls invisible instead of hide.
 */
private fun View.toggleInvisible(visible: Boolean) {
    if (visible) {
        show()
    } else {
        invisible()
    }
}

private fun View.toggle(visible: Boolean) {
    if (visible) {
        show()
    } else {
        hide()
    }
}

fun Activity.toggleLowProfileMode() {
    // The xor flips the low-profile flag: a set flag is cleared and a cleared flag is set, and the
    // other flags stay unchanged.
    val newFlag = window.decorView.systemUiVisibility xor View.SYSTEM_UI_FLAG_LOW_PROFILE
    window.decorView.systemUiVisibility = newFlag
}

fun setFavoriteIcon(isFavorite: Boolean, menuItem: MenuItem?) {
    // When menuItem is null, the safe calls skip setting the icon.
    if (isFavorite) {
        menuItem?.setIcon(R.drawable.ic_star_white_24dp)
    } else {
        menuItem?.setIcon(R.drawable.ic_star_border_white_24dp)
    }
}

/**
 * Renders the view through its drawing cache and writes a JPEG at quality 100 to a fixed name in
 * the cache directory, so each call overwrites the file from the call before. It returns null when
 * the view yields no cache bitmap.
 */
fun captureViewToFile(view: View): File? {
    var output: FileOutputStream? = null
    var out: BufferedOutputStream? = null
    var result: File? = null
    view.isDrawingCacheEnabled = true
    view.buildDrawingCache()
    val localBitmap = view.drawingCache
    if (localBitmap != null) try {
        result = File(view.context.cacheDir, "testResult.JPEG")
        output = FileOutputStream(result)
        out = BufferedOutputStream(output)
        localBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
        out.flush()
    } catch (ignore: Exception) {
    } finally {
        output?.close()
        out?.close()
    }
    // The drawing cache is turned off again whether or not a bitmap was produced.
    view.isDrawingCacheEnabled = false

    return result
}

/**
 * Stops the images' loads and empties the views, so that a released row holds no bitmap.
 */
fun clearImages(vararg images: ImageView) {
    // Each view is cleared on its own, and an empty argument list does nothing.
    for (image in images) {
        Glide.with(image).clear(image)
        image.setImageDrawable(null)
    }
}

/*
 * Styling helpers for comment rows: avatars loaded through Glide with a placeholder chosen by sex,
 * and an end-side verified icon on the nick.
 */
package unnamed

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import ru.fenroria.news.lib.comments.R

/**
 * A commentator's avatar and nick as the comment rows show them.
 */
object AvatarHelper {

    /**
     * Loads the avatar round; without an avatar, or until it loads, the placeholder for the
     * user's sex shows.
     */
    fun loadAvatar(avatarUrl: String?, sex: String, imageView: ImageView) {
        // Only the exact lowercase string "female" selects the female placeholder; "male", "" and
        // every other value fall to the unknown one.
        val placeholder = if (sex == "female") R.drawable.avatar_female else R.drawable.avatar_unknown
        // An empty URL is turned into null, so Glide gets no model and shows the error drawable,
        // which is the same placeholder; circleCrop applies only to a loaded image.
        Glide.with(imageView)
            .load(avatarUrl?.takeIf { it.isNotEmpty() })
            .placeholder(placeholder)
            .error(placeholder)
            .circleCrop()
            .into(imageView)
    }

    /** The placeholder avatar for a user's sex. */
    fun avatarResource(sex: Gender): Int = if (sex == Gender.FEMALE) R.drawable.avatar_female else R.drawable.avatar_unknown

    /**
     * A trusted (verified) user gets the verified mark after the nick; anyone else none.
     */
    fun setTrustedStyle(trusted: Boolean, textView: TextView) {
        // The start, top and bottom drawables are set to none as well, so any other compound
        // drawable on the view is cleared; passing 0 in the end slot removes the mark.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if (trusted) R.drawable.ic_verified else 0, 0)
    }
}

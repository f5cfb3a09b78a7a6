/*
 * Link span that passes ordinary URLs to the LinkListener instead of opening them. mailto: and
 * tel: links go to the default URLSpan handling, and a Snackbar reports when no app can take them.
 */
package ru.fenroria.news.lib.core.utils

import android.content.ActivityNotFoundException
import android.text.style.URLSpan
import android.view.View
import com.google.android.material.snackbar.Snackbar
import ru.fenroria.news.lib.core.R
import unnamed.LinkListener

class CustomURLSpan(url: String,
                    private val clickListener: LinkListener?
) : URLSpan(url) {

    override fun onClick(widget: View) {
        // With a null listener, these links do nothing when tapped.
        if (!url.startsWith("mailto:") && !url.startsWith("tel:")) {
            clickListener?.onLinkClicked(url)
            return
        }

        try {
            super.onClick(widget)
        } catch (e: ActivityNotFoundException) {

            Snackbar.make(widget.rootView.findViewById<View>(android.R.id.content)!!,
                    R.string.error_link_broken,
                    Snackbar.LENGTH_LONG).show()
        }

    }
}

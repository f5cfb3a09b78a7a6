/*
 * A preference row that fills its layout with one tappable link per app from OtherAppsProvider,
 * each showing that app's icon and title. The links are inflated into the holder's item view on
 * the first bind only. A tap either starts the app through the package manager's launch intent or
 * passes its package name to IntentUtils.openAppInStore. Either way, it then reports a
 * ProfileEvent to AnalyticsBroadcaster.
 */
package ru.fenroria.news.lib.profile.presentation.ui.widget

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import ru.fenroria.news.lib.profile.R
import unnamed.AnalyticsBroadcaster
import androidx.core.content.ContextCompat as ColorResources
import unnamed.IntentUtils
import unnamed.OtherApp
import unnamed.OtherAppsProvider
import unnamed.ProfileEvent

class OtherAppsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    Preference(context, attrs, defStyleAttr) {

    init {
        layoutResource = R.layout.view_other_app
    }

    private fun postEvent(appName: String) {
        AnalyticsBroadcaster.reportEvent(ProfileEvent(appName))
    }

    private fun onItemClick(item: OtherApp, view: View) {

        // An available item is opened through the launch intent of its packageName; otherwise the package
        // is handed to AppLauncher.
        if (item.isAvailable()) {
            openUri(item)
        } else {
            IntentUtils.openAppInStore(context, item.packageName)
        }

        // The event is sent after either branch and carries the title string resolved from
        // titleRes, not the package name.
        postEvent(context.resources.getString(item.titleRes))
    }

    private fun openUri(item: OtherApp) {
        // When the package manager has no launch intent for the package, nothing is started, but
        // onItemClick still posts the event.
        val intent = context.packageManager.getLaunchIntentForPackage(item.packageName) ?: return
        context.startActivity(intent)
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // The root of view_other_app must be a ViewGroup, since the links are added straight into
        // it.
        val container = holder.itemView as ViewGroup
        // The links are added only on the first bind
        if (container.childCount > 0) {
            return
        }

        val apps = OtherAppsProvider.getApps()
        val inflater = LayoutInflater.from(context)
        for (item in apps) {
            val view = inflater.inflate(R.layout.view_app_link, null, false)
            val iconView = view.findViewById<ImageView>(R.id.linkIcon)
            iconView.setImageDrawable(ColorResources.getDrawable(context, item.iconRes))
            view.findViewById<TextView>(R.id.linkTitle).setText(item.titleRes)
            // Each listener captures its own item, so a tap maps back to the app that row was
            // built from.
            view.setOnClickListener {
                onItemClick(item, it)
            }
            container.addView(view)
        }
    }

}

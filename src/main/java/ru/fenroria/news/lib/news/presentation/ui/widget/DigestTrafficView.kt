/*
 * Shows a traffic level with a colored light icon. Construction inflates view_traffic into this
 * frame and caches its children. bind maps the icon name through trafficIconFor, fills the level
 * into the traffic string and sets the container's click listener.
 */
package ru.fenroria.news.lib.news.presentation.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ru.fenroria.news.lib.news.R
import unnamed.TrafficData

class DigestTrafficView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    var container: ConstraintLayout? = null
    var trafficImage: ImageView? = null
    var trafficText: TextView? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_traffic, this, true)
        trafficImage = view.findViewById(R.id.trafficImage)
        trafficText = view.findViewById(R.id.trafficText)
        container = view.findViewById(R.id.container)
    }

    /**
     * Matching is exact and case-sensitive, so any other name, such as Green, gets the gray icon.
     */
    private fun trafficIconFor(colorName: String): Int = when (colorName) {
        "green" -> R.drawable.ic_traffic_green
        "red" -> R.drawable.ic_traffic_red
        "yellow" -> R.drawable.ic_traffic_yellow
        else -> R.drawable.ic_traffic_gray
    }

    fun bind(trafficData: TrafficData, clickListener: View.OnClickListener) {
        trafficImage?.setImageResource(trafficIconFor(trafficData.icon))
        trafficText?.text = context.getString(R.string.traffic, trafficData.level)
        container?.setOnClickListener(clickListener)
    }
}

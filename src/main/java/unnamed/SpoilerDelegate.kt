/*
 * Renders SpoilerItem entries in a RecyclerView as a titled block whose HTML paragraph is shown or
 * hidden by tapping a button. The delegate claims positions holding a SpoilerItem, inflates the
 * spoiler layout and binds through an inner view holder. The holder rescales paragraph text when
 * the font scale changes and forwards link taps and text selection to the news details listener.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.fenroria.news.lib.core.ui.adapter.FontSizeChangeableVewHolder
import ru.fenroria.news.lib.core.ui.widget.LinkTextView
import ru.fenroria.news.lib.core.utils.cleanNobrText
import ru.fenroria.news.lib.core.utils.setHtmlText
import ru.fenroria.news.lib.news.R
import kotlin.math.roundToInt

class SpoilerDelegate(
    private val listener: NewsDetailsListener,
    private val fontController: FontController
) : AdapterDelegate<List<Any>>() {
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is SpoilerItem
    }

    /**
     * The casts rely on isForViewType having matched this position, so the holder and item types
     * line up.
     */
    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        (holder as SpoilerViewHolder).bind(items[position] as SpoilerItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return SpoilerViewHolder(parent.inflate(R.layout.details_item_spoiler), fontController)
    }


    private inner class SpoilerViewHolder(itemView: View, fontController: FontController) :
        FontSizeChangeableVewHolder(itemView, fontController) {
        private val spoilerButton: FrameLayout? = itemView.findViewById(R.id.spoilerButton)
        private val titleView: TextView? = itemView.findViewById(R.id.textTitle)
        private val toggleButton: TextView? = itemView.findViewById(R.id.button2)
        private val paragraph: LinkTextView = itemView.findViewById(R.id.paragraph)

        /**
         * Read once in pixels when the holder is built, so each scale change multiplies the layout
         * size rather than an already scaled one.
         */
        private val originalTextSize = paragraph.textSize //From Layout
        /**
         * While true, the next tap shows the paragraph; every tap flips it.
         */
        private var expanded = true

        override fun changeFontSize(scale: Float) {
            val newSize = originalTextSize * scale
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, matching the pixel base; for example 42px at
            // scale 1.25 gives 52.5, rounded to 53.
            paragraph.setTextSize(0, newSize.roundToInt().toFloat())
        }

        @SuppressLint("SetTextI18n")
        fun bind(spoilerItem: SpoilerItem) {
            startListeningFontChanges()
            setHtmlText(paragraph, cleanNobrText(spoilerItem.content), SpoilerLinkListener())
            titleView?.text = spoilerItem.title
            attachSelectionCallback(paragraph, listener)
            spoilerButton?.setOnClickListener {
                // Paragraph visibility, button label and arrow icon change together, so the label
                // always names the next action.
                if (expanded) {
                    paragraph.show()
                    toggleButton?.text = "Свернуть"
                    toggleButton?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_keyboard_arrow_up_black_24dp,
                        0
                    )
                    expanded = false
                } else {
                    paragraph.hide()
                    toggleButton?.text = "Узнать"
                    toggleButton?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_keyboard_arrow_down_black_24dp,
                        0
                    )
                    expanded = true
                }
            }

        }


        /**
         * Passes links tapped inside the paragraph HTML to the details listener unchanged.
         */
        inner class SpoilerLinkListener : LinkListener {
            override fun onLinkClicked(link: String) {
                listener.onNewsLinkClicked(link)
            }
        }
    }


}

/*
 * Renders ForeignAgentItem entries in a RecyclerView as an HTML paragraph whose link clicks go to
 * the ExchangeView's showToast. isForViewType selects the items and onCreateViewHolder inflates
 * the layout into a ForeignAgentHolder. onBindViewHolder then casts and binds, which relies on
 * isForViewType having matched that position.
 */
package unnamed

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.fenroria.news.lib.core.ui.widget.LinkTextView
import ru.fenroria.news.lib.core.utils.cleanNobrText
import ru.fenroria.news.lib.core.utils.setHtmlText
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.domain.entities.details.ForeignAgentItem

class SubtitleItem(
        private val commentatorId: ExchangeView,
        private val fontController: FontController
) : AdapterDelegate() {

    override fun isForViewType(items: List<Any>, position: Int) = items[position] is ForeignAgentItem

    override fun onCreateViewHolder(parent: ViewGroup) = ForeignAgentHolder(inflate(parent, R.layout.details_item_foreign_agent, false), fontController)

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        (holder as ForeignAgentHolder).bind(items[position] as ForeignAgentItem)
    }

    inner class ForeignAgentHolder(itemView: View, fontController: FontController) : BasePollViewHolder(itemView, fontController) {

        private val paragraph: LinkTextView = itemView.findViewById(R.id.paragraph)
        /**
         * The size is read once from the inflated layout, so scaling always starts from the
         * original. For example, 40 px at scale 1.25 becomes 50 px, never compounding.
         */
        private val baseTextSize: Float = paragraph.textSize

        override fun applyFontScale(scale: Float) {
            // The base size is read in pixels, so the scaled size is applied in pixels as well
            paragraph.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtils.round(baseTextSize * scale).toFloat())
        }

        fun bind(foreignAgentItem: ForeignAgentItem) {
            clearState()

            // The item's text goes through cleanNobrText before HTML rendering. A tapped link
            // passes its raw string to showToast.
            setHtmlText(paragraph, cleanNobrText(foreignAgentItem.a()), object : LinkClickListener {
                override fun onLinkClick(link: String) {
                    commentatorId.showToast(link)
                }
            })
        }
    }
}

/*
 * Renders Offer items as RecyclerView rows showing the bank name and formatted buy and sell
 * prices, plus an expandable details panel. Expansion state lives in the shared OfferFilterState,
 * keyed by bank name plus street, so a recycled holder restores the right state on every bind. Row
 * clicks toggle that state and redraw the row. Phone, location, share and trade-side taps go to
 * ExchangeListListener. The details panel comes from a ViewStub inflated on first expansion and is
 * afterwards only shown or hidden.
 */
package unnamed

import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import java.text.DecimalFormat
import ru.fenroria.news.lib.exchange.R
import ru.fenroria.news.lib.exchange.domain.entity.Offer

/**
 * Every row holder uses these same two instances, so toggles and trade-side changes affect what
 * each row shows on its next bind.
 */
class ExchangeListAdapter2(
    private val exchangeStateController: OfferFilterState,
    private val exchangeListListener: ExchangeListListener,
) : AdapterDelegate<List<Any>>() {

    // Handles the item when it is an offer.
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is Offer
    }

    // Binds the offer at the position.
    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        (holder as OfferViewHolder).bind(
            items[position] as Offer
        )
    }

    // Creates the offer row.
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return OfferViewHolder(
            parent.inflate(
                R.layout.list_offer
            )
        )
    }

    private inner class OfferViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val bankName: TextView = itemView.findViewById(R.id.bankName)
        private val buyPrice: TextView = itemView.findViewById(R.id.buyPrice)
        private val sellPrice: TextView = itemView.findViewById(R.id.sellPrice)
        private val icon: ImageView = itemView.findViewById(R.id.icon)
        private val buyBackground: View = itemView.findViewById(R.id.buyBackground)
        private val sellBackground: View = itemView.findViewById(R.id.sellBackground)

        /**
         * Held only until the stub is inflated. After inflation the stub leaves the hierarchy,
         * which is why expandedOffer, not this field, decides whether to inflate.
         */
        private var expandedStub: ViewStub? = null

        /**
         * Details views stay null until the row is first expanded, so every use goes through a
         * safe call.
         */
        private var expandedOffer: ConstraintLayout? = null
        private var address: TextView? = null
        private var hoursTitle: TextView? = null
        private var workingHours: TextView? = null
        private var phoneButton: ImageView? = null
        private var locationButton: ImageView? = null
        private var shareButton: ImageView? = null

        fun bind(offer: Offer) {

            bankName.text = offer.bank.bankName
            // Formats with exactly two decimals, so 92.5 shows as 92.50 and 1234.567 as 1234.57.
            val format = DecimalFormat("0.00")
            buyPrice.text = format.format(offer.buyPrice)

            // The best buy price uses the positive color and the best sell price the negative one.
            // The else branches reset any color a recycled holder may still carry.
            if (offer.bestBuyPrice) {
                buyPrice.setTextColor(ContextCompat.getColor(itemView.context, R.color.positive_color))
            } else {
                buyPrice.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_color))
            }

            sellPrice.text = format.format(offer.sellPrice)

            if (offer.bestSellPrice) {
                sellPrice.setTextColor(ContextCompat.getColor(itemView.context, R.color.negative_color))
            } else {
                sellPrice.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_color))
            }

            updateExpansion(offer)

            icon.setColorFilter(
                ContextCompat.getColor(itemView.context, R.color.divider_color),
                PorterDuff.Mode.SRC_IN
            )

            updateTradeButtons()

            // The listener is reassigned on each bind so it captures the current offer. Toggling
            // and then rereading the state flips only this row between expanded and collapsed.
            itemView.setOnClickListener {
                val offerKey = buildKey(offer)
                exchangeStateController.toggleOffer(offerKey)
                updateExpansion(offer)
            }
        }

        private fun showCollapsed() {
            icon.setImageDrawable(
                ContextCompat.getDrawable(itemView.context, R.drawable.ic_expand_more_black_36dp)
            )
            expandedOffer?.setVisible(false)
        }

        private fun showExpanded(offer: Offer) {
            val bank = offer.bank

            icon.setImageDrawable(
                ContextCompat.getDrawable(itemView.context, R.drawable.ic_expand_less_black_36dp)
            )

            // First expansion inflates the stub. Later ones must not look it up again, since an
            // inflated ViewStub is removed and the lookup would yield null.
            if (expandedOffer == null) {
                expandedStub = itemView.findViewById(R.id.expandedStub)
                expandedStub?.inflate()
            } else {
                expandedOffer?.setVisible(true)
            }

            expandedOffer = itemView.findViewById(R.id.expandedOffer)
            address = itemView.findViewById(R.id.address)
            hoursTitle = itemView.findViewById(R.id.hoursTitle)
            workingHours = itemView.findViewById(R.id.workingHours)
            phoneButton = itemView.findViewById(R.id.phoneButton)
            locationButton = itemView.findViewById(R.id.locationButton)
            shareButton = itemView.findViewById(R.id.shareButton)

            // Each optional section is hidden when its data is empty, which also clears what a
            // previous offer left visible in a reused panel.
            if (bank.street.isNotEmpty()) {
                address?.setVisible(true)
                address?.text = itemView.context.getString(
                    R.string.bank_address, bank.street, bank.house
                )
            } else {
                address?.setVisible(false)
            }

            if (bank.workingHours.isNotEmpty()) {
                hoursTitle?.setVisible(true)
                workingHours?.setVisible(true)
                // Turns HTML line breaks into newlines, e.g. 9-18<br/>Sat 10-15 becomes two lines.
                // The lazy match also covers <br /> forms.
                workingHours?.text = bank.workingHours.replace("<br.*?/>".toRegex(), "\n")
            } else {
                hoursTitle?.setVisible(false)
                workingHours?.setVisible(false)
            }

            if (bank.phones.isNotEmpty()) {
                phoneButton?.setVisible(true)
                phoneButton?.setOnClickListener {
                    exchangeListListener.onPhonesClick(bank.phones)
                }
            } else {
                phoneButton?.setVisible(false)
            }

            if (!bank.location.isEmpty()) {
                locationButton?.setVisible(true)
                locationButton?.setOnClickListener {
                    exchangeListListener.onLocationClick(offer)
                }
            } else {
                locationButton?.setVisible(false)
            }

            shareButton?.setOnClickListener {
                exchangeListListener.onShareClick(buildShareText(offer))
            }
        }

        /**
         * Chooses the panel from the shared selection state, so it serves both the bind pass and
         * the click handler.
         */
        private fun updateExpansion(offer: Offer) {
            if (exchangeStateController.isOfferSelected(buildKey(offer)))
                showExpanded(offer)
            else
                showCollapsed()
        }

        /**
         * Builds multi-line text: the name, a blank line, then street and house. Hours and
         * comma-joined phones follow, each on its own line only when non-empty, then a blank line
         * and the prices. Prices here use their default string form, not the two-decimal format
         * shown in the row.
         */
        private fun buildShareText(offer: Offer): String {
            val bank = offer.bank
            val phones = bank.phones.joinToString(", ")
            return StringBuilder()
                .append(bank.bankName)
                .append("\n\n")
                .append(bank.street).append(" д. ").append(bank.house).append("\n")
                .append(
                    if (bank.workingHours.isNotEmpty()) bank.workingHours
                    else ""
                )
                .append(
                    if (bank.workingHours.isNotEmpty()) "\n"
                    else ""
                )
                .append(
                    if (phones.isNotEmpty()) phones
                    else ""
                )
                .append(
                    if (phones.isNotEmpty()) "\n"
                    else ""
                )
                .append("\nПокупка: ${offer.buyPrice} Продажа: ${offer.sellPrice}")
                .toString()
        }

        /**
         * Plain concatenation: bank Bank with street Main gives BankMain. Offers from the same
         * bank and street share one expansion state.
         */
        private fun buildKey(offer: Offer): String {
            return offer.bank.bankName + offer.bank.street
        }

        /**
         * Accent marks the current side. Only the other side stays clickable and reports the
         * opposite OrderSide. The active side's listener is cleared so a stale one from reuse
         * cannot fire.
         */
        private fun updateTradeButtons() {
            if (exchangeStateController.tradeType == OrderSide.BUY) {
                buyBackground.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.colorAccent))
                sellBackground.setBackgroundColor(ContextCompat.getColor(itemView.context, android.R.color.transparent))
                buyBackground.setOnClickListener(null)
                sellBackground.setOnClickListener {
                    exchangeListListener.onTradeTypeChanged(OrderSide.SELL)
                }
            } else {
                buyBackground.setBackgroundColor(ContextCompat.getColor(itemView.context, android.R.color.transparent))
                sellBackground.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.colorAccent))
                sellBackground.setOnClickListener(null)
                buyBackground.setOnClickListener {
                    exchangeListListener.onTradeTypeChanged(OrderSide.BUY)
                }
            }
        }
    }
}

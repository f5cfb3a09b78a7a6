/*
 * Adapter delegate that renders one filter header row showing trade side, currency and price range
 * from FilterController. bind draws all three sections, then registers a controller listener so
 * that each change redraws only its own section. Edits in the two price fields flow back through
 * updatePrices. Taps on the trade and currency blocks ask FilterListener to show the matching
 * selection sheet.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import unnamed.FilterHeaderItem as FiltersItem

import ru.fenroria.news.lib.exchange.R

class FilterListAdapter(
    private val filterController: FilterController,
    private val filterListListener: FilterListener,
) : AdapterDelegate<List<Any>>() {

    /**
     * Matches FilterHeaderItem rows, imported here under the alias FiltersItem.
     */
    override fun isForViewType(items: List<Any>, position: Int) = items[position] is FiltersItem

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>,
    ) {
        // The item and payloads are ignored; the holder reads all of its state from
        // filterController.
        with(holder as FilterViewHolder) {
            bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val root = parent.inflate(R.layout.filter_list_filters)
        return FilterViewHolder(root)
    }

    /**
     * inner, so the holder can reach the adapter's controller and listener.
     */
    private inner class FilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val titleView: TextView = itemView.findViewById(R.id.title)
        private val summaryView: TextView = itemView.findViewById(R.id.summary)
        private val currencyBlock: View = itemView.findViewById(R.id.currencyBlock)
        private val tradeBlock: View = itemView.findViewById(R.id.tradeBlock)
        private val priceFromField: EditText = itemView.findViewById(R.id.editTextPriceFrom)
        private val priceToField: EditText = itemView.findViewById(R.id.editTextPriceTo)
        /**
         * bindPriceInputs runs on each bind and on each onPricesChanged call, so this flag
         * attaches the text watchers only once per holder.
         */
        private var priceWatchersAdded = false

        private fun renderCurrency() {
            val currencyPair = filterController.currency
            currencyPair
                ?.let {
                    titleView.text = itemView.resources.getString(R.string.currency)
                    // If currency is null, the title and summary keep whatever text they already
                    // had, but the click listener is still set.
                    summaryView.text = it.name
                }

            currencyBlock.setOnClickListener { filterListListener.showCurrenciesSheet() }
        }

        private fun bindPriceInputs() {
            priceFromField.imeOptions = EditorInfo.IME_ACTION_DONE
            priceToField.imeOptions = EditorInfo.IME_ACTION_DONE

            // On the first call this runs before the watchers are attached, so the initial values
            // are not sent back to updatePrices.
            setPrices(filterController.priceFrom, filterController.priceTo)

            if (priceWatchersAdded) return
            priceWatchersAdded = true

            priceFromField.doOnAfterTextChanged {
                // Each watcher sends both fields as strings: the edited one from the callback, and
                // the other read from its view at that moment.
                filterController.updatePrices(it, priceToField.text.toString())
            }

            priceToField.doOnAfterTextChanged {
                filterController.updatePrices(priceFromField.text.toString(), it)
            }
        }

        private fun renderTrade() {
            // These locals shadow the holder's fields and point at the title and summary inside
            // tradeBlock.
            val titleView: TextView = tradeBlock.findViewById(R.id.title)
            val summaryView: TextView = tradeBlock.findViewById(R.id.summary)
            // Any tradeType other than OrderSide.BUY shows the sell label.
            summaryView.text = if (filterController.tradeType == OrderSide.BUY) {
                itemView.resources.getString(R.string.buy)
            } else {
                itemView.resources.getString(R.string.sell)
            }
            titleView.text = itemView.resources.getString(R.string.trade)
            tradeBlock.setOnClickListener { filterListListener.showTradeTypeSheet() }
        }

        fun bind() {
            renderTrade()
            renderCurrency()
            bindPriceInputs()
            // The listener is registered after the first render, so its callbacks redraw this
            // holder's views; each bind creates a new listener object.
            filterController.setListener(object : FilterController.Listener {
                override fun onTradeChanged() = renderTrade()

                override fun onPricesChanged() = bindPriceInputs()

                override fun onCurrencyChanged() = renderCurrency()
            })
        }

        fun setPrices(priceFrom: Double, priceTo: Double) {
            // 0.0 counts as unset, and the field is then left untouched. With priceFrom 0.0 and
            // priceTo 150.0, only the "to" field becomes "150.0".
            if (priceFrom != 0.0) this.priceFromField.setText(priceFrom.toString())
            if (priceTo != 0.0) this.priceToField.setText(priceTo.toString())
        }
    }
}

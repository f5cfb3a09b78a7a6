/*
 * Binds each Currency as a checkbox. The box's state is read from the controller, and each change
 * toggles that currency there.
 */
package unnamed

import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.fenroria.news.lib.exchange.R

/**
 * A currency of the filter's list, checked when its rates are shown on the exchange tab; a tap
 * shows or hides them.
 */
class FilterCurrencyDelegate(private val filterController: FilterController) : AdapterDelegate<List<Any>>() {

    override fun isForViewType(items: List<Any>, position: Int) = items[position] is Currency

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(parent.inflate(R.layout.filter_list_currency)) {}

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val currency = items[position] as Currency
        val check = holder.itemView.findViewById<CheckBox>(R.id.currencyCheck)
        // Removed before isChecked is set, because on a reused row the old listener would fire and
        // toggle the previous row's currency.
        check.setOnCheckedChangeListener(null)
        // The label combines the currency's code and name through a string resource.
        check.text = holder.itemView.resources.getString(R.string.plain_currency_text, currency.code, currency.name)
        check.isChecked = filterController.isCurrencyShown(currency)
        // Any change, on or off, toggles the currency, since the box starts from the stored state.
        check.setOnCheckedChangeListener { _, _ -> filterController.toggleCurrency(currency) }
    }
}

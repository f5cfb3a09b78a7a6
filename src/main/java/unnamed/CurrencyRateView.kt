/*
 * Binds a CurrencyRate into the child views of a ViewGroup. It shows the title, then a rate line
 * built from a string template whose value part is tinted. It also shows the signed delta and
 * deltaPercent, each colored by its own sign.
 */
package unnamed

import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import java.text.DecimalFormat
import java.util.Locale
import ru.fenroria.news.lib.exchange.R

public class CurrencyRateView(private val currencyView: ViewGroup) {
    /**
     * Always two decimals, with the default locale's separator: 92.5 becomes "92.50". The same
     * instance formats both deltas.
     */
    private  val format = DecimalFormat("0.00")

    private  val titleView: TextView = currencyView.findViewById(R.id.title)

    private  val currencyText: TextView = currencyView.findViewById(R.id.currency)

    private  val relativeDeltaView: TextView = currencyView.findViewById(R.id.relativeDelta)

    private  val absDeltaView: TextView = currencyView.findViewById(R.id.absDelta)

    /**
     * Positive and negative values get their own colors, while zero falls to the secondary text
     * color. NaN also falls there, because both comparisons are false.
     */
    private fun colorFor(delta: Double): Int = when {
        delta > 0 -> ContextCompat.getColor(currencyView.context, R.color.positive_color)
        delta < 0 -> ContextCompat.getColor(currencyView.context, R.color.negative_color)
        else -> ContextCompat.getColor(currencyView.context, R.color.secondary_text_color)
    }

    /**
     * Only positive values get an explicit "+"; negatives keep the formatter's minus sign, so
     * -1.234 gives "-1.23" and 0.0 gives "0.00".
     */
    private fun formatDelta(delta: Double, format: DecimalFormat): String {
        val sign = if (delta > 0) "+" else ""

        return sign + format.format(delta)
    }

    @SuppressLint("SetTextI18n")
    public fun bind(currency: CurrencyRate) {
        titleView.text = currency.title

        val currencySymbol = currencySymbol(currency.code)
        val countPrefix = formatCountPrefix(currency.nominal)
        val currencyValueString = currencyView.context.getString(
            R.string.currency_placeholder,
            countPrefix,
            currencySymbol,
            format.format(currency.rate)
        )
        val spannableCurrencyString = SpannableString(currencyValueString)
        // The span starts after the count prefix, the symbol and 3 more template characters, and
        // runs to the end. For nominal 100 and "usd" the start is 4 + 1 + 3 = 8. The offset stays
        // right only while currency_placeholder keeps that layout.
        spannableCurrencyString.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(currencyView.context, R.color.exchangeQuotesTextColorWrapper)
            ),
            countPrefix.length + currencySymbol.length + 3,
            spannableCurrencyString.length,
            0
        )

        currencyText.text = spannableCurrencyString

        // This view shows currency.delta through the currency_rel_delta template.
        relativeDeltaView.text = currencyView.context.getString(
            R.string.currency_rel_delta,
            formatDelta(currency.delta, format)
        )

        relativeDeltaView.setTextColor(colorFor(currency.delta))

        // deltaPercent gets a literal "%" suffix, so 1.5 shows as "+1.50%" in the positive color.
        absDeltaView.text = formatDelta(currency.deltaPercent, format) + "%"
        absDeltaView.setTextColor(colorFor(currency.deltaPercent))
    }

    /**
     * A nominal of 1 or less gives no prefix; 100 gives "100 ", whose trailing space counts in the
     * span offset.
     */
    private fun formatCountPrefix(value: Int): String {
        return if (value > 1) {
            "$value "
        } else ""
    }

    /**
     * Matching ignores case through Locale.ROOT; unknown codes such as "JPY" are shown as given,
     * in their original case.
     */
    private fun currencySymbol(code: String): String {
        return when (code.lowercase(Locale.ROOT)) {
            "usd" -> "$"
            "gbp" -> "£"
            "eur" -> "€"
            else -> code
        }
    }
}

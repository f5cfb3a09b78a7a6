/*
 * Shows dollar and euro prices, each with an arrow and tint for its change. Construction inflates
 * view_exchange into this frame, resolves the three tint colors and caches the children. bind
 * writes the prices and uses arrowIconFor and colorFor to pick each arrow and tint from its delta.
 * Each later call overwrites the previous values.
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
import java.text.DecimalFormat
import ru.fenroria.news.lib.news.R
import androidx.core.content.ContextCompat as ColorResources
import unnamed.CurrencyData

class DigestCurrencyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * A reference stays null if view_exchange lacks that id; bind reaches every child through a
     * safe call, so a missing child is skipped.
     */
    var dollarValue: TextView? = null
    var euroValue: TextView? = null
    var dollarSign: ImageView? = null
    var euroSign: ImageView? = null
    val colorGreen: Int = ColorResources.getColor(context, R.color.positive_color)
    val colorRed: Int = ColorResources.getColor(context, R.color.negative_color)
    val colorSecondary: Int = ColorResources.getColor(context, R.color.secondary_text_color)
    var container: ConstraintLayout? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_exchange, this, true)
        dollarValue = view.findViewById(R.id.dollarValue)
        euroValue = view.findViewById(R.id.euroValue)
        dollarSign = view.findViewById(R.id.dollarSign)
        euroSign = view.findViewById(R.id.euroSign)
        container = view.findViewById(R.id.container)
    }

    /**
     * A NaN delta fails both comparisons and falls to else, like zero, giving a transparent image
     * so no arrow shows.
     */
    private fun arrowIconFor(value: Double): Int = when {
        value > 0.0 -> R.drawable.ic_arrow_drop_up
        value < 0.0 -> R.drawable.ic_arrow_drop_down
        else -> android.R.color.transparent
    }

    private fun colorFor(value: Double): Int = when {
        value > 0.0 -> colorGreen
        value < 0.0 -> colorRed
        else -> colorSecondary
    }

    fun bind(currencyData: CurrencyData, clickListener: View.OnClickListener) {
        // The pattern 0.00 always prints two decimals, e.g. 73.456 becomes 73.46 and 5 becomes
        // 5.00; the separator follows the default locale.
        val decimalFormat = DecimalFormat("0.00")
        val dollar = currencyData.usdPrice
        dollarValue?.text = decimalFormat.format(dollar)
        val euro = currencyData.euroPrice
        euroValue?.text = decimalFormat.format(euro)

        val dollarPct = currencyData.usdDelta
        dollarSign?.setImageResource(arrowIconFor(dollarPct))
        dollarSign?.setColorFilter(colorFor(dollarPct))
        val euroPct = currencyData.euroDelta
        euroSign?.setImageResource(arrowIconFor(euroPct))
        euroSign?.setColorFilter(colorFor(euroPct))

        container?.setOnClickListener(clickListener)
    }
}

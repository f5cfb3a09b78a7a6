/*
 * Enumerates the exchange filter's bottom sheets. Each constant builds a BottomSheetLogic bound to
 * the given FilterController, which supplies the sheet's rows and title and writes back the picked
 * row. consume must receive an item that came from the same logic's getItems, because each version
 * casts to its own row type and would throw ClassCastException on anything else.
 */
package unnamed

import android.content.Context
import ru.fenroria.news.lib.exchange.R

/**
 * The lists that the exchange filter picks from in a bottom sheet; each makes the logic that fills
 * the sheet and applies the pick to the filter.
 */
enum class BottomSheetType {
    TRADE_TYPE {
        override fun createLogic(filterController: FilterController): BottomSheetLogic = object : BottomSheetLogic {
            // The rows are built fresh on each call, one TradeRequest per OrderSide constant in
            // declaration order.
            override fun getItems(): List<Any> = OrderSide.values().map { TradeRequest(it) }
            override fun describe(context: Context): String = context.getString(R.string.trade)
            override fun consume(item: Any) {
                filterController.tradeType = (item as TradeRequest).tradeType
            }
        }
    },
    CURRENCIES {
        override fun createLogic(filterController: FilterController): BottomSheetLogic = object : BottomSheetLogic {
            // The list is read from the controller when the sheet asks for it, not when the logic
            // is created.
            override fun getItems(): List<Any> = filterController.currencies
            override fun describe(context: Context): String = context.getString(R.string.currency)
            override fun consume(item: Any) {
                filterController.currency = item as Currency
            }
        }
    },
    CITY {
        override fun createLogic(filterController: FilterController): BottomSheetLogic = object : BottomSheetLogic {
            override fun getItems(): List<Any> = filterController.cities
            override fun describe(context: Context): String = context.getString(R.string.city)
            override fun consume(item: Any) {
                // Unlike the other two sheets, the city is applied through selectCity rather than
                // by assigning a property.
                filterController.selectCity(item as City)
            }
        }
    };

    abstract fun createLogic(filterController: FilterController): BottomSheetLogic
}

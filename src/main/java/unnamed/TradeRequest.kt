/*
 * Request value carrying only the order side of a trade.
 */
package unnamed

class TradeRequest(
    val tradeType: OrderSide
)

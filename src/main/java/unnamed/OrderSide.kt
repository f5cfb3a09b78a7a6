/*
 * The two sides of an order: buying or selling.
 */
package unnamed

enum class OrderSide {
    BUY, SELL
}

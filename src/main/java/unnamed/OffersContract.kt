/*
 * Offers screen contract that adds nothing beyond BaseContract.
 */
package unnamed

interface OffersContract : BaseContract {
}

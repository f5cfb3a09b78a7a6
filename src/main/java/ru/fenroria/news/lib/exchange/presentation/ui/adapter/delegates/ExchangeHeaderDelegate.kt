/*
 * Renders a currency-list header item as a swipeable pager of currencies with a page indicator,
 * and keeps the pager in sync with a shared selection state in both directions. When the user
 * swipes, the page listener reports the new position and currency to exchangeListListener. When
 * the controller reports a new selection, the pager moves to that index. Programmatic moves switch
 * pageListenerEnabled off first, so they are not reported back as user changes and cannot loop.
 * bind attaches the page listener and onRecycled removes it.
 */
package ru.fenroria.news.lib.exchange.presentation.ui.adapter.delegates

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import ru.fenroria.news.lib.core.ui.ViewPagerFixed
import ru.fenroria.news.lib.core.ui.widget.CirclePageIndicator
import ru.fenroria.news.lib.exchange.R
import ru.fenroria.news.lib.exchange.presentation.ui.adapter.CurrencyPagerAdapter

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import unnamed.CurrencyRatesCache as CurrenciesContainer
import unnamed.ExchangeListListener
import unnamed.OfferFilterState as ExchangeStateController
import unnamed.Recyclable
import unnamed.inflate

class ExchangeHeaderDelegate(
    private val exchangeListListener: ExchangeListListener,
    private val exchangeStateController: ExchangeStateController
) : AdapterDelegate<List<Any>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = ViewHolder(
        parent.inflate(R.layout.list_exchange_header)
    )

    /**
     * Picks this delegate only for positions that hold a CurrenciesContainer, which is what makes
     * the cast in onBindViewHolder hold.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean =
        items[position] is CurrenciesContainer

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        val vh = holder as ViewHolder
        val item = items[position]

        // Payloads are ignored, so every bind rebuilds the full header state.
        vh.bind(item as CurrenciesContainer)
    }

    private inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), Recyclable {

        val pager: ViewPagerFixed = itemView.findViewById(R.id.currenciesPager)
        private val indicator: CirclePageIndicator = itemView.findViewById(R.id.circlePageIndicator)
        /**
         * One adapter per view holder, reused across binds. bind only swaps its currency list.
         */
        private val adapter = CurrencyPagerAdapter()

        // Suppresses page selection callbacks while the page is changed programmatically
        var pageListenerEnabled = false
        private val pageChangeListener: ViewPager.OnPageChangeListener =
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) = Unit

                // Reads the currency from the pager's own adapter at the selected index. Swiping
                // to page 2 reports (2, currencies[2]).
                override fun onPageSelected(position: Int) {
                    if (pageListenerEnabled) {
                        (pager.adapter as CurrencyPagerAdapter).run {
                            exchangeListListener.onSelectedCurrencyChange(
                                position,
                                currencies[position]
                            )
                        }
                    }
                }

                override fun onPageScrollStateChanged(state: Int) = Unit

            }

        init {
            pager.adapter = adapter
            indicator.setViewPager(pager)
            // Keeps one page on each side of the current page alive.
            pager.offscreenPageLimit = 1
            pageListenerEnabled = true
        }


        fun bind(item: CurrenciesContainer) {
            // The new list is set before setCurrentItem so the stored index is resolved against
            // the current currencies.
            adapter.currencies = item.currencies
            this@ViewHolder.pageListenerEnabled = false
            // Restores the controller's stored selection. The listener flag is off here, so the
            // resulting page change is not sent to exchangeListListener.
            pager.setCurrentItem(exchangeStateController.selectedIndex)
            this@ViewHolder.pageListenerEnabled = true

            pager.addOnPageChangeListener(pageChangeListener)

            // Lets selection changes coming from the controller drive the pager. Toggling the flag
            // stops the move from echoing back through onPageSelected.
            exchangeStateController.setListener(object : ExchangeStateController.SelectionListener {
                override fun onSelectionChanged(index: Int) {
                    this@ViewHolder.pageListenerEnabled = false
                    pager.setCurrentItem(index)
                    this@ViewHolder.pageListenerEnabled = true
                }

            })

            // Posted so the relayout runs after this bind pass has finished.
            itemView.post {
                itemView.requestLayout()
            }
        }


        /**
         * Detaches the page listener so a recycled holder's pager stops reporting selections.
         */
        override fun onRecycled() {
            pager.removeOnPageChangeListener(pageChangeListener)

        }
    }
}

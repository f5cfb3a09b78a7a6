/*
 * Pages through currency rates in a ViewPager, inflating one view per rate and binding it with
 * CurrencyViewBinder. Assigning currencies copies the list and notifies. Because getItemPosition
 * always returns POSITION_NONE, the pager then drops and rebuilds every page, so new values show
 * even on pages already created.
 */
package ru.fenroria.news.lib.exchange.presentation.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import ru.fenroria.news.lib.exchange.R
import unnamed.CurrencyRate as CurrencyInfo
import unnamed.CurrencyRateView as CurrencyViewBinder
import unnamed.inflate

class CurrencyPagerAdapter: PagerAdapter() {

    private val currencyList: MutableList<CurrencyInfo> = arrayListOf()

    var currencies: List<CurrencyInfo>
        get() = currencyList
        set(value) {
            currencyList.clear()
            currencyList.addAll(value)
            notifyDataSetChanged()
        }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return currencyList.size
    }

    override fun getItemPosition(obj: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    /**
     * The inflated view is itself the key returned to the pager, which is why isViewFromObject
     * compares it with the view and destroyItem casts it back to View.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = container.inflate(R.layout.view_currency) as ViewGroup
        CurrencyViewBinder(view).bind(currencyList[position])
        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, any: Any): Boolean {
        return view == any
    }

}

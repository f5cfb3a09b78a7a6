/*
 * Shows a city's weather in a RecyclerView as an optional header with current weather, one row per
 * forecast day and possibly an ad row, and delegates render each row type. The adapter also tracks
 * which rows are expanded. The header's flag lives in shared preferences, and the other rows'
 * flags live in a BooleanArray that can be saved to and restored from a Bundle. setItems rebuilds
 * the rows and resizes that array. saveExpandedState updates a flag, rebinds the row and scrolls
 * to a newly expanded row.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager as ItemsHolder
import ru.fenroria.news.lib.core.ads.AdsStorage

class WeatherAdapter(
    context: Context,
    private val adsEnabled: Boolean,
    adsStorage: AdsStorage,
    adBlock: AdBlock,
    preferencesFacade: PreferencesFacade
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), ExpandedStateSaver {

    private val items = ArrayList<Any>()
    private val delegateManager = ItemsHolder<List<Any>>()
    private var hasHeader = false

    private val prefs: SharedPreferences

    /**
     * One expanded flag per position. When a header is present, index 0 is neither read nor
     * written here because that row uses the preference.
     */
    private var expandedState: BooleanArray? = null

    /**
     * Set in onAttachedToRecyclerView, and the delayed scroll in saveExpandedState needs it to be
     * set by then.
     */
    private lateinit var recyclerView: RecyclerView

    init {
        prefs = context.getSharedPreferences("ru.fenroria.news.e1.weather_prefs", Context.MODE_PRIVATE)

        delegateManager.addDelegate(ForecastDelegate(this))
        delegateManager.addDelegate(CurrentWeatherAdapter(this))
        delegateManager.addDelegate(
            AdsListAdapterDelegate(
                adBlock,
                adsStorage,
                preferencesFacade.showAds()
            )
        )
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return delegateManager.getItemViewType(items, position)
    }

    /**
     * The next setItems keeps a restored array only if its length matches the new item count, and
     * otherwise replaces it with defaults.
     */
    fun restoreState(savedInstanceState: Bundle) {
        expandedState = savedInstanceState.getBooleanArray("wa expanded")
    }

    fun saveState(outState: Bundle) {
        outState.putBooleanArray("wa expanded", expandedState)
    }

    fun setItems(data: CityWeatherData?, hasHeader: Boolean) {
        // A null data leaves the current rows and the header flag untouched.
        if (data == null) return
        this.hasHeader = hasHeader
        items.clear()
        if (hasHeader) {
            items.add(CityConfig(data.city, data.currentWeather))
        }
        items.addAll(data.forecast.map { DailyAstronomyItem(it) })

        // The ad row goes at index 2, right after the header and the first day, and only when more
        // than two rows exist. For example, a header plus 5 days gives 6 rows, and the ad becomes
        // row 2 of 7.
        if (!adsEnabled && hasHeader && items.size > 2) {
            items.add(2, AdsListItem())
        }

        // Runs after the ad insertion, so the array length counts the ad row.
        ensureExpandedState(hasHeader)

        notifyDataSetChanged()
    }

    private fun ensureExpandedState(hasHeader: Boolean) {
        // With a header and 3 rows, a fresh array is [false, true, false], which expands only the
        // first forecast day. Without a header, every row starts expanded.
        if (expandedState == null || expandedState!!.size != itemCount) {
            expandedState = BooleanArray(itemCount)
            if (hasHeader) {
                if (expandedState!!.size > 1) {
                    expandedState!![1] = true
                }
            } else {
                for (i in expandedState!!.indices) {
                    expandedState!![i] = true
                }
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegateManager.onBindViewHolder(items, position, holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return delegateManager.onCreateViewHolder(parent, viewType)
    }

    override fun saveExpandedState(expanded: Boolean, position: Int) {
        // The header's flag persists across instances through the preferences, while the other
        // flags survive only through saveState.
        if (hasHeader && position == 0) {
            prefs.edit().putBoolean("current_view state", expanded).apply()
        } else if (expandedState != null && expandedState!!.size > position) {
            expandedState!![position] = expanded
        }
        notifyItemChanged(position)
        // Expanding any row except position 0 scrolls to it 200 ms later on the main thread.
        // Collapsing a row never scrolls.
        if (expanded && position != 0) {
            Handler(Looper.getMainLooper()).postDelayed({
                recyclerView.smoothScrollToPosition(
                    position
                )
            }, 200)
        }
    }

    override fun getExpandedState(position: Int): Boolean {
        if (hasHeader && position == 0) {
            return prefs.getBoolean("current_view state", false)
        }

        // A missing array or an out-of-range position reads as collapsed.
        return expandedState != null && expandedState!!.size > position && expandedState!![position]
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Passes the payloads through to the delegate that handles this position.
        delegateManager.onBindViewHolder(items, position, holder, payloads)
    }
}

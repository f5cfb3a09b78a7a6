/*
 * Feeds a RecyclerView with weather rows built from one WeatherData entry, and hands view type
 * choice, holder creation and binding to a DelegatesManager. It also keeps an expanded or
 * collapsed flag for each row. setData rebuilds the item list, with a header and an ad in phone
 * mode, then sizes the flag array. Holders read and write the flags through getExpandedState and
 * saveExpandedState. Row flags live in memory and travel through saveState and restoreState, while
 * the phone-mode header's flag is stored in SharedPreferences. If restoreState runs before
 * setData, the saved flags are kept only when the saved array's length matches the new item count.
 */
package ru.fenroria.news.lib.weather.presentation.ui.adapter

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.fenroria.news.lib.core.ads.AdsStorage
import unnamed.AdBlock
import unnamed.AdItem
import unnamed.AdsDelegate
import unnamed.CityEntryItem
import unnamed.CitySearchDelegate
import unnamed.CurrentWeatherDelegate
import unnamed.DelegatesManager
import unnamed.ExpandedStateSaver
import unnamed.PhoneHeaderItem
import unnamed.PreferencesFacade
import unnamed.WeatherData

internal class WeatherAdapter(
    context: Context,
    private val isSubscription: Boolean,
    adsStorage: AdsStorage,
    adBlock: AdBlock,
    preferencesFacade: PreferencesFacade
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ExpandedStateSaver {

    private val delegatesManager = DelegatesManager<List<Any>>().apply {
        // The first two delegates are given this adapter as their ExpandedStateSaver source; the
        // ads delegate is not.
        addDelegate(CurrentWeatherDelegate(this@WeatherAdapter))
        addDelegate(CitySearchDelegate(this@WeatherAdapter))
        addDelegate(AdsDelegate(adBlock, adsStorage, preferencesFacade.adsSettings))
    }

    /**
     * Incremented for each inserted ad, so every AdItem created across setData calls gets a new
     * id.
     */
    private var adsId = 0
    private val items = mutableListOf<Any>()
    /**
     * Null until setData or restoreState runs; indexed by adapter position, so the header and ad
     * rows have slots too.
     */
    private var expandedArray: BooleanArray? = null
    /**
     * Set in onAttachedToRecyclerView; the delayed scroll in saveExpandedState relies on it
     * already being assigned.
     */
    private lateinit var recyclerView: RecyclerView
    private var isInPhoneMode = false

    private val sharedPrefs: SharedPreferences =
        context.getSharedPreferences(WEATHER_PREFS, Context.MODE_PRIVATE)

    // In phone mode only the first entry after the header starts expanded, otherwise all entries do.
    private fun initExpandedStateArray(phoneMode: Boolean) {
        // A rebuild drops every existing flag, so any change in row count resets all rows to the
        // defaults below.
        if (expandedArray == null || expandedArray?.size != itemCount) {
            expandedArray = BooleanArray(itemCount).also {
                if (phoneMode) {
                    if (it.size > 1) it[1] = true
                } else {
                    for (i in it.indices) {
                        it[i] = true
                    }
                }
            }
        }
    }

    override fun getExpandedState(position: Int): Boolean {
        // The phone mode header keeps its state in the preferences.
        return if (isInPhoneMode && position == 0) {
            // Reads as collapsed until a value has been saved.
            sharedPrefs.getBoolean(CURRENT_STATE, false)
        } else {
            val array = expandedArray
            // A missing array or an out-of-range position reads as collapsed.
            if (array != null && array.size > position) {
                array[position]
            } else {
                false
            }
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = delegatesManager.getItemViewType(items, position)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegatesManager.bind(items, position, holder)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        delegatesManager.bindWithPayloads(items, position, holder, payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return delegatesManager.onCreateViewHolder(parent, viewType)
    }

    fun restoreState(savedInstanceState: Bundle) {
        // Replaces the flags outright, and may store null if the bundle has no array under this
        // key.
        this.expandedArray = savedInstanceState.getBooleanArray(EXPANDED_STATE)
    }

    override fun saveExpandedState(expanded: Boolean, position: Int) {
        if (isInPhoneMode && position == 0) {
            sharedPrefs.edit().putBoolean(CURRENT_STATE, expanded).apply()
        } else {
            val array = expandedArray
            // Writes outside the array, or before one exists, are ignored, but the row is still
            // rebound below.
            if (array != null && array.size > position) {
                array[position] = expanded
            }
        }
        // Rebinds the row so its holder picks up the new flag.
        notifyItemChanged(position)

        // Expanding any row except position 0 scrolls to it 200 ms later on the main thread;
        // collapsing never scrolls.
        if (expanded && position != 0) {
            Handler(Looper.getMainLooper()).postDelayed({
                recyclerView.smoothScrollToPosition(position)
            }, 200)
        }
    }

    fun saveState(outState: Bundle) {
        outState.putBooleanArray(EXPANDED_STATE, expandedArray)
    }

    fun setData(list: List<WeatherData>?, position: Int, isInPhoneMode: Boolean) {
        // A null list leaves the previous items and flags untouched.
        if (list == null) return

        // Stored before the rows are rebuilt, so the position-0 lookups in get/saveExpandedState
        // match the new layout.
        this.isInPhoneMode = isInPhoneMode
        items.clear()

        if (isInPhoneMode) {
            items.add(
                PhoneHeaderItem(
                    list[position].city,
                    list[position].weather
                )
            )
        }

        // position must be a valid index into list; each entry becomes one CityEntryItem.
        items.addAll(list[position].entries.map(::CityEntryItem))

        // Only non-subscribers in phone mode with at least two entries get an ad, placed after the
        // header and first entry: a header plus 3 entries is 4 items, and the ad at index 2 makes
        // 5.
        if (!isSubscription && isInPhoneMode && items.size > 2) {
            items.add(2, AdItem(adsId++))
        }

        // Runs after the ad is inserted so the flag array covers every row, the ad included.
        initExpandedStateArray(isInPhoneMode)
        notifyDataSetChanged()
    }

    companion object {
        const val EXPANDED_STATE = "wa expanded"
        const val CURRENT_STATE = "current_view state"
        const val WEATHER_PREFS = "ru.fenroria.news.e1.weather_prefs"
    }

}

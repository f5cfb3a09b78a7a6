/*
 * Keeps its own list of native ads and shows each on its own page, inflating the page layout and
 * binding the ad through a binder built once per holder. setItems replaces the whole list and
 * redraws every page, so a caller hands over the full slider each time. On bind, the domain row is
 * set from the parameters first, and then the ad fills the views.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.yandex.mobile.ads.nativeads.MediaView
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdException
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder
import ru.fenroria.news.lib.news.R

/**
 * The pages of a native ad slider: one ad of the slider on each page, laid out as a small native ad,
 * its domain shown or not as the ad parameters say.
 */
class AdsPagerAdapter(private val context: Context, private val parameters: NativeAdParameters) :
    RecyclerView.Adapter<AdsPagerAdapter.PageViewHolder>() {

    /**
     * setItems copies the given ads into this list, so later changes to the caller's list don't
     * reach the pages.
     */
    private val items = ArrayList<NativeAd>()

    /**
     * Clearing before adding means nothing from the previous slider survives, even when the new
     * list is shorter.
     */
    fun setItems(ads: List<NativeAd>) {
        items.clear()
        items.addAll(ads)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder =
        PageViewHolder(LayoutInflater.from(context).inflate(R.layout.ads_pager_page, parent, false))

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class PageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Built once per holder from the page's own views, so a recycled page reuses it for every
         * ad bound to it.
         */
        private val binder = NativeAdViewBinder.Builder(itemView.findViewById(R.id.native_ad_container))
            .setAgeView(itemView.findViewById(R.id.age))
            .setBodyView(itemView.findViewById(R.id.body))
            .setCallToActionView(itemView.findViewById(R.id.call_to_action))
            .setDomainView(itemView.findViewById(R.id.domain))
            .setFeedbackView(itemView.findViewById(R.id.feedback))
            .setIconView(itemView.findViewById(R.id.icon))
            .setMediaView(itemView.findViewById<MediaView>(R.id.media))
            .setSponsoredView(itemView.findViewById(R.id.sponsored))
            .setTitleView(itemView.findViewById(R.id.title))
            .setWarningView(itemView.findViewById(R.id.warning))
            .build()

        fun bind(ad: NativeAd) {
            // This runs on every bind, before the ad binds, so a recycled page gets the row's
            // visibility set again each time.
            itemView.findViewById<View>(R.id.domain_container).visibility = if (parameters.ShowDomain) View.VISIBLE else View.GONE
            // The binder's views are filled only if bindNativeAd returns normally.
            try {
                ad.bindNativeAd(binder)
            } catch (e: NativeAdException) {
                // a page whose ad fails to bind stays empty
            }
        }
    }
}

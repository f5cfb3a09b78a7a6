/*
 * Inserts ad items into a details item list in place, unless hideAds is set. Spacing comes from
 * three Remote Config values read once in init. accept adds an AdItem on top, then numbered
 * InlineAdItems between paragraphs, falling back to a single boundary ad. It then always appends
 * an AdsFooterItem.
 */
package unnamed

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class DetailsAdsProvider(private val startOffset: Int, private val hideAds: Boolean, private val adsConfig: AdsConfig) : Consumer2<Any> {

    private val detailsSymbolsBetween: Int
    private val detailsSymbolsBetweenMin: Double
    private val detailsSymbolsToEnd: Int

    init {
        detailsSymbolsBetween = FirebaseRemoteConfig.getInstance().getLong("adInterval_detailsSymbolsBetween").toInt()
        detailsSymbolsBetweenMin = FirebaseRemoteConfig.getInstance().getDouble("adInterval_detailsSymbolsBetweenMin")
        detailsSymbolsToEnd = FirebaseRemoteConfig.getInstance().getLong("adInterval_detailsSymbolsToEnd").toInt()
    }

    /**
     * Returns how many trailing items it takes for paragraph text to use up detailsSymbolsToEnd.
     * For example, with 100 and last paragraphs of 60 then 50, the budget reaches -10 at the
     * second, so it returns 2. Returns 0 when the value is 0 or never reached.
     */
    private fun countItemsFromEnd(list: MutableList<Any>): Int {
        var numSymbols: Int = detailsSymbolsToEnd
        if (numSymbols != 0) {
            var i = list.size - 1
            while (i >= 0) {
                if (list[i] is ParagraphItem) {
                    numSymbols -= (list[i] as ParagraphItem).text.length
                }
                if (numSymbols <= 0) {
                    return list.size - i
                }
                --i
            }
        }
        return 0
    }

    private fun insertParagraphAds(list: MutableList<Any>): Boolean {
        val tAppended = booleanArrayOf(false)
        var text = 0
        var x = 0
        var adCount = 0
        var needLoop = true
        val cnt = countItemsFromEnd(list)
        while (needLoop) {
            // list.size is reread on each pass because inserted ads grow the list. The body still
            // runs for the index that ends the loop, so only the last cnt items go unscanned.
            if (x > list.size - cnt - 2) {
                needLoop = false
            }
            if (list[x] is ParagraphItem) {
                text += (list[x] as ParagraphItem).text.length
                // With an interval of 1000 and a factor of 0.5, paragraphs of 300 and 300 total
                // 600, which exceeds 500. An ad goes after the second paragraph and the count
                // restarts.
                if (detailsSymbolsBetween * detailsSymbolsBetweenMin < text) {
                    adCount++
                    list.add(x + 1, InlineAdItem(adCount))
                    tAppended[0] = true
                    text = 0
                }
            }
            ++x
        }
        return tAppended[0]
    }

    /**
     * Places at most one ad: an InlineAdItem between the first two adjacent paragraphs, or an
     * AdsFooterItem before a FooterItem if that is met first.
     */
    private fun insertAdAtBoundary(list: MutableList<Any>) {
        for (x in 0 until list.size - 1) {
            if ((list[x] is ParagraphItem && list[x+1] is ParagraphItem)) {
                list.add(x + 1, InlineAdItem(1))
                return
            }
            if (list[x] is FooterItem) {
                list.add(x, AdsFooterItem())
                break
            }
        }
    }

    //inject ads on top and between paragraphs
    //check if hide ads is true and return if it is
    override fun accept(list: MutableList<Any>) {
        if (hideAds) {
            return
        }
        if (adsConfig.adBlock().blockId.isNotEmpty()) list.add(0, AdItem())
        try {
            if (detailsSymbolsBetween == 0) {
                insertAdAtBoundary(list)
            } else {
                if (!insertParagraphAds(list)) {
                    insertAdAtBoundary(list)
                }
            }
        } catch (e: Exception) {
            val message = e.message
            StringBuilder().append("unable to add ads in details: ").append(message)
        }

        //inject ads at the end
        list.add(AdsFooterItem())
    }

    companion object
}

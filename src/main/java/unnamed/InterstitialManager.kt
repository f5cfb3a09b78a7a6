/*
 * Decides when to show an interstitial ad as news screens open. At construction it does nothing if
 * isDisabledInTablet() is true or the user is subscribed. If the stored version matches, it reads
 * the view-count and interval limits from Firebase Remote Config and preloads an ad. If the
 * version doesn't match, it only stores the new version, so ads wait for a later construction with
 * that version. Each opened screen raises a counter until it reaches the view-count limit. After
 * that, each open tries to show an ad. A show needs no pending rate prompt, a passed next-show
 * time, a network connection, a loaded ad and the repository's approval for that item. After a
 * show, the counter resets, the next show time is saved and another ad is loaded.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import io.appmetrica.analytics.AdType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class InterstitialManager(
    private val blockId: String,
    private val appContext: Context,
    private val currentVersion: String,
    private val preferences: SharedPreferences,
    private val appRateConfig: AppRatePolicy,
    private val newsRepository: NewsRepository,
    private val retryLimit: Int,
    private val networkManager: NetworkManager,
) : InterstitialAdStore {

    private var interstitialAd: InterstitialAd? = null
    private var shownCount: Int = 0
    private var disposable: Disposable? = null
    /**
     * Read from preferences. With nothing stored it is the construction time, so time alone
     * doesn't block the first show.
     */
    private var nextShowTime = storedShowTime
    private var detailsViewCount: Long? = null
    private var displayInterval: Long? = null

    /**
     * Wrapping the block in run lets return@run leave the initializer early.
     */
    init { run {
        if (appContext.isDisabledInTablet() || isSubscribed()) return@run

        if (currentVersion == storedVersion) {
            FirebaseRemoteConfig.getInstance().apply {
                detailsViewCount = getLong("adInterstitialsDetailsViewCount")
                displayInterval = getLong("adInterstitialsDisplayInterval")
            }

            if (interstitialAd == null) {
                interstitialAd?.setAdEventListener(InterstitialEventListener())
                loadAd()
            }
        } else {
            this::storedVersion.set(currentVersion)
        }
    } }

    private val storedShowTime: Long
        get() = preferences.getLong(DATA_INTERSTITIAL, System.currentTimeMillis())

    private fun storeShowTime(showTime: Long) {
        preferences.edit().putLong(DATA_INTERSTITIAL, showTime).apply()
    }

    private var storedVersion: String
        get() = preferences.getString(VERSION_INTERSTITIAL, "") ?: ""
        set(version) {
            preferences.edit().putString(VERSION_INTERSTITIAL, version).apply()
        }

    private fun isSubscribed(): Boolean = preferences.getBoolean(SUBSCRIPTION, false)

    private fun loadAd() {
        InterstitialAdLoader(appContext).apply {
            setAdLoadListener(object : InterstitialAdLoadListener {
                override fun onAdLoaded(ad: InterstitialAd) {
                    ad.setAdEventListener(InterstitialEventListener())
                    interstitialAd = ad
                }
                override fun onAdFailedToLoad(error: AdRequestError) {
                    AnalyticsBroadcaster.reportAdRequestError(AdType.INTERSTITIAL, AD_FORMAT, blockId, error)
                }
            })
        }.loadAd(AdRequestConfiguration.Builder(blockId).build())
    }

    override fun onNewsOpened(newsId: Long, activity: Activity) = onScreenOpened(newsId, activity)

    fun onScreenOpened(itemId: Long, activity: Activity) {
        // The counter is not raised once it reaches the limit. Example with the default limit 2:
        // opens one and two raise it to 2, and from open three on, every open tries to show until
        // one succeeds and resets it.
        if (shownCount >= (detailsViewCount ?: 2L)) showAdIfReady(itemId, activity) else shownCount++
    }

    fun showAdIfReady(newsId: Long, activity: Activity) {
        if (appRateConfig.shouldShowPrompt()) return
        if (nextShowTime < System.currentTimeMillis() && networkManager.isOnline() && interstitialAd != null) {
            // Cancels any pending check from an earlier screen, so only the latest screen's check
            // can show an ad.
            disposable?.dispose()
            disposable = newsRepository.isAdAllowed(newsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (!it) return@subscribe
                    interstitialAd?.show(activity)
                    shownCount = 0
                    // Example: with displayInterval null the wait is 180 s, so the next show is
                    // allowed at now + 180000 ms.
                    storeShowTime(System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(displayInterval ?: 180L))
                    // SharedPreferences.apply updates memory at once, so reading back gives the
                    // value just stored.
                    nextShowTime = storedShowTime
                    loadAd()
                }, ErrorLogger)
        }
    }
    
    companion object {
        private const val AD_FORMAT = "interstitial"
        private const val DATA_INTERSTITIAL = "data_interstitial"
        private const val VERSION_INTERSTITIAL = "version_interstitial"
        private const val SUBSCRIPTION = "subscription"
    }

}

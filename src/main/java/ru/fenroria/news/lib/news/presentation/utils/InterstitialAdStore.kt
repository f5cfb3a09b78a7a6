/*
 * Decides when to show a Yandex interstitial ad, using SharedPreferences state and Firebase Remote
 * Config limits. The constructor checks in order whether ads are disabled, whether the user is
 * subscribed and whether the stored version matches. Only when all three pass does it create and
 * load the ad; on a version mismatch it just records the version. Callers report each detail view
 * through onDetailsViewed, which counts views and hands off to tryShowAd. There an asynchronous
 * repository check makes the final decision and resets the counter and cooldown.
 */
package ru.fenroria.news.lib.news.presentation.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import java.util.concurrent.TimeUnit
import unnamed.AdUtils
import unnamed.AppRateConfig
import unnamed.DisposableHandle
import unnamed.MainSchedulers
import unnamed.NetworkManager
import unnamed.NewsRepository
import unnamed.WorkerSchedulers

class InterstitialAdStore(interstitialBlockId: String, private val context: Context, currentVersion: String, private val preferences: SharedPreferences, private val appRateConfig: AppRateConfig, private val newsRepository: NewsRepository, private val requestLimit: Int, private val networkManager: NetworkManager) {

    private var viewCount = 0
    private var disposable: DisposableHandle? = null
    /**
     * Holds the earliest time a show is allowed, since tryShowAd stores now plus the interval.
     * With nothing stored it defaults to the time of construction, so the first show is not held
     * back.
     */
    private var lastShownTime = getLastShownTime()
    /**
     * Both limits stay null when the constructor skips setup, and callers then fall back to 2
     * views and 180 seconds.
     */
    private var detailsViewCountLimit: Long? = null
    private var displayIntervalSeconds: Long? = null

    private var interstitialAd: InterstitialAd? = null
    private var adRequest: AdRequest? = null

    init {
        if (!AdUtils.isAdsDisabled(context)) {
            if (!isSubscribed()) {
                // On the first construction after a version change, only the version is saved and
                // no ad is created, so ads start from the next construction.
                if (currentVersion == getSavedVersion()) {
                    val remoteConfig = FirebaseRemoteConfig.getInstance()
                    detailsViewCountLimit = remoteConfig.getLong(DETAILS_VIEW_COUNT_KEY)
                    displayIntervalSeconds = remoteConfig.getLong(DISPLAY_INTERVAL_KEY)

                    interstitialAd = InterstitialAd(context).apply {
                        setBlockId(interstitialBlockId)
                        setInterstitialAdEventListener(object : InterstitialAdEventListener {
                            override fun onAdLoaded() {}
                            override fun onAdFailedToLoad(adRequestError: AdRequestError) {}
                            override fun onAdShown() {}
                            override fun onAdDismissed() {}
                            override fun onLeftApplication() {}
                            override fun onReturnedToApplication() {}
                        })
                    }
                    adRequest = AdRequest.Builder().build()
                    loadAd()
                } else {
                    saveVersion(currentVersion)
                }
            }
        }
    }

    fun isSubscribed() = preferences.getBoolean("subscription", false)

    fun getLastShownTime() = preferences.getLong("data_interstitial", System.currentTimeMillis())

    fun saveLastShownTime(time: Long) {
        preferences.edit().putLong("data_interstitial", time).apply()
    }

    fun getSavedVersion(): String {
        return preferences.getString("version_interstitial", "") ?: ""
    }

    fun saveVersion(version: String) {
        preferences.edit().putString("version_interstitial", version).apply()
    }

    fun onDetailsViewed(id: Long) {
        // With a limit of 2, the first two views raise the count to 2 and the third tries to show.
        // The count is not reset unless the ad is shown, so every later view retries.
        if (viewCount >= (detailsViewCountLimit ?: 2L)) {
            tryShowAd(id)
        } else {
            ++viewCount
            // Comparing with false skips loading when the ad was never created.
            if (interstitialAd?.isLoaded == false) {
                loadAd()
            }
        }
    }

    fun loadAd() {
        // adRequest is null whenever setup was skipped, making this a no-op.
        adRequest?.run {
            interstitialAd?.loadAd(this)
        }
    }

    fun tryShowAd(id: Long) {
        if (interstitialAd?.isLoaded == true
            && !appRateConfig.isDialogShown()
            && lastShownTime < System.currentTimeMillis()
            && networkManager.isConnected()) {
            // Drops any pending check so only the newest view's result can show the ad.
            disposable?.dispose()
            disposable = newsRepository
                .shouldShowAd(id)
                .executeOn(WorkerSchedulers.background())
                .deliverOn(MainSchedulers.main())
                .handle({
                    if (it) {
                        interstitialAd?.show()
                        viewCount = 0
                        // Shown at time T with an interval of 180, the next show is allowed after
                        // T plus 180000 ms. The value is persisted, so the cooldown survives
                        // restarts.
                        saveLastShownTime(System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(displayIntervalSeconds ?: 180L))
                        lastShownTime = getLastShownTime()
                    }
                }, {
                    //no-op
                })
        } else {
            // An ad that is not loaded is reloaded here so a later view can show it.
            if (interstitialAd?.isLoaded == false) {
                loadAd()
            }
        }
    }

    companion object {
        private const val DETAILS_VIEW_COUNT_KEY = "adInterstitialsDetailsViewCount"
        private const val DISPLAY_INTERVAL_KEY = "adInterstitialsDisplayInterval"
    }
}

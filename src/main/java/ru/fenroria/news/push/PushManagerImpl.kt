/*
 * Keeps OneSignal's push switch in line with the stored flag and tags the device with the region
 * id. initialize reapplies the stored flag to the SDK on each start and sends the region.
 * Authorization and region changes send the tag again under the same "region" key, replacing the
 * earlier value.
 */
package ru.fenroria.news.push

import com.onesignal.OneSignal
import unnamed.PreferencesFacade
import unnamed.PushManager
import unnamed.PushStorage

/**
 * The OneSignal subscription: on or off as the reader set it, tagged with the reader's region so
 * that pushes go to the region that the app shows.
 */
class PushManagerImpl(
    private val preferencesFacade: PreferencesFacade,
    private val pushStorage: PushStorage
) : PushManager {

    override fun initialize() {
        OneSignal.disablePush(!pushStorage.isPushEnabled())
        sendRegion()
    }

    override fun onAuthorized() = sendRegion()

    override fun onRegionChanged() = sendRegion()

    override fun isPushEnabled(): Boolean = pushStorage.isPushEnabled()

    override fun setPushEnabled(enabled: Boolean) {
        pushStorage.setPushEnabled(enabled)
        // Storage is written before the SDK call, so the next initialize reapplies this same
        // choice.
        OneSignal.disablePush(!enabled)
    }

    private fun sendRegion() {
        OneSignal.sendTag("region", preferencesFacade.regionId().toString())
    }
}

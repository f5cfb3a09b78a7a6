/*
 * Every call builds a new AdBlock or Config. The feed and weather both use the same unit id, so
 * changing DEMO_NATIVE_UNIT changes both at once.
 */
package unnamed

import android.content.Context
import android.graphics.Color

/**
 * This build's ad settings: native ads from the ads SDK's demo unit, in the feeds and on the weather
 * screens, small, with domain and a blue button. The build carries no ad units of its own.
 */
class AppAdsConfig(context: Context) : AdsConfig {

    override fun adBlock(): AdBlock = AdBlock(
        emptyList(), DEMO_NATIVE_UNIT, "yandex", NativeAdParameters(true, 0f, 0f, 0, 0),
        null, AdSettings(AdSize.SMALL, true, true, Color.BLUE, Color.WHITE, 1f, 0.25f), "native", "feed"
    )

    /**
     * An anonymous Config that gives only the block id.
     */
    override fun weatherConfig(): Config = object : Config {
        override fun blockId(): String = DEMO_NATIVE_UNIT
    }

    private companion object {
        const val DEMO_NATIVE_UNIT = "demo-native-app-yandex"
    }
}

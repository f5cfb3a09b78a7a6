/*
 * Pairs an enabled flag with an optional Configuration, which stays null under the primary
 * constructor.
 */
package unnamed

import android.content.res.Configuration

/**
 * Конфигурация состояния
 */
class ConfigurationState constructor(val isEnable: Boolean) {
    private var newConfig: Configuration? = null
    constructor(enabled: Boolean, newConfig: Configuration) : this(enabled) {
        this.newConfig = newConfig
    }
}

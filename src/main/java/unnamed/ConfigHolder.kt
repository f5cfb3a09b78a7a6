/*
 * Holds a title and callback executor that nothing here assigns, so both getters return null;
 * getSettings and getLogger always return null.
 */
package unnamed

import java.util.concurrent.Executor

class ConfigHolder() {
    private var title : String? = null
    private var callbackExecutor: Executor? = null

    fun getTitle(): String?{
        return title
    }

    fun getSettings(): Settings? {
        return null
    }

    fun getCallbackExecutor(): Executor? {
        return callbackExecutor
    }

    fun getLogger(): Logger?{
        return null
    }
}

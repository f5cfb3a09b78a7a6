/*
 * Callbacks through which a receiver is given a title, items, readiness, enabled and active state,
 * and a total count.
 */
package unnamed

interface SettingsListener {
    /**
     * totalNumber defaults to 0 when callers pass only check.
     */
    fun setTotalNumber(check: Boolean, totalNumber: Long = 0)

    fun setReady(isReady: Boolean)

    fun setActive(isActive: Boolean)

    fun setTitle(title: String)

    fun setItems(items: MutableList<SettingsItem>)

    fun setEnabled(isEnabled: Boolean)

    fun setState(isActive: Boolean, photo: Photo)
}

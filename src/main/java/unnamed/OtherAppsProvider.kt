/*
 * Lists every OtherApp constant, in declaration order, for the settings screen.
 */
package unnamed

/**
 * The maker's other apps that the settings screen links to.
 */
object OtherAppsProvider {
    fun getApps(): List<OtherApp> = OtherApp.values().toList()
}

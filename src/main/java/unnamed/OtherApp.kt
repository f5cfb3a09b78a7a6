/*
 * Lists other apps by package name and icon and title resources, with each constant deciding its
 * own availability.
 */
package unnamed

import ru.fenroria.news.lib.profile.R

enum class OtherApp(val packageName: String, val iconRes: Int, val titleRes: Int) {
  NBS(packageName = "ru.sgp.news.russia", R.drawable.ic_nbs, R.string.other_apps_nbs) {
    override fun isAvailable() = false
  };

  abstract fun isAvailable(): Boolean
}

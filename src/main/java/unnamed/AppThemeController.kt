/*
 * Keeps the theme's name under one key and maps it to AppCompat's night mode.
 */
package unnamed

import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatDelegate

/**
 * Keeps the chosen theme in the shared preferences and applies it to the app's screens.
 */
class AppThemeController(private val sharedPreferences: SharedPreferences) {

    /**
     * With nothing saved this gives DEFAULT; a saved name that matches no constant makes valueOf
     * throw.
     */
    fun current(): AppTheme =
        AppTheme.valueOf(sharedPreferences.getString(THEME_KEY, null) ?: AppTheme.DEFAULT.name)

    /**
     * Saves the choice first, then sets the night mode, which AppCompat applies to its running
     * activities.
     */
    fun update(theme: AppTheme) {
        sharedPreferences.edit().putString(THEME_KEY, theme.name).apply()
        AppCompatDelegate.setDefaultNightMode(
            when (theme) {
                AppTheme.LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
                AppTheme.DARK -> AppCompatDelegate.MODE_NIGHT_YES
                AppTheme.DEFAULT -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
        )
    }

    companion object {
        private const val THEME_KEY = "app_theme_key"
    }
}

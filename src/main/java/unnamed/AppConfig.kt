package unnamed

import android.os.Build
import ru.fenroria.news.R

/**
 * A class for all the configuration your app is going to need in one place.
 */
abstract class AppConfig : ConfigContainer {
    override val isDebugMode = false

    override val themeResId = R.style.AppTheme

    override val isAnalyticsEnabled = false

    override val sharedPrefsName: String = "ru.fenroria.news.e1.shared_prefs"

    override val isSecureOnly = true

    /**
     * Evaluated at construction and ends with the running SDK level; e.g. on API 34 it ends ";
     * 34)".
     */
    override val userAgent =
        "/3.26.8 (com.example.app; " + "build:3260879; ${Build.VERSION.SDK_INT})"
}

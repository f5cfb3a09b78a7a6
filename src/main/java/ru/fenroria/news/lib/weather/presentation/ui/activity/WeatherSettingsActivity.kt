/*
 * Shows the city list in a single fragment container and passes along whether the list was opened
 * for a widget; createIntent builds the launch intent that carries that flag. On tablets, each
 * call to setContentView resizes the window to a dialog-sized area, with the height capped to fit
 * the screen.
 */
package ru.fenroria.news.lib.weather.presentation.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import ru.fenroria.news.lib.weather.R
import ru.fenroria.news.lib.weather.presentation.ui.fragment.CityListFragment
import unnamed.DisplayUtils
import unnamed.DrawableUtils
import kotlin.math.min

class WeatherSettingsActivity : AppCompatActivity() {

    private var isTablet: Boolean = false
    private var currentFragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)
        DrawableUtils.setupWindowInsets(this, this,
                findViewById<View>(R.id.fragment_container), window)

        showCityListFragment()

    }


    override fun setContentView(@LayoutRes layoutResId: Int) {
        super.setContentView(layoutResId)
        isTablet = resources.getBoolean(R.bool.is_tablet)
        if (isTablet) {
            val w = resources.getDimensionPixelSize(R.dimen.tablet_city_dialog_width)
            // The height is the smaller of the configured dialog height and the screen height
            // minus four standard margins; for example, a 1000 px screen with a 16 px margin caps
            // it at 936 px.
            val h = min(resources.getDimensionPixelSize(R.dimen.tablet_city_dialog_height), DisplayUtils.getScreenSize(this).y - resources.getDimensionPixelOffset(R.dimen.standard_margin) * 4)
            window.setLayout(w, h)
        }
    }

    private fun showCityListFragment() {
        // A fragment restored after recreation is reused instead of creating a new one, but it is
        // still passed to replace below.
        currentFragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        if (currentFragment == null) {
            val isForWidget = intent?.extras?.getBoolean(EXTRA_IS_FOR_WIDGET) ?: false
            currentFragment = CityListFragment.createFragment(isForWidget)
        }

        supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, currentFragment!!)
                .commit()
    }

    companion object {

        private const val EXTRA_IS_FOR_WIDGET = "extra_is_for_widget"

        fun createIntent(context: Context, isForWidget: Boolean = false): Intent {
            val intent = Intent(context, WeatherSettingsActivity::class.java)
            intent.putExtra(EXTRA_IS_FOR_WIDGET, isForWidget)
            return intent
        }
    }
}

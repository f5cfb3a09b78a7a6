/*
 * Hosts the configuration screen shown when a news widget is placed. onCreate reads the widget id
 * from the launching intent, presets a cancelled result carrying that id and routes a
 * subclass-chosen screen into the configFragment container through Cicerone. The fragment reports
 * completion through ConfigurationListener, which switches the result to OK and closes the
 * activity. The navigator is attached in onResumeFragments and detached in onPause, so router
 * commands reach the fragment manager only while the activity is resumed.
 */
package ru.fenroria.news.lib.weather.presentation.appwidget.activity

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import ru.fenroria.news.lib.weather.R
import ru.fenroria.news.lib.weather.presentation.appwidget.fragment.NewsConfigureWidgetFragment
import androidx.core.content.ContextCompat as ContextColors
import javax.inject.Inject
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.Screen as ScreenRoute
import ru.terrakok.cicerone.androidx.AppNavigator as SupportFragmentNavigator
import ru.terrakok.cicerone.androidx.FragmentScreen as Screen
import unnamed.DefaultSetup
import unnamed.InjectionHelper
import unnamed.PreferencesFacade

abstract class NewsConfigureActivity : AppCompatActivity(),
    NewsConfigureWidgetFragment.ConfigurationListener {

    @Inject
    lateinit var navigatorHolder: NavigatorHolder
    @Inject
    lateinit var router: DefaultSetup
    @Inject
    lateinit var preferencesFacade: PreferencesFacade

    private var widgetID: Int = AppWidgetManager.INVALID_APPWIDGET_ID

    /**
     * One Intent is shared by the cancelled and OK results, so both carry the widget id.
     */
    private val resultValue = Intent()

    abstract fun getWidgetConfigScreen(widgetId: Int): ScreenRoute

    private val navigator: Navigator by lazy {
        object : SupportFragmentNavigator(this@NewsConfigureActivity, R.id.configFragment, supportFragmentManager) {
            override fun setupFragmentTransaction(
                screen: Screen,
                fragmentTransaction: FragmentTransaction,
                currentFragment: Fragment?,
                nextFragment: Fragment
            ) {
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            }
        }
    }

    private fun showFragment() {
        val fragment = supportFragmentManager
            .findFragmentById(R.id.configFragment)

        // After recreation the fragment manager restores the existing fragment, so navigating
        // again would stack a second copy.
        if (fragment != null) {
            return
        }

        // This runs from onCreate, before onResumeFragments attaches the navigator, so the command
        // relies on the NavigatorHolder keeping it until then.
        router.navigateTo(getWidgetConfigScreen(widgetID))
    }

    override fun onConfigFinished() {
        setResult(Activity.RESULT_OK, resultValue)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before showFragment and before the subclasses use preferencesFacade
        // in getWidgetConfigScreen.
        InjectionHelper.getComponent(this).injectNewsConfigureActivity(this)

        val extras = intent.extras
        if (extras != null) {
            widgetID = extras.getInt(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID
            )
        }

        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetID)
        // The result is set before any check so that leaving early or pressing back reports
        // cancellation to the widget host.
        setResult(Activity.RESULT_CANCELED, resultValue)

        if (widgetID == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }

        setContentView(R.layout.activity_widget_config)
        window.decorView.setBackgroundColor(ContextColors.getColor(this, R.color.background_light))
        showFragment()
    }

    override fun onPause() {
        try {
            navigatorHolder.removeNavigator()
        } catch (ex: Exception) {
        }
        super.onPause()
    }

    override fun onResumeFragments() {
        try {
            super.onResumeFragments()
            navigatorHolder.setNavigator(navigator)
        } catch (ex: Exception) {
        }
    }
}

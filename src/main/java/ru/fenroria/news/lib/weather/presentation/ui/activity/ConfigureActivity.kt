/*
 * Runs the configuration flow for a home-screen widget: it reads the widget id from the launching
 * intent, reports cancellation until the hosted fragment calls onConfigFinished, then reports
 * success with the same id. Subclasses only choose which screen to open. That screen is opened
 * through the injected router, and the navigator is attached on resume and detached on pause.
 */
package ru.fenroria.news.lib.weather.presentation.ui.activity

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ru.fenroria.news.lib.weather.R
import ru.fenroria.news.lib.weather.presentation.ui.fragment.ConfigureWidgetFragment
import androidx.core.content.ContextCompat as ColorResources
import unnamed.DefaultSetup
import unnamed.InjectionHelper
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.Screen as ScreenRoute
import javax.inject.Inject

abstract class ConfigureActivity : AppCompatActivity(), ConfigureWidgetFragment.FinishListener {

    @Inject
    lateinit var navigatorHolder: NavigatorHolder

    @Inject
    lateinit var router: DefaultSetup

    private var appWidgetId = 0
    private val resultIntent = Intent()
    /**
     * Built on the first resume and reused across later pause and resume cycles.
     */
    private val navigatorLazy = lazy {
        ConfigureFragmentNavigator(this, R.id.configFragment, supportFragmentManager)
    }
    private val navigator: Navigator
        get() = navigatorLazy.value

    private fun showFragment() {
        // A fragment already in the container, such as one restored after recreation, means the
        // screen is already shown, so navigating again is skipped.
        val fragment = supportFragmentManager.findFragmentById(R.id.configFragment)
        if (fragment != null) {
            return
        }
        router.navigateTo(getWidgetConfigScreen(appWidgetId))
    }

    abstract fun getWidgetConfigScreen(widgetId: Int): ScreenRoute

    override fun onConfigFinished() {
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        InjectionHelper.getComponent(this).injectConfigureActivity(this)

        val extras = intent.extras
        // Missing extras give 0, which equals INVALID_APPWIDGET_ID, so they lead to the same early
        // finish.
        appWidgetId = extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID) ?: 0

        // Report cancellation until the configuration is finished
        resultIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        setResult(RESULT_CANCELED, resultIntent)

        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }

        setContentView(R.layout.activity_widget_config)
        window.decorView.setBackgroundColor(ColorResources.getColor(this, R.color.background_light))
        showFragment()
    }

    override fun onPause() {
        try {
            navigatorHolder.removeNavigator()
        } catch (ignored: Exception) {
        }
        super.onPause()
    }

    override fun onResumeFragments() {
        try {
            super.onResumeFragments()
            // Attached after the fragments resume; the navigateTo call from onCreate is issued
            // before any navigator is set here.
            navigatorHolder.setNavigator(navigator)
        } catch (ignored: Exception) {
        }
    }

}

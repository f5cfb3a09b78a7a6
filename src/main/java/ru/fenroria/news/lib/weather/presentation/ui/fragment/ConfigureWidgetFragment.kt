/*
 * Configures a home-screen app widget: it shows a preview of the widget over the user's wallpaper,
 * lets the user edit its settings, and finally pushes the rendered widget to AppWidgetManager. The
 * widget id, type and update flag come from the arguments that create() builds and are read in
 * onCreate. The presenter is built from those values and drives the screen through the view
 * callbacks (applyConfig, renderPreview, showLoading, showError, pushWidgetUpdate, finish). Edits
 * made in the settings UI travel back to it through onConfigChanged and updateConfig. The strategy
 * object derived from the widget type does the drawing for both the in-app preview and the
 * RemoteViews.
 */
package ru.fenroria.news.lib.weather.presentation.ui.fragment

import android.Manifest
import android.app.Activity
import android.app.WallpaperManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RemoteViews
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import javax.inject.Inject

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import ru.fenroria.news.lib.core.exception.NoInternetConnectionException
import ru.fenroria.news.lib.weather.R
import ru.fenroria.news.lib.weather.presentation.presenter.ConfigureWidgetFragmentPresenter
import ru.fenroria.news.lib.weather.presentation.ui.activity.WeatherSettingsActivity
import ru.fenroria.news.lib.weather.presentation.view.ConfigureWidgetFragmentView

import unnamed.AbstractWeatherWidget
import unnamed.BaseViewFragment
import unnamed.BitmapUtils
import unnamed.WidgetSettingsBinder as ConfigViewHolder
import unnamed.InjectionHelper
import unnamed.WeatherSlotBase
import unnamed.WidgetConfig
import unnamed.WidgetWeatherLoader as WidgetDataInteractor
import unnamed.WidgetType
import unnamed.WidgetUpdater
import unnamed.DisplayUtils
import unnamed.hide
import unnamed.setVisible

class ConfigureWidgetFragment : BaseViewFragment(),
    ConfigureWidgetFragmentView,
    ConfigViewHolder.Listener,
    FrequencyDialog.FrequencyDialogListener {

    @InjectPresenter
    lateinit var presenter: ConfigureWidgetFragmentPresenter
    @Inject
    lateinit var getWidgetDataInteractor: WidgetDataInteractor
    @Inject
    lateinit var saveWidgetDataInteractor: WidgetUpdater

    private var createButton: Button? = null
    private var configBody: ConstraintLayout? = null
    private var widgetPreview: FrameLayout? = null
    private var previewProgress: ProgressBar? = null
    /**
     * Created from widgetType in onCreate and used both for the in-fragment preview and for the
     * real widget's RemoteViews, so both always share the same rendering code.
     */
    private lateinit var updateStrategy: AbstractWeatherWidget
    private lateinit var configViewHolder: ConfigViewHolder

    /**
     * When true, the create button is hidden in onViewCreated; the presenter also receives the
     * flag.
     */
    private var extraUpdateFlag = false
    private lateinit var widgetType: WidgetType
    /**
     * Stays INVALID_APPWIDGET_ID only until onCreate reads the "widgetID" argument.
     */
    private var widgetId: Int = AppWidgetManager.INVALID_APPWIDGET_ID
    private var finishListener: FinishListener? = null
    /**
     * One code serves both the settings-activity request and the storage-permission request; they
     * arrive through different callbacks, so they cannot be confused.
     */
    private val requestCode = 101

    private var errorView: TextView? = null

    /**
     * Reads widgetType, widgetId, extraUpdateFlag and the two injected fields, so it must run
     * after onCreate has assigned them; the lateinit fields throw
     * UninitializedPropertyAccessException otherwise.
     */
    @ProvidePresenter
    fun createPresenter(): ConfigureWidgetFragmentPresenter =
        ConfigureWidgetFragmentPresenter(widgetType, widgetId, extraUpdateFlag,
            getWidgetDataInteractor, saveWidgetDataInteractor, requireContext().applicationContext)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement FinishListener, a successful finish() does nothing.
        if (context is FinishListener) {
            finishListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection and argument parsing happen before super.onCreate, so everything
        // createPresenter needs is already set when the base class runs.
        activity?.let { InjectionHelper.getComponent(it).injectConfigureWidget(this) }
        widgetId = requireArguments().getInt("widgetID")
        // Throws if "widgetType" is missing (the `!!` operator) or is not a constant name accepted
        // by valueOf.
        widgetType = WidgetType.valueOf(requireArguments().getString("widgetType")!!)
        extraUpdateFlag = requireArguments().getBoolean("extraUpdateFlag")
        super.onCreate(savedInstanceState)
        updateStrategy = widgetType.createViewState(widgetId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createButton = view.findViewById(R.id.createButton)
        configBody = view.findViewById(R.id.configBody)
        widgetPreview = view.findViewById(R.id.widgetPreview)
        previewProgress = view.findViewById(R.id.previewProgress)
        errorView = view.findViewById(R.id.errorText)

        // Editing an existing widget offers no create button; only a new widget gets the click
        // handler and the styled background.
        if (extraUpdateFlag) {
            createButton?.hide()
        } else {
            createButton?.setOnClickListener(this::onCreateButtonClick)
            createButton?.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_config_button)
        }

        initDemoContainer()

        // configViewHolder is assigned only when configBody exists; applyConfig and
        // onFrequencyClicked would otherwise hit an uninitialized lateinit.
        configBody?.let {
            configViewHolder = ConfigViewHolder(it, this, childFragmentManager)
        }
    }

    /**
     * Uses the wallpaper as the preview background so the widget is shown against what the home
     * screen looks like, and falls back to colorPrimary.
     */
    private fun initDemoContainer() {
        try {
            WallpaperManager
                .getInstance(context)
                .drawable?.let { wallpaperDrawable ->
                    val xScale =
                        DisplayUtils.getScreenSize(requireContext()).x * 1.0f / resources.getDimension(R.dimen.widget_preview_container_height)

                    val scaledBitmap =
                        BitmapUtils.scale(BitmapUtils.drawableToBitmap(wallpaperDrawable), xScale)
                    widgetPreview?.background = BitmapDrawable(
                        resources,
                        scaledBitmap
                    )
                }
                ?: run {
                    widgetPreview?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                }
        } catch (throwable: SecurityException) {
            widgetPreview?.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorPrimary
                )
            )
            setupPermissions()
        }
    }

    private fun onCreateButtonClick(view: View) {
        presenter.onCreateButtonClicked()
    }

    override fun applyConfig(config: WidgetConfig) {
        configViewHolder.bindConfig(config)
    }

    override fun renderPreview(
        data: WeatherSlotBase,
        config: WidgetConfig
    ) {
        widgetPreview?.let {
            updateStrategy.renderPreview(
                data,
                config,
                it
            )
        }
    }

    override fun onConfigChanged(newConfig: WidgetConfig) {
        presenter.updateConfig(newConfig)
    }

    override fun openWidgetSettings() {
        startActivityForResult(
            WeatherSettingsActivity.createIntent(requireContext(), true),
            requestCode
        )
    }

    /**
     * Builds fresh RemoteViews from the widget type's layout, lets the strategy fill them, and
     * updates the id given by the presenter rather than the widgetId field.
     */
    override fun pushWidgetUpdate(appWidgetId: Int, data: WeatherSlotBase, config: WidgetConfig) {
        val widgetManager = AppWidgetManager.getInstance(context)
        val packageName = requireContext().packageName
        val views = RemoteViews(packageName, widgetType.getLayoutId())
        updateStrategy.updateRemoteViews(
            data,
            config,
            views,
            requireContext()
        )
        widgetManager.updateAppWidget(appWidgetId, views)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful return from the settings screen triggers a data refresh; a cancelled
        // one leaves the preview as it is.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            presenter.refreshWidgetData()
        }
    }

    /**
     * Shows the message and relabels the create button to the finish string; a
     * NoInternetConnectionException gets the network text, and every other error gets the generic
     * loading text.
     */
    override fun showError(error: Throwable) {
        errorView?.setVisible(true)
        createButton?.text =
            resources.getString(R.string.finish)
        if (error is NoInternetConnectionException) {
            errorView?.text =
                resources.getString(R.string.network_error)
        } else {
            errorView?.text =
                resources.getString(R.string.weather_loading_error)
        }
    }

    override fun showLoading(show: Boolean) {
        previewProgress?.setVisible(show)
    }

    /**
     * On success the host activity decides what happens next; on failure the hosting activity is
     * closed directly.
     */
    override fun finish(success: Boolean) {
        if (success) {
            finishListener?.onConfigFinished()
        } else {
            activity?.finish()
        }
    }

    override fun onFrequencyClicked(selected: Int) {
        configViewHolder.setFrequency(selected)
    }

    override fun resetPreview() {
        widgetPreview?.let { updateStrategy.attachPreview(it) }
    }

    /**
     * Asks only when the permission is not yet granted, so a user who has already granted it is
     * not prompted again.
     */
    private fun setupPermissions() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), requestCode)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if(requestCode == this.requestCode) {
            // Only one permission is requested, so checking the first result is enough; an empty
            // array (an interrupted request) is ignored.
            if(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //reinit previews
                initDemoContainer()
            }
        }
    }

    companion object {

        /**
         * Создает новый ConfigureWidgetFragment.
         * @param extraUpdateFlag - указывает, что происходит обновление
         * уже добавленного виджета, а не добавление нового
         */
        fun create(
            widgetType: WidgetType,
            widgetID: Int,
            extraUpdateFlag: Boolean = false
        ): ConfigureWidgetFragment {
            // The keys must match those read in onCreate; the type is stored with toString() and
            // parsed back with WidgetType.valueOf.
            val arguments = Bundle().apply {
                putString(
                    "widgetType",
                    widgetType.toString()
                )
                putInt("widgetID", widgetID)
                putBoolean("extraUpdateFlag", extraUpdateFlag)
            }
            val fragment =
                ConfigureWidgetFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    override val layoutRes: Int
        get() = R.layout.fragment_widget_config

    interface FinishListener {
        fun onConfigFinished()
    }
}

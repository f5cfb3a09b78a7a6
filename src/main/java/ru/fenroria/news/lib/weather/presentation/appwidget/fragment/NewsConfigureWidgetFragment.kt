/*
 * Fragment that configures one home-screen app widget, identified by the id, type and update flag
 * passed in its arguments. onCreate injects dependencies and reads those arguments, which
 * providePresenter then hands to the presenter. The presenter drives the view callbacks here: it
 * shows the config form, a live preview drawn over a cropped copy of the wallpaper, and errors,
 * and it pushes finished RemoteViews to AppWidgetManager. Changes in the config form come back
 * through onConfigStateChanged and onFrequencyClicked. finish either notifies the host through
 * ConfigurationListener or closes the activity.
 */
package ru.fenroria.news.lib.weather.presentation.appwidget.fragment

import android.Manifest
import android.app.WallpaperManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RemoteViews
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import javax.inject.Inject

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import ru.fenroria.news.lib.core.exception.NoInternetConnectionException
import ru.fenroria.news.lib.weather.R
import ru.fenroria.news.lib.weather.presentation.appwidget.model.NewsDetailsWidget
import ru.fenroria.news.lib.weather.presentation.appwidget.model.NewsWidgetConfig
import ru.fenroria.news.lib.weather.presentation.appwidget.model.NewsWidgetType
import ru.fenroria.news.lib.weather.presentation.appwidget.updateStrategy.NewsWidgetUpdateStrategy
import ru.fenroria.news.lib.weather.presentation.ui.fragment.FrequencyDialog

import unnamed.BaseViewFragment
import androidx.core.content.ContextCompat as ContextColors
import unnamed.DisplayUtils
import unnamed.InjectionHelper
import unnamed.NewsListInteractor
import unnamed.hide
import unnamed.setVisible

class NewsConfigureWidgetFragment: BaseViewFragment(), NewsConfigureWidgetFragmentView, NewsWidgetConfigViewHolder.Listener,
    FrequencyDialog.FrequencyDialogListener {

    @InjectPresenter
    lateinit var presenter: NewsConfigureWidgetFragmentPresenter

    override val layoutRes: Int = R.layout.fragment_news_widget_config

    private lateinit var widgetType: NewsWidgetType

    private lateinit var updateStrategy: NewsWidgetUpdateStrategy

    /**
     * Assigned only in onViewCreated when configBody is found; showWidgetConfig and
     * onFrequencyClicked assume it has been set.
     */
    private lateinit var configViewHolder: NewsWidgetConfigViewHolder

    /**
     * Set in onAttach only when the host context implements ConfigurationListener; while it is
     * null, finish(true) has no effect.
     */
    private var configurationListener: ConfigurationListener? = null

    private var createButton: Button? = null

    private var widgetPreview: FrameLayout? = null

    private var previewProgress: ProgressBar? = null

    private var configBody: ConstraintLayout? = null

    private var errorText: TextView? = null

    /**
     * widgetID and isUpdate hold their defaults until onCreate copies them from the arguments.
     */
    private var widgetID = 0
    private var isUpdate = false

    @Inject
    lateinit var getNewsListInteractor: NewsListInteractor

    /**
     * Reads the lateinit widgetType, so it can only run after onCreate has read the arguments. It
     * passes the application context rather than the fragment's.
     */
    @ProvidePresenter
    fun providePresenter(): NewsConfigureWidgetFragmentPresenter {
        return NewsConfigureWidgetFragmentPresenter(
            widgetType,
            widgetID,
            isUpdate,
            requireContext().applicationContext,
            getNewsListInteractor
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the single storage permission is ever requested under REQUEST_CODE, so checking the
        // first result is enough; on a grant the wallpaper background is tried again.
        if (requestCode == REQUEST_CODE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initDemoContainer()
            }
        }
    }

    /**
     * Uses the wallpaper as the preview background, cropped to the preview's shape. If there is no
     * wallpaper, or reading it throws SecurityException, the background is set to colorPrimary; in
     * the SecurityException case storage permission is also requested, and a grant re-enters this
     * method through onRequestPermissionsResult.
     */
    private fun initDemoContainer() {
        try {
            val wallpaper = WallpaperManager.getInstance(context).drawable
            if (wallpaper != null) {
                val width = DisplayUtils.getScreenSize(requireContext()).x
                val height = this.resources.getDimension(R.dimen.widget_preview_container_height)
                // The target ratio is screen width over preview height; for example, a 1080 px
                // wide screen and a 540 px container give 2.0.
                val crop: Bitmap = cropBitmap(drawableToBitmap(wallpaper), 1f * width / height)
                val res = this.resources
                widgetPreview?.background = BitmapDrawable(res, crop)
            } else {
                widgetPreview?.setBackgroundColor(
                    ContextColors.getColor(requireContext(), R.color.colorPrimary)
                )
            }
        } catch (e: SecurityException) {
            widgetPreview?.setBackgroundColor(
                ContextColors.getColor(requireContext(), R.color.colorPrimary)
            )
            // Asks for the permission only when it is not already granted, so a denied or
            // already-granted state does not loop the request.
            setupPermissions()
        }
    }

    private fun setupPermissions() {
        val permission = ContextColors.checkSelfPermission(
            requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE
        )
        if (permission != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), REQUEST_CODE)
        }
    }

    override fun createWidgetPreview(widgetType: NewsWidgetType) {
        widgetPreview?.let { container ->
            updateStrategy.attachWidgetPreview(container, widgetType)
        }
    }

    /**
     * isCreate true reports completion to the host; false closes the hosting activity outright.
     */
    override fun finish(isCreate: Boolean) {
        if (isCreate)
            configurationListener?.onConfigFinished()
        else
            activity?.finish()
    }

    override fun onConfigStateChanged(newConfig: NewsWidgetConfig) {
        presenter.onConfigStateChanged(newConfig)
    }

    // Crops the bitmap around its centre to the given width / height ratio
    fun cropBitmap(bitmap: Bitmap, requiredRatio: Float): Bitmap {
        val bitmapWidth = bitmap.width
        val bitmapHeight = bitmap.height
        val cropWidth: Int
        val cropHeight: Int
        // A bitmap narrower than the ratio keeps its full width and loses height. For a 1000x2000
        // bitmap and ratio 2.0: 0.5 <= 2.0, so cropHeight = 500 and the y offset is (2000 - 500) /
        // 2 = 750. A 3000x1000 bitmap takes the else branch instead: cropWidth = 2000 and the x
        // offset is 500.
        if (1f * bitmapWidth / bitmapHeight <= requiredRatio) {
            cropHeight = (bitmapWidth / requiredRatio).toInt()
            cropWidth = bitmapWidth
        } else {
            cropWidth = (bitmapHeight * requiredRatio).toInt()
            cropHeight = bitmapHeight
        }
        return Bitmap.createBitmap(
                bitmap,
                (bitmapWidth - cropWidth) / 2,
                (bitmapHeight - cropHeight) / 2,
                cropWidth,
                cropHeight
            )
    }

    /**
     * A BitmapDrawable returns its existing bitmap unchanged. Any other drawable is rasterized at
     * its intrinsic size into an ARGB_8888 bitmap, falling back to 1 px on any side whose size is
     * unknown (zero or negative).
     */
    fun drawableToBitmap(drawable: Drawable): Bitmap {
        return when (drawable) {
            is BitmapDrawable -> {
                drawable.bitmap
            }
            else -> {
                val bitmap = Bitmap.createBitmap(
                    if (drawable.intrinsicWidth <= 0) 1 else drawable.intrinsicWidth,
                    if (drawable.intrinsicHeight <= 0) 1 else drawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                // Bounds must match the canvas, or draw would render at whatever bounds the
                // drawable already had.
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
                bitmap
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to happen before the presenter is built, since providePresenter reads
        // getNewsListInteractor.
        activity?.let {
            InjectionHelper.getComponent(it).injectNewsConfigureWidget(this)
        }
        widgetID = requireArguments().getInt(EXTRA_ID)
        // Expects the string that newInstance stored. A missing value throws at !!, and a name
        // that matches no constant makes valueOf throw IllegalArgumentException.
        widgetType = NewsWidgetType.valueOf(requireArguments().getString(EXTRA_TYPE)!!)
        isUpdate = requireArguments().getBoolean(EXTRA_IS_UPDATE)
        // The fields above are filled before super.onCreate runs.
        super.onCreate(savedInstanceState)
        // The update strategy depends on both the type and the id, so it is chosen only after both
        // are read.
        this.updateStrategy = widgetType.getUpdateStrategy(widgetID)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ConfigurationListener) {
            this.configurationListener = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createButton = view.findViewById(R.id.createButton)
        configBody = view.findViewById(R.id.configBody)
        widgetPreview = view.findViewById(R.id.widgetPreview)
        previewProgress = view.findViewById(R.id.previewProgress)
        errorText = view.findViewById(R.id.errorText)

        // When editing an existing widget, there is no create step, so the button is hidden;
        // otherwise a click is delegated to the presenter.
        if (isUpdate) {
            createButton?.hide()
        } else {
            createButton?.setOnClickListener {
                presenter.onCreateButtonClicked()
            }
            createButton?.background = ContextColors.getDrawable(requireContext(), R.drawable.bg_config_button)
        }

        initDemoContainer()

        configBody?.let { safeBody ->
            configViewHolder = NewsWidgetConfigViewHolder(
                safeBody,
                this,
                childFragmentManager,
            )
        }
    }

    /**
     * Shows the error text and relabels the create button as finish. NoInternetConnectionException
     * gets the network message, and every other error gets the generic loading message.
     */
    override fun showError(error: Throwable) {
        errorText?.setVisible(true)
        createButton?.text = resources.getString(R.string.finish)
        when (error) {
            is NoInternetConnectionException -> {
                errorText?.text = resources.getString(R.string.network_error)
            }
            else -> {
                errorText?.text = resources.getString(R.string.weather_loading_error)
            }
        }
    }

    override fun showLoading(isLoading: Boolean) {
        previewProgress?.setVisible(isLoading)
    }

    override fun showWidgetConfig(config: NewsWidgetConfig) {
        configViewHolder.bind(config)
    }

    override fun showWidgetPreview(data: NewsDetailsWidget, config: NewsWidgetConfig) {
        widgetPreview?.let { container ->
            updateStrategy.updateWidgetPreview(data, config, container)
        }
    }

    /**
     * Inflates RemoteViews from the widget type's layout, lets the strategy fill them with the
     * data and config, and then pushes them to the given widget id.
     */
    override fun updateWidgetUI(appWidgetId: Int, data: NewsDetailsWidget, config: NewsWidgetConfig) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val views = RemoteViews(requireContext().packageName, widgetType.getViewRes())
        updateStrategy.updateWidgetUI(data, config, views, requireContext())
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    override fun onFrequencyClicked(frequency: Int) {
        configViewHolder.onFrequencyClicked(frequency)
    }

    override fun showListWidgetPreview(data: List<NewsDetailsWidget>, config: NewsWidgetConfig) {
        widgetPreview?.let { container ->
            updateStrategy.updateListWidgetPreview(data, config, container)
        }
    }

    override fun updateListWidgetUI(appWidgetId: Int, list: List<NewsDetailsWidget>, currentConfig: NewsWidgetConfig) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val views = RemoteViews(requireContext().packageName, widgetType.getViewRes())
        // The list strategy is given the activity, so when the fragment is detached nothing is
        // built or pushed.
        activity?.let { activity ->
            updateStrategy.updateListWidgetUI(list, currentConfig, views, activity)
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }

    interface ConfigurationListener {
        fun onConfigFinished()
    }

    companion object {

        /**
         * Argument keys shared by newInstance and onCreate; they must stay identical in both
         * places.
         */
        private const val EXTRA_TYPE = "widgetType"
        private const val EXTRA_ID = "widgetID"
        private const val EXTRA_IS_UPDATE = "extraUpdateFlag"

        /**
         * Matched in onRequestPermissionsResult to recognise the storage request made by
         * setupPermissions.
         */
        private const val REQUEST_CODE = 101

        /**
         * isUpdate defaults to false, i.e. configuring a newly created widget. The type is stored
         * as its string form for valueOf to read back in onCreate.
         */
        fun newInstance(widgetType: NewsWidgetType, widgetId: Int, isUpdate: Boolean = false): NewsConfigureWidgetFragment = NewsConfigureWidgetFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_TYPE, widgetType.toString())
                putInt(EXTRA_ID, widgetId)
                putBoolean(EXTRA_IS_UPDATE, isUpdate)
            }
        }

    }

}

/*
 * Base feedback screen that keeps the form fields in a FeedbackView and the attached photos in a
 * LinkedHashMap keyed by file path, mirrored into a LinearGalleryView. onCreate builds the adding
 * tile and the MediaProvider first, because onViewCreated hands that tile to the gallery. Picked
 * photos come back as paths through the PhotoReceiver, which filters them before they reach the
 * map and the gallery; activity and permission results are forwarded to the MediaProvider. On
 * submit, execute checks the photo count, copies the map keys into the form data and calls the
 * subclass's submitForm. onStart and onStop switch the soft input mode and the bottom navigation
 * on and off together.
 */
package ru.fenroria.news.lib.support.presentation.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import java.io.File
import java.util.ArrayList
import java.util.LinkedHashMap
import javax.inject.Inject
import ru.fenroria.news.lib.core.ui.BaseFragment
import ru.fenroria.news.lib.support.R
import ru.fenroria.news.lib.support.presentation.widget.FeedbackView
import ru.fenroria.news.lib.support.presentation.widget.LinearGalleryView
import ru.fenroria.news.lib.support.presentation.widget.gallery.LinearGalleryAddingItemView
import ru.fenroria.news.lib.support.presentation.widget.gallery.LinearGalleryItemView
import ru.fenroria.news.lib.support.presentation.widget.gallery.GalleryAddingItem as PhotoAddingItem
import unnamed.BackPressListener
import unnamed.BaseGalleryItem
import unnamed.BottomNavigationController
import unnamed.FeedbackFormData
import unnamed.FormStorage
import unnamed.ImageSource as GalleryItem
import ru.terrakok.cicerone.Router as MapRouter
import unnamed.CameraPhotoPicker as MediaProvider
import unnamed.ErrorHandler
import unnamed.NavigationProvider
import unnamed.PhotoIntentHelper
import unnamed.PhotoReceiver
import unnamed.PhotoUriListener

/** Base feedback screen that handles photo attachments, permission results and form submission. */
abstract class FeedbackFragment : BaseFragment(), FeedbackView.PostFeedbackExecutor,
    FeedbackView.GalleryValidator, BackPressListener {

    /**
     * Result banner filled by showResult; execute hides it again at the start of every submit.
     */
    private var messageView: FrameLayout? = null
    private var messageText: TextView? = null

    /**
     * Stays null if the layout has no such view; initSwipeRefreshLayout disables it, so the user
     * cannot pull to refresh.
     */
    var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var feedbackView: FeedbackView? = null

    /**
     * Holds the attached photos, and its key order becomes galleryPaths. onItemsChanged replaces
     * it with a new map, so don't keep references to the old instance.
     */
    private var galleryItems: MutableMap<String, GalleryItem> = LinkedHashMap()
    /**
     * The lateinit gallery views are set in initFeedbackView, so touching them before
     * onViewCreated, for example through fillForm, throws UninitializedPropertyAccessException.
     */
    private lateinit var galleryMessage: TextView
    private lateinit var gallery: LinearGalleryView
    private lateinit var photoAddingItem: PhotoAddingItem
    private lateinit var mediaProvider: MediaProvider
    private lateinit var galleryAdapter: BaseAdapter
    /**
     * Saved in onStart and written back in onStop; it is 0 when there was no window.
     */
    private var previousSoftInputMode: Int = 0

    override fun getLayoutRes(): Int = R.layout.fragment_feedback

    /**
     * Not injected: onAttach sets it only when the activity or the parent fragment is a
     * NavigationProvider. Otherwise it stays uninitialized, and reading it throws.
     */
    lateinit var router: MapRouter

    @Inject
    lateinit var formStorage: FormStorage

    abstract fun getTitle(): String

    @Inject
    lateinit var bottomNavigationController: BottomNavigationController

    val formData: FeedbackFormData
        get() {
            val result: FeedbackFormData? = feedbackView?.getFeedbackData()
            result?.apply {
                // Paths come from the LinkedHashMap keys, so they keep the order in which photos
                // were added or last reordered by the gallery. Returns an empty FeedbackFormData when
                // the view has not been created yet.
                galleryPaths = galleryItems.keys.toList()
            }
            return result ?: FeedbackFormData()
        }

    abstract fun showMessage(message: String)

    abstract fun submitForm(feedback: FeedbackFormData)

    abstract fun isFormValid(): Boolean

    abstract override fun onBackPressed(): Boolean

    /**
     * Needs the gallery, so call it only after onViewCreated. Paths are not checked for count,
     * size or existence, so a stored form with 7 paths shows 7 photos, the adding tile is hidden,
     * and execute then rejects the submit.
     */
    fun fillForm(formData: FeedbackFormData) {
        feedbackView?.setFeedbackData(formData)

        // galleries stuff
        for (image in formData.galleryPaths) {
            val item = GalleryPhotoItem(image)
            galleryItems[image] = item
            gallery.addItem(item)
        }
        // Replaces the gallery contents with the map values, so a path listed twice in
        // galleryPaths ends up as a single item.
        updateGallery()
    }

    /**
     * Text shown through the GalleryValidator contract when isValid is false.
     */
    override val errorMessage: String
        get() = getString(R.string.feedback_incorrect_photos_count)


    protected fun clearForm() {
        feedbackView?.reset()
        resetGallery()
    }

    /**
     * The !! on feedbackView throws if the layout lacks it. photoAddingItem must already exist,
     * which onCreate guarantees.
     */
    private fun initFeedbackView(view: View) {
        feedbackView = view.findViewById(R.id.feedbackView)
        feedbackView?.postFeedbackExecutor = this
        feedbackView?.galleryValidator = this
        gallery = feedbackView!!.gallery
        gallery.setOnGalleryItemsChangeListener(GalleryChangeListener())
        gallery.setAddingItem(photoAddingItem)

        // Throws ClassCastException if the grid's adapter is not a BaseAdapter.
        val adapterView = gallery.findViewById<View>(R.id.grid) as AdapterView<*>
        galleryAdapter = adapterView.adapter as BaseAdapter

        galleryMessage = feedbackView!!.galleryMessage
        // The hint includes the limit of 5 and stays hidden until updateMessage shows it.
        galleryMessage.text = activity?.getString(R.string.photos_sort, PHOTOS_MAX_SIZE)
        galleryMessage.visibility = View.GONE
    }

    private fun initGallery(bundle: Bundle?) {
        // The tile's count is REQUIRED_PHOTO_COUNT (0), and isValid compares the photo count
        // against that value.
        photoAddingItem =
            PhotoAddingItem(REQUIRED_PHOTO_COUNT, "", object :
                LinearGalleryAddingItemView.OnAddClickListener {
                override fun onAdd() {
                    // The keyboard is hidden first so it is not left open over the picker.
                    hideKeyboard()
                    mediaProvider.pickPhoto()
                }
            })
        initMediaProvider(bundle)
    }

    private fun initMediaProvider(savedInstanceState: Bundle?) {
        mediaProvider = MediaProvider(this)
        mediaProvider.setPhotoReceiver(object : PhotoReceiver {
            // The checks run in this order: count, size, duplicate, existence. With 5 photos
            // attached, a sixth is rejected with the limit message before its file is read. A
            // missing file has length 0, so it passes the size check and is then dropped silently
            // by the existence check. A null or empty path shows the too-large message.
            override fun receive(path: String?) {
                if (galleryItems.size >= PHOTOS_MAX_SIZE) {
                    showMessage(getString(R.string.photos_max_count_reached, PHOTOS_MAX_SIZE))
                    return
                }
                if (!isSizeValid(path)) {
                    showMessage(getString(R.string.photo_size_too_large))
                    return
                }

                // check if already exists
                if (galleryItems.containsKey(path)) {
                    showMessage(getString(R.string.photo_already_added))
                    return
                }

                // skip paths that do not exist on the file system
                if (!isPathExist(path)) {
                    return
                }

                // add a new item to the gallery
                val item = GalleryPhotoItem(path!!)
                gallery.addItem(item)
                galleryItems[path] = item
            }
        })
        mediaProvider.setErrorHandler(object : ErrorHandler {
            override fun handle(@StringRes messageRes: Int) {
                showMessage(getString(messageRes))
            }
        })
        mediaProvider.setItemLayout(R.layout.dialog_item_material)
        // Restores the bundle that onSaveInstanceState stored under MEDIA_PROVIDER_STATE.
        savedInstanceState?.apply {
            mediaProvider.restoreState(getBundle(MEDIA_PROVIDER_STATE))
        }
    }

    private fun initSwipeRefreshLayout(view: View) {
        // Any exception from the lookup or the colours is swallowed. The colours are applied only
        // while an activity is attached.
        try {
            swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout)
            activity?.let { context ->
                swipeRefreshLayout?.setColorSchemeColors(
                    ContextCompat.getColor(
                        context,
                        R.color.colorAccent
                    )
                )
                swipeRefreshLayout?.setProgressBackgroundColorSchemeColor(
                    ContextCompat.getColor(
                        context,
                        R.color.white
                    )
                )
                swipeRefreshLayout?.isEnabled = false
            }
        } catch (e: Exception) {
        }
    }

    protected fun hideKeyboard() {
        // Acts only when some view of the activity has focus and this fragment still has its view;
        // it uses the fragment view's window token.
        if (activity?.currentFocus != null && view != null) {
            val imm =
                view?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view?.windowToken, 0)
        }
    }

    private fun initToolbar(view: View) {
        // Without setHasOptionsMenu, onCreateOptionsMenu and onOptionsItemSelected would not be
        // called. The activity casts throw if the host is not an AppCompatActivity.
        setHasOptionsMenu(true)
        val toolbar = view.findViewById<View>(R.id.toolbar) as Toolbar

        toolbar.title = getTitle()
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        val supportActionBar = (activity as AppCompatActivity).supportActionBar
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // For code 1, the Uri is read only when the result is RESULT_OK. Code 2 always forwards
        // the success flag, so the MediaProvider also hears about cancellations. Other codes are
        // ignored, and super is not called.
        when (requestCode) {
            1 -> if (resultCode == Activity.RESULT_OK) {
                PhotoIntentHelper.readUri(data, object : PhotoUriListener {
                    override fun onUriReceived(uri: Uri) {
                        setPhotoObject(uri)
                    }
                })
            }
            2 -> notifyCameraPhotoReceived(resultCode == Activity.RESULT_OK)
        }
    }

    private fun notifyCameraPhotoReceived(resOk: Boolean) {
        mediaProvider.handleResult(resOk)
    }

    private fun setPhotoObject(uri: Uri) {
        mediaProvider.onImagePicked(uri)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity is checked before the parent fragment, so an activity that provides a
        // router wins.
        if (context is NavigationProvider) {
            router = context.provideRouter()
        } else if (parentFragment != null && parentFragment is NavigationProvider) {
            router = (parentFragment as NavigationProvider).provideRouter()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the view exists, so the MediaProvider can restore its state and the adding
        // tile is ready for initFeedbackView.
        initGallery(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.feedback_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        hideKeyboard()
    }

    /**
     * For home, returning isFormValid() consumes the event only when it is true; false lets the
     * default up handling run. For send, the result is false when there is no view.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> isFormValid()
            R.id.send -> {
                hideKeyboard()
                feedbackView?.submit() ?: false
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The permission names are not forwarded; only the request code and the grant results are.
        mediaProvider.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBundle(MEDIA_PROVIDER_STATE, mediaProvider.saveState())
    }

    /**
     * Shows the bottom navigation and saves the current soft input mode before switching to
     * ADJUST_RESIZE, so the form resizes above the keyboard.
     */
    override fun onStart() {
        super.onStart()
        bottomNavigationController.setVisible(true)
        previousSoftInputMode = activity?.window?.attributes?.softInputMode ?: 0
        activity?.apply {
            //Set the softInputMode
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    /**
     * Undoes onStart in reverse: it restores the saved input mode, hides the keyboard, then hides
     * and resets the bottom navigation.
     */
    override fun onStop() {
        super.onStop()
        activity?.apply {
            //Reset it to what it was previously
            window?.setSoftInputMode(previousSoftInputMode)
        }

        hideKeyboard()
        bottomNavigationController.setVisible(false)
        bottomNavigationController.reset(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        messageView = view.findViewById(R.id.messageView)
        messageText = view.findViewById(R.id.messageText)
        initToolbar(view)
        initFeedbackView(view)
        initSwipeRefreshLayout(view)
    }

    /**
     * Any galleryPaths already in data are replaced by the map keys. The count check uses the map,
     * so 6 paths loaded by fillForm block the submit with the too-many-photos message.
     */
    override fun execute(data: FeedbackFormData) {
        messageView?.visibility = View.GONE

        if (!isGallerySizeValid) {
            showMessage(getString(R.string.feedback_many_photos, PHOTOS_MAX_SIZE))
            return
        }

        data.galleryPaths = galleryItems.keys.toList()
        submitForm(data)
    }

    protected fun showResult(text: String, isOk: Boolean) {
        // The background colour is set only while an activity is attached; the text and visibility
        // are updated regardless.
        if (isOk) {
            activity?.let { messageView?.setBackgroundColor(ContextCompat.getColor(it, R.color.positive_color)) }
        } else {
            activity?.let { messageView?.setBackgroundColor(ContextCompat.getColor(it, R.color.negative_color)) }
        }
        messageText?.text = text
        messageView?.visibility = View.VISIBLE
    }

    override val isValid: Boolean get() {
        // Counts gallery entries of the adding tile's type and compares that number with the
        // tile's count.
        return gallery.getItemCountByType(photoAddingItem.getItemType()) >= photoAddingItem.getCount()
    }

    /**
     * Allows up to and including 5. The receiver refuses to add at 5, so only fillForm can push
     * the count past this limit.
     */
    private val isGallerySizeValid: Boolean
        get() = galleryItems.size <= PHOTOS_MAX_SIZE

    /**
     * Counts gallery entries by type rather than map entries, so it follows what the gallery
     * actually holds.
     */
    private val isPhotoAddingItemEnabled: Boolean
        get() {
            val photoItemsCount = gallery.getItemCountByType(photoAddingItem.getItemType())
            return photoItemsCount < PHOTOS_MAX_SIZE
        }

    private fun isSizeValid(path: String?): Boolean {
        if (path.isNullOrEmpty()) {
            return false
        }
        val file = File(path)
        val fileLength = file.length()
        // 10 * 1024 * 1024 = 10,485,760 bytes, and the comparison is strict, so a file of exactly
        // that size is rejected.
        return fileLength < PHOTO_MAX_MB_SIZE * 1024 * 1024
    }

    private fun isPathExist(path: String?): Boolean {
        return if (path == null) {
            false
        } else File(path).exists()
    }

    private fun resetGallery() {
        // The adding tile is set again after clearItems; then the map is emptied and updateGallery
        // pushes an empty list.
        gallery.clearItems()
        gallery.setAddingItem(photoAddingItem)
        galleryItems.clear()
        updateGallery()
    }

    private fun updateGallery() {
        gallery.setItems(ArrayList(galleryItems.values))

        // update adding item
        photoAddingItem.isVisible = isPhotoAddingItemEnabled
        updateMessage()
    }

    private fun updateMessage() {
        // Visibility changes only while dragging is enabled; otherwise the hint keeps its current
        // state, which starts as GONE.
        if (gallery.isDragEnabled) {
            galleryMessage.visibility = if (gallery.itemCount >= 1) View.VISIBLE else View.GONE
        }
    }

    // listen to the state of gallery from outside (e.g. when an item is deleted)
    private inner class GalleryChangeListener : LinearGalleryView.OnItemsChangeListener {
        override fun onItemsChanged(items: List<GalleryItem>) {
            // Rebuilt in the gallery's order, skipping null items and items without a path, so
            // reordering in the gallery reorders galleryPaths. A repeated path keeps its first
            // position but holds the later item.
            galleryItems = LinkedHashMap()
            for (item in items) {
                if (item == null) continue
                val path = item.path ?: continue
                galleryItems[path] = item
            }
        }

        /**
         * A null item is ignored. Otherwise the item leaves the map and the gallery, and the tile
         * and hint are refreshed.
         */
        override fun onItemRemoved(item: GalleryItem?) {
            if (item == null) return
            val key = item.path
            galleryItems.remove(key)
            gallery.removeItem(item)
            photoAddingItem.isVisible = isPhotoAddingItemEnabled
            updateMessage()
        }

        /**
         * The map is not updated here, only the tile visibility and the hint.
         */
        override fun onItemAdded(item: GalleryItem) {
            photoAddingItem.isVisible = isPhotoAddingItemEnabled
            updateMessage()
        }
    }

    // Glide request listener that reports the model's path
    private inner class PhotoLoadListener() : RequestListener<Bitmap> {
        override fun onResourceReady(
            resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // Clears the path that bind marked, since the load has finished. Returning false lets
            // Glide put the bitmap into the target.
            gallery.removeSelectedPath(model.toString())
            return false
        }

        override fun onLoadFailed(
            e: GlideException?, model: Any?,
            target: Target<Bitmap>, isFirstResource: Boolean
        ): Boolean {
            // The model's string form is used as the map key. runCatching swallows any failure in
            // clearing or marking. The message is shown even when model is null, and returning
            // false lets Glide run the target's own failure handling.
            model?.apply {
                runCatching {
                    gallery.removeSelectedPath(model.toString())
                    val item = galleryItems[model.toString()]
                    if(item != null) {
                        gallery.markFailed(item)
                    }
                }
            }
            showMessage(getString(R.string.photo_decoding_failed))
            return false
        }

    }

    // item for the gallery, represents an image available on the file system
    private inner class GalleryPhotoItem(override val path: String) : BaseGalleryItem() {
        override val type: Int
            get() = 0

        override fun bind(view: ImageView, parent: View) {
            // Marks the path before the asynchronous load, and PhotoLoadListener clears it on
            // success or failure. Exceptions thrown while the load starts are swallowed.
            gallery.addSelectedPath(path)
            val options = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)

            // load an image asynchronous
            try {
                Glide.with(view.context)
                    .asBitmap()
                    .load(path)
                    .listener(PhotoLoadListener())
                    .apply(options)
                    .into(view)
            } catch (e: Exception) {
            }
            // Assumes the parent is a LinearGalleryItemView and throws ClassCastException
            // otherwise. A selected item shows the error overlay, and a click clears the flag; the
            // overlay changes on the next bind.
            val overlay = (parent as LinearGalleryItemView).overlayView
            if (isSelected) {
                // show the error drawable on the overlay
                overlay.setBackgroundColor(overlayColor)
                overlay.setImageDrawable(errorDrawable)
                overlay.visibility = View.VISIBLE
                parent.setOnClickListener { deselect() }
            } else {
                // hide the overlay
                overlay.visibility = View.INVISIBLE
                parent.setOnClickListener(null)
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The javaClass check means only GalleryPhotoItem instances with the same path compare
            // equal, which matches hashCode.
            if (other == null || javaClass != other.javaClass) return false

            val item = other as GalleryPhotoItem
            return path == item.path
        }

        override fun hashCode(): Int {
            return path.hashCode()
        }

        /**
         * The !! throws if the fragment is detached when this is read.
         */
        protected val errorDrawable: Drawable?
            get() = ContextCompat.getDrawable(context!!, android.R.drawable.stat_notify_error)

        protected fun deselect() {
            isSelected = false
        }
    }

    /**
     * MEDIA_PROVIDER_STATE is the bundle key. The limits are 5 photos and 10 MB per file.
     */
    companion object {
        const val MEDIA_PROVIDER_STATE = "mediaProviderState"
        const val REQUIRED_PHOTO_COUNT = 0
        const val PHOTOS_MAX_SIZE = 5
        const val PHOTO_MAX_MB_SIZE = 10
    }

}

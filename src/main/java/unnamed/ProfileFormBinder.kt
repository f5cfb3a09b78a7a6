/*
 * Wires a profile editing screen to callbacks. The init block looks up views and attaches
 * listeners that forward user edits of the username, about text, sex and avatar to the constructor
 * lambdas. bind() pushes a UserProfile into the same views with the shared updating flag set, so
 * those listeners stay quiet. Avatar photos come from CameraPhotoPicker: onCreate must register
 * its receiver and error handler before a picked file can reach avatarChangeListener. saveState
 * and onCreate round-trip the picker's state under "mediaProviderState".
 */
package unnamed

import android.app.DatePickerDialog
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions as GlideRequestOptions
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.io.File
import java.util.Calendar
import ru.fenroria.news.lib.profile.R
import unnamed.dayMonthYearFormat as DAY_MONTH_YEAR_FORMAT
import unnamed.isoDateFormat as ISO_DATE_FORMAT

internal class ProfileFormBinder(
    private val view: View,
    private val mediaProvider: CameraPhotoPicker,
    private val birthdayListener: (String) -> Unit,
    private val sexListener: (Int) -> Unit,
    private val avatarDeleteListener: () -> Unit,
    private val avatarChangeListener: (String) -> Unit,
    private val onUsernameChangeListener: (String) -> Unit,
    private val onAboutChangeListener: (String) -> Unit,
    private val showError: (Int) -> Unit
) {
    /**
     * Views are nullable and every use goes through ?., so a missing id skips that view instead of
     * failing. ageContainer and ageText are looked up only in bindAge, which runs on each bind.
     */
    private var avatarView: ImageView? = null
    private var ageContainer: LinearLayout? = null
    private var ageText: TextView? = null
    private var sexSpinner: Spinner? = null
    private var aboutLayout: TextInputLayout? = null
    private var aboutField: TextInputEditText? = null
    private var usernameLayout: TextInputLayout? = null
    private var usernameField: TextInputEditText? = null
    private var editButton: ImageView? = null
    private var removeButton: ImageView? = null
    /**
     * This is true only while bind() runs. The text watchers and the spinner listener check it, so
     * values set by bind are not reported back as user edits.
     */
    private var updating = false

    init {
        this.avatarView = view.findViewById(R.id.avatar)
        setupUsernameField()
        bindButtons()
        setupSexSpinner()
        bindAboutField()
    }

    /**
     * All three avatar loaders share these options, so a file, a URL and a default resource all
     * render circle-cropped, without animation and with automatic disk caching.
     */
    private fun circleCropOptions(): GlideRequestOptions {
        return GlideRequestOptions()
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .circleCrop() as GlideRequestOptions
    }

    private fun bindAboutField() {
        this.aboutField = view.findViewById(R.id.field_aboutText)
        this.aboutLayout = view.findViewById(R.id.aboutText)

        // Leaving the field clears any error shown by showAboutLimitError.
        aboutField?.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                aboutLayout?.error = ""
            }
        }

        aboutField?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Every change reports the whole current text rather than the delta. It also
                // clears the error, so a limit message disappears as soon as the user edits.
                if (!updating) {
                    onAboutChangeListener.invoke(s.toString())
                    aboutLayout?.error = ""
                }
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * bindAvatar attaches the same two handlers again on every bind.
     */
    private fun bindButtons() {
        removeButton = this.view.findViewById(R.id.removeButton)
        editButton = this.view.findViewById(R.id.editButton)
        removeButton?.setOnClickListener {
            avatarDeleteListener.invoke()
        }
        editButton?.setOnClickListener {
            mediaProvider.pickPhoto()
        }
    }

    private fun setupSexSpinner() {
        this.sexSpinner = view.findViewById(R.id.sexSpinner)
        // Spinner positions follow the order of R.array.sex and are reported to sexListener as raw
        // indices, so bindSex's 0, 1, 2 mapping has to match that array.
        val spinnerAdapter = ArrayAdapter.createFromResource(
            this.view.context, R.array.sex, android.R.layout.simple_spinner_item
        )
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        sexSpinner?.adapter = spinnerAdapter

        sexSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                if (!updating) {
                    sexListener.invoke(position)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun setupUsernameField() {
        this.usernameField = view.findViewById(R.id.field_username)
        this.usernameLayout = view.findViewById(R.id.username)
        // Same focus and text handling as the about field, reporting to onUsernameChangeListener
        // and clearing the error set by showUsernameError.
        usernameField?.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                usernameLayout?.error = ""
            }
        }


        usernameField?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (!updating) {
                    onUsernameChangeListener.invoke(s.toString())
                    usernameLayout?.error = ""
                }
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }


    /**
     * A null path returns false, so receive(null) never reaches avatarChangeListener.
     */
    private fun fileExists(test: String?): Boolean {
        if (test == null)
            return false
        return File(test).exists()
    }

    private fun loadAvatarResource(resource: Int) {
        avatarView?.let {
            Glide.with(this.view)
                .load(resource)
                .apply(circleCropOptions())
                .into(it)
        }
    }

    private fun loadAvatarFile(file: File) {
        this.avatarView?.let {
            Glide
                .with(this.view)
                .load(file)
                .apply(circleCropOptions())
                .into(it)
        }

    }

    private fun loadAvatarUri(avatarUrl: String) {
        this.avatarView?.let {
            Glide.with(this.view)
                .load(Uri.parse(avatarUrl))
                .apply(circleCropOptions())
                .into(it)
        }
    }

    fun onCreate(savedState: Bundle?) {

        mediaProvider.setPhotoReceiver(object : PhotoReceiver {
            override fun receive(result: String?) {
                // result is non-null here, because fileExists returned false for null.
                if (fileExists(result)) avatarChangeListener.invoke(result!!)
            }
        })
        mediaProvider.setErrorHandler(object : ErrorHandler {
            override fun handle(code: Int) {
                showError.invoke(code)
            }
        })
        mediaProvider.setItemLayout(R.layout.dialog_item_material)

        // Uses the key written by saveState; Bundle.getBundle returns null when that key is
        // absent.
        savedState?.let {
            mediaProvider.restoreState(it.getBundle("mediaProviderState"))
        }
    }

    fun setEnabled(value: Boolean) {
        mediaProvider.handleResult(value)
    }

    fun onPermissionsResult(requestCode: Int, results: IntArray) {
        mediaProvider.onRequestPermissionsResult(requestCode, results)
    }

    fun saveState(outState: Bundle) {
        // Any exception while saving is swallowed, which leaves the key absent, so the next
        // onCreate restores nothing.
        try {
            outState.putBundle(
                "mediaProviderState",
                mediaProvider.saveState()
            )
        } catch (e: Exception) {

        }
    }

    fun onImageSelected(uri: Uri) {
        mediaProvider.onImagePicked(uri)
    }

    private fun showBirthdayPicker(calendar: Calendar) {
        val picker = DatePickerDialog(
            view.context,
            R.style.DatePickerStyle,
            { _, year, month, dayOfMonth ->
                val processed = month + 1
                // DatePicker months are zero-based, so the month is shifted by one, and both month
                // and day are zero-padded into yyyy-MM-dd form; month index 2 and day 5 become
                // -03-05.
                val m = if (processed < 10) "0$processed" else "$processed"
                val d = if (dayOfMonth < 10) "0$dayOfMonth" else "$dayOfMonth"
                birthdayListener.invoke("$year-$m-$d")
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        picker.datePicker.touchables[0].performClick()
        // The selectable range ends at the current moment and starts 100 years earlier.
        val dt = Calendar.getInstance()
        picker.datePicker.maxDate = dt.time.time
        // set keeps the current time of day and changes only the year, the month (to 0, January)
        // and the day (to 1).
        dt.set(dt.get(Calendar.YEAR) - 100, 0, 1)
        picker.datePicker.minDate = dt.time.time
        picker.show()
    }

    private fun setAboutText(text: String) {
        // Empty text never overwrites the field, and text equal to what the field already shows is
        // skipped, so setText does not run for it.
        if (text.isNotEmpty() && text != aboutField?.text.toString()) {
            aboutField?.setText(text)

        }
    }

    fun showAboutLimitError() {
        aboutLayout?.error = view.resources.getString(R.string.about_limit_exceeded)
    }

    fun showUsernameError() {
        usernameLayout?.error = view.resources.getString(R.string.enter_more_symbols)
    }

    private fun bindAvatar(userProfile: UserProfile, avatarFile: String?) {
        // The remove button is shown when either a server URL or a local file is present.
        removeButton?.setVisible(userProfile.avatarUrl.isNotEmpty() || avatarFile != null)

        // Precedence: a local file comes first, then the sex-based default when the URL is empty,
        // and otherwise the URL. The catch only sees exceptions thrown while starting the file
        // load, and it falls back to the default image.
        if (avatarFile != null) {
            try {
                loadAvatarFile(File(avatarFile))
            } catch (e: Exception) {
                loadAvatarResource(AvatarHelper.avatarResource(userProfile.sex))
            }
        } else if (userProfile.avatarUrl.isEmpty()) {
            loadAvatarResource(AvatarHelper.avatarResource(userProfile.sex))
        } else {
            loadAvatarUri(userProfile.avatarUrl)
        }

        removeButton?.setOnClickListener {
            avatarDeleteListener.invoke()
        }

        editButton?.setOnClickListener {
            mediaProvider.pickPhoto()
        }
    }

    private fun bindAge(birthday: String) {
        this.ageContainer = view.findViewById(R.id.ageContainer)
        this.ageText = view.findViewById(R.id.ageText)
        // An ISO birthday is reformatted into day-month-year form for display; an empty birthday
        // shows the unknown string instead.
        ageText?.text = when {
            birthday.isNotEmpty() -> reformatDate(
                birthday,
                DAY_MONTH_YEAR_FORMAT,
                false,
                ISO_DATE_FORMAT
            )

            else -> view.resources.getString(R.string.unknown)
        }
        // The picker opens on the stored birthday, or on today when there is none. The click
        // listener is replaced on every bind, so it captures the latest calendar.
        val cal = if (birthday.isNotEmpty()) {
            parseCalendar(birthday, ISO_DATE_FORMAT)
        } else {
            Calendar.getInstance()
        }

        ageContainer?.setOnClickListener {
            showBirthdayPicker(cal)
        }

    }

    private fun bindSex(sex: Gender) {
        // Any Gender other than MALE or FEMALE maps to the third entry.
        val position = when (sex) {
            Gender.MALE -> 0
            Gender.FEMALE -> 1
            else -> 2
        }
        sexSpinner?.setSelection(position, false)
    }

    private fun setUsernameText(text: String) {
        // Skipping equal text keeps setText from running when the field already matches.
        if (text != usernameField?.text.toString()) {
            usernameField?.setText(text)
        }
    }

    fun bind(userProfile: UserProfile, avatarFile: String?) {
        // All the setters run between updating = true and updating = false, so none of the field
        // listeners forward these programmatic values.
        updating = true
        setUsernameText(userProfile.name)
        bindAvatar(userProfile, avatarFile)
        bindSex(userProfile.sex)
        bindAge(userProfile.birthday)
        setAboutText(userProfile.about)
        updating = false

    }

    companion object
}

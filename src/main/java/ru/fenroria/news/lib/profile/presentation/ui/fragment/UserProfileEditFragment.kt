/*
 * The form's widgets live in a ProfileFormBinder, built in onViewCreated with a camera picker and
 * one presenter method reference per field. The presenter answers through the view: showLoading
 * and showError for the first load, showUserProfile to fill the form, showUpdatingProgress and
 * showUpdateError for a save, and the two field errors. Activity and permission results are routed
 * back to the binder, whose state is saved with the fragment's instance state. The binding and the
 * binder exist only between onViewCreated and onDestroyView, so every view method checks them
 * before use.
 */
package ru.fenroria.news.lib.profile.presentation.ui.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.fenroria.news.lib.core.exception.NoInternetConnectionException
import ru.fenroria.news.lib.core.ui.widget.EmptyStateView
import ru.fenroria.news.lib.profile.R
import ru.fenroria.news.lib.profile.databinding.FragmentUserProfileEditBinding
import ru.fenroria.news.lib.profile.presentation.presenter.UserProfileEditFragmentPresenter
import ru.fenroria.news.lib.profile.presentation.view.UserProfileEditFragmentView
import unnamed.BackPressListener
import unnamed.BaseViewFragment
import unnamed.CameraPhotoPicker
import unnamed.DefaultSetup
import unnamed.PhotoIntentHelper
import unnamed.PhotoUriListener
import unnamed.ProfileComponentProvider
import unnamed.ProfileFacade
import unnamed.ProfileFormBinder
import unnamed.UserProfile
import unnamed.setVisible

/**
 * The signed-in user's profile form: name, avatar, sex, birthday and about text, saved from the
 * toolbar's menu. The form's edits go to the presenter, which sends them on save and closes the
 * screen when the server has taken them.
 */
class UserProfileEditFragment : BaseViewFragment(), UserProfileEditFragmentView, BackPressListener {

    /**
     * Built by Moxy through createPresenter, which needs router and profileFacade to be injected
     * first.
     */
    @InjectPresenter
    lateinit var presenter: UserProfileEditFragmentPresenter

    @Inject
    lateinit var router: DefaultSetup

    @Inject
    lateinit var profileFacade: ProfileFacade

    override val layoutRes: Int = R.layout.fragment_user_profile_edit

    private var binding: FragmentUserProfileEditBinding? = null
    /**
     * Holds the form's widgets and their listeners; created per view, so a recreated view gets a
     * fresh binder.
     */
    private var formBinder: ProfileFormBinder? = null

    @ProvidePresenter
    fun createPresenter(): UserProfileEditFragmentPresenter = UserProfileEditFragmentPresenter(router, profileFacade)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injected before super.onCreate, where Moxy asks createPresenter for the presenter.
        ProfileComponentProvider.getComponent(activity)?.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentUserProfileEditBinding.bind(view)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
        (activity as AppCompatActivity).setSupportActionBar(binding!!.toolbar)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Set after setSupportActionBar, which can put the activity's title on the toolbar and
        // would replace a title set earlier.
        binding!!.toolbar.title = getString(R.string.profile_edit)

        // Each callback is a reference bound to the presenter when the binder is created; the last
        // lambda shows the binder's messages as a long Snackbar on this view.
        formBinder = ProfileFormBinder(
            view,
            CameraPhotoPicker(this),
            presenter::setBirthday,
            presenter::setGender,
            presenter::clearAvatar,
            presenter::setPhotoUrl,
            presenter::setUsername,
            presenter::setAbout
        ) { message -> Snackbar.make(view, message, Snackbar.LENGTH_LONG).show() }
        // Restores what saveState wrote into the bundle; on a first start the bundle is null.
        formBinder?.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared together with the binding; results that arrive later reach no binder through the
        // safe calls.
        formBinder = null
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The binder's state goes into the same bundle that onViewCreated later hands back to it.
        formBinder?.saveState(outState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.profile_edit_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow acts like a back press. For save, the presenter's Boolean is returned as
        // whether the item was handled.
        return when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.save -> presenter.saveProfile()
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Request code 1 brings a picked image's Uri, 2 a camera capture whose file the picker knows.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // A cancelled pick is ignored. The Uri reaches the binder only if the view still
            // exists when the listener is called.
            1 -> if (resultCode == Activity.RESULT_OK) {
                PhotoIntentHelper.readUri(data, object : PhotoUriListener {
                    override fun onUriReceived(uri: Uri) {
                        formBinder?.onImageSelected(uri)
                    }
                })
            }
            // For a capture only the outcome is passed on: true for RESULT_OK, false for a cancel.
            // Any other request code does nothing.
            2 -> formBinder?.setEnabled(resultCode == Activity.RESULT_OK)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The grant results go to the binder with their request code; the permission names are not
        // passed on.
        formBinder?.onPermissionsResult(requestCode, grantResults)
    }

    override fun showUserProfile(profile: UserProfile, avatarPath: String?) {
        // Made visible here because showLoading and showError hide the container.
        binding?.userProfileContainer?.setVisible(true)
        formBinder?.bind(profile, avatarPath)
    }

    override fun showLoading(loading: Boolean) {
        val binding = binding ?: return
        binding.emptyStateView.setVisible(loading)
        binding.emptyStateView.showLoading(loading)
        // The container is only hidden here. Loading false leaves it as it was, and
        // showUserProfile shows it again.
        if (loading) binding.userProfileContainer.setVisible(false)
    }

    override fun showUpdatingProgress(updating: Boolean) {
        val binding = binding ?: return
        binding.progressBarContainer.setVisible(updating)
        if (updating) binding.updateProgress.show() else binding.updateProgress.hide()
    }

    override fun showError(error: Throwable) {
        val binding = binding ?: return
        // The form gives way to the empty state, whose retry button asks the presenter to load the
        // profile again.
        binding.userProfileContainer.setVisible(false)
        binding.emptyStateView.setVisible(true)
        // A NoInternetConnectionException picks the connection icon and network message; any other
        // error picks the generic icon and the profile loading message.
        binding.emptyStateView.setViewData(
            if (error is NoInternetConnectionException) R.drawable.connection_icon else R.drawable.error_icon,
            if (error is NoInternetConnectionException) R.string.network_error else R.string.profile_loading_error,
            R.string.load_again,
            object : EmptyStateView.ButtonClickListener {
                override fun onButtonClicked() {
                    presenter.reloadProfile()
                }
            }
        )
    }

    override fun showUpdateError(error: Throwable) {
        // Unlike showError, a failed save keeps the form on screen and only shows a Snackbar, so
        // the user's edits stay. Nothing shows once the view is gone.
        val message = if (error is NoInternetConnectionException) R.string.network_error else R.string.profile_update_error
        view?.let { Snackbar.make(it, message, Snackbar.LENGTH_LONG).show() }
    }

    override fun showUserNameError() {
        formBinder?.showUsernameError()
    }

    override fun showAboutError() {
        formBinder?.showAboutLimitError()
    }

    /**
     * Both the system back button and the toolbar's up arrow end here.
     */
    override fun onBackPressed(): Boolean = presenter.onBackPressed()

    companion object {
        fun newInstance() = UserProfileEditFragment()
    }
}

/*
 * Keeps an editable builder copy of the user profile, lets the view change one field at a time and
 * pushes a rebuilt profile back to the view after each change. The first view attach starts the
 * load, and until a load succeeds the builder is null, so field setters, validation and save do
 * nothing. The chosen photo URL lives outside the builder and is passed separately to the view and
 * to the update call. Saving validates the name and about text first and exits through the router
 * once the update succeeds.
 */
package ru.fenroria.news.lib.profile.presentation.presenter

import moxy.InjectViewState
import ru.fenroria.news.lib.core.entity.BasePresenter
import ru.fenroria.news.lib.profile.presentation.view.UserProfileEditFragmentView
import unnamed.DefaultSetup
import unnamed.Gender
import unnamed.ProfileFacade
import unnamed.UserProfile

/**
 * Presenter for manipulating with user profile fields and avatar via [ProfileFacade]
 *
 */
@InjectViewState
class UserProfileEditFragmentPresenter(private val router: DefaultSetup, private val profileFacade: ProfileFacade) :
    BasePresenter<UserProfileEditFragmentView>() {

    /**
     * Null until the first successful load; each later load replaces it, so unsaved edits are
     * dropped on reload.
     */
    private var profileData: UserProfile.Builder? = null
    /**
     * Passed as the second argument to both showUserProfile and updateUserProfile, and kept across
     * reloads.
     */
    private var photoUrl: String? = null

    fun onBackPressed(): Boolean {
        router.exit()
        return true
    }

    fun setAbout(about: String) {
        profileData?.about = about
        updateView()
    }

    fun setPhotoUrl(photoUrl: String?) {
        // A null URL is ignored, so the stored photo can only be removed through clearAvatar.
        if (photoUrl != null) {
            this.photoUrl = photoUrl
            updateView()
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadProfile()
        viewState.showLoading(true)
    }

    fun clearAvatar() {
        // Empties both the stored avatar and the pending photo, so the rebuilt profile shows
        // neither.
        profileData?.avatarUrl = ""
        photoUrl = null
        updateView()
    }

    private fun loadProfile() {
        val subscription = profileFacade.loadUserProfile(true).subscribe({ userProfile ->
            viewState.showLoading(false)
            // Edits from the setters go into this builder, while the view first gets the loaded
            // profile together with any photo already picked.
            profileData = UserProfile.Builder().copyFrom(userProfile)
            viewState.showUserProfile(userProfile, photoUrl)
        }, { throwable ->
            viewState.showLoading(false)
            viewState.showError(throwable)
        })
        addToComposite(subscription)
    }

    private fun updateView() {
        profileData?.let {
            viewState.showUserProfile(it.build(), photoUrl)
        }
    }

    fun setBirthday(birthday: String) {
        profileData?.birthday = birthday
        updateView()
    }

    fun reloadProfile() {
        loadProfile()
    }

    private fun validateFields(): Boolean {
        profileData?.let {
            // The name is measured after trimming and must be 3 to 35 characters, so "ab  " fails
            // at length 2. The about text is not trimmed and may be at most 250 characters.
            if (it.name.trim().length < 3 || it.name.trim().length > 35) {
                viewState.showUserNameError()
                return false
            }
            if (it.about.length > 250) {
                viewState.showAboutError()
                return false
            }
            return true
        }
        // Reached only when no profile has been loaded.
        return false
    }

    /**
     * True means the update request was started, not that it succeeded. False means there is no
     * profile yet or a field is invalid.
     */
    fun saveProfile(): Boolean {
        profileData?.let {
            if (!validateFields()) {
                return false
            }
            viewState.showUpdatingProgress(true)
            val subscription = profileFacade.updateUserProfile(profileData!!.build(), photoUrl)
                .subscribe({ _ ->
                    viewState.showUpdatingProgress(false)
                    router.exit()
                }, { throwable ->
                    viewState.showUpdatingProgress(false)
                    viewState.showUpdateError(throwable)
                })
            addToComposite(subscription)
            return true
        }
        return false
    }

    fun setGender(checkedId: Int) {
        // The value 0 maps to MALE, 1 maps to FEMALE and any other value, such as -1, maps to
        // UNKNOWN.
        profileData?.sex = when (checkedId) {
            0 -> Gender.MALE
            1 -> Gender.FEMALE
            else -> Gender.UNKNOWN
        }
        updateView()
    }

    fun setUsername(username: String) {
        profileData?.name = username
        updateView()
    }

}

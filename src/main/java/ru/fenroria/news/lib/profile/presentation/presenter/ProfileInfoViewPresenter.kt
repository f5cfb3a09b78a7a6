package ru.fenroria.news.lib.profile.presentation.presenter

import moxy.InjectViewState
import ru.fenroria.news.lib.authorization.domain.exception.AuthorizationRequiredException
import ru.fenroria.news.lib.core.entity.BasePresenter
import ru.fenroria.news.lib.profile.presentation.view.ProfileInfoWidgetView
import unnamed.CommentsRepository
import io.reactivex.disposables.Disposable
import unnamed.DefaultSetup
import unnamed.ProfileFacade
import unnamed.ProfileRoutes
import unnamed.UserProfile

@InjectViewState
class ProfileInfoViewPresenter(
    private val router: DefaultSetup, private val profileFacade: ProfileFacade,
    private val commentsFacade: CommentsRepository
) : BasePresenter<ProfileInfoWidgetView>() {

    private var profile: UserProfile? = null
    private var isProfileLoading = false
    // true when there is no profile data to show
    private var isProfileEmpty = false

    private var commentsCount: Int = 0

    private var commentsCountSubscription: Disposable? = null
    init {
        commentsCountSubscription?.dispose()
        // Subscribed in init rather than on attach, so counts pushed before the view attaches
        // still reach viewState.
        commentsCountSubscription = commentsFacade.getUnreadCountPublisher().subscribe({
            "count2  $it".log()
            commentsCount = it
            viewState.showCommentsCount(it)

        },{
            "it ${it.message}".logE()
        })
    }

    private fun loadComments(){
        // Only triggers a fetch; the result arrives through the observeCommentsCount subscription
        // in init.
        commentsFacade.getUnreadCountSingle().subscribe().addToComposite()
    }

    private fun loadProfile() {
        // Shows the last known count at once, before the fresh one arrives.
        viewState.showCommentsCount(commentsCount)
        profileFacade.loadUserProfile(false).subscribe({
            isProfileLoading = false
            viewState.showLoading(false)
            profile = it
            if(it.isEmpty()){
                viewState.showNoProfile()
            }else{
                viewState.showProfile(it)
            }
            // Set after the view update, from the same result that chose between showNoProfile and
            // showProfile.
            isProfileEmpty = it.isEmpty()
        }, {
            if (it is AuthorizationRequiredException){
                // An authorization failure also logs the user out; errors from the logout call are
                // ignored.
                profileFacade.clearUserProfile().subscribe({},{}).addToComposite()
            }
            isProfileLoading = false
            isProfileEmpty = true
            viewState.showLoading(false)
            viewState.showNoProfile()
        }).addToComposite()
        loadComments()
    }

    /**
     * Shows cached state first when a profile exists, then reloads it; while a load is running, it
     * only keeps the spinner on.
     */
    fun onViewShown() {
        if(profile == null && !isProfileLoading){
            // Set before loading starts, so a repeat call while the request is running only shows
            // the spinner.
            isProfileLoading = true
            loadProfile()
            viewState.showLoading(true)
        }else if (isProfileLoading){
            viewState.showLoading(true)
        } else if(profile != null && !isProfileEmpty){
            viewState.showLoading(false)
            viewState.showProfile(profile!!)
            loadProfile()
        }else{
            viewState.showLoading(false)
            viewState.showNoProfile()
            loadProfile()
        }
    }

    fun checkAndRedirect(): Boolean {
        // Navigation is refused while the profile is loading; false tells the caller the tap was
        // not handled.
        if (!isProfileLoading)
            router.navigateTo(ProfileRoutes.userProfile())
        else
            return false
        return true
    }
}

/*
 * A preference row that shows the user's avatar and name and a comments counter, driven by a Moxy
 * presenter through ProfileInfoWidgetView callbacks. init must run before the row is bound. It
 * stores the parent delegate and the collaborators that createPresenter needs, then creates and
 * attaches this row's own MvpDelegate, which injects the lateinit presenter. Binding captures the
 * child views and tells the presenter the view is shown. The show* callbacks then write to those
 * views, and each does nothing while its view is still null. Detaching saves the delegate's state
 * and then detaches it.
 */
package ru.fenroria.news.lib.profile.presentation.ui.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.bumptech.glide.Glide
import moxy.MvpDelegate
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.fenroria.news.lib.profile.R
import ru.fenroria.news.lib.profile.presentation.presenter.ProfileInfoViewPresenter
import ru.fenroria.news.lib.profile.presentation.view.ProfileInfoWidgetView
import com.bumptech.glide.load.engine.DiskCacheStrategy as CacheStrategy
import unnamed.CommentsRepository
import unnamed.DefaultSetup
import com.bumptech.glide.request.RequestOptions as GlideRequestOptions
import unnamed.ProfileFacade
import unnamed.AvatarHelper
import unnamed.UserProfile
import unnamed.setVisible

class ProfileInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    Preference(context, attrs, defStyleAttr), ProfileInfoWidgetView {

    init {
        layoutResource = R.layout.view_profile_info
    }

    private var avatarView: ImageView? = null

    private var mvpDelegate: MvpDelegate<ProfileInfoView>? = null

    private var parentDelegate: MvpDelegate<*>? = null

    private lateinit var router: DefaultSetup

    private lateinit var profileFacade: ProfileFacade

    private lateinit var commentsFacade: CommentsRepository

    private var nameView: TextView? = null

    private var progressBar: ProgressBar? = null

    private var chevronView: TextView? = null

    // Created on first access and attached to the parent delegate
    private val mvpDelegateInner: MvpDelegate<ProfileInfoView>
        get() {
            val delegate = mvpDelegate
            if (delegate != null) {
                return delegate
            }

            val md = MvpDelegate<ProfileInfoView>(this)
            mvpDelegate = md
            // parentDelegate is read only here, at first creation; if this getter ran before init,
            // the delegate would keep a null parent and later calls would not reattach it.
            md.setParentDelegate(parentDelegate, "profileInfoViewId")
            return md
        }

    @InjectPresenter
    lateinit var presenter: ProfileInfoViewPresenter

    private fun createCircleCropOptions(): GlideRequestOptions =
        GlideRequestOptions().centerCrop().diskCacheStrategy(CacheStrategy.NONE).circleCrop()

    private fun loadAvatarResource(@DrawableRes resourceId: Int) {
        // Returns without loading when the row has not been bound yet.
        val avatarView = avatarView ?: return
        Glide.with(avatarView).load(resourceId).apply(createCircleCropOptions()).into(avatarView)
    }

    private fun loadAvatarUri(path: String) {
        val avatarView = avatarView ?: return
        Glide.with(avatarView).load(Uri.parse(path)).apply(createCircleCropOptions()).into(avatarView)
    }

    private fun onPreferenceClick(preference: Preference): Boolean {
        // The presenter's Boolean is returned to the Preference, where true marks the click as
        // handled.
        return presenter.checkAndRedirect()
    }

    override fun showCommentsCount(count: Int) {
        val view = chevronView ?: return
        // Zero shows the bare chevron icon with empty text; a count of 3 shows "3" on the circular
        // badge background instead.
        if (count == 0) {
            view.text = ""
            view.setBackgroundResource(R.drawable.ic_chevron_profile)
        } else {
            view.text = count.toString()
            view.setBackgroundResource(R.drawable.circle_background_nav_bar)
        }
    }

    override fun showNoProfile() {
        loadAvatarResource(R.drawable.avatar_unknown)
        nameView?.setText(context.resources.getString(R.string.guest_title))
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // The views are fetched again on every bind because the holder can differ between binds.
        avatarView = holder.findViewById(R.id.avatar) as ImageView
        chevronView = holder.findViewById(R.id.chevron) as TextView
        nameView = holder.findViewById(R.id.name) as TextView
        progressBar = holder.findViewById(R.id.progressBar) as ProgressBar
        // Called only after the views are captured, so callbacks the presenter makes right away
        // can reach them.
        presenter.onViewShown()
        setOnPreferenceClickListener { preference -> onPreferenceClick(preference) }
    }

    override fun showProfile(userProfile: UserProfile) {
        // An empty avatarUrl falls back to a bundled drawable that AvatarHelper picks from the
        // profile's sex.
        if (userProfile.avatarUrl.isEmpty()) {
            loadAvatarResource(AvatarHelper.avatarResource(userProfile.sex))
        } else {
            loadAvatarUri(userProfile.avatarUrl)
        }
        nameView?.text = userProfile.name

        nameView?.let { AvatarHelper.setTrustedStyle(userProfile.isVerified, it) }
    }

    override fun onDetached() {
        super.onDetached()
        // State is saved before the delegate detaches this view.
        mvpDelegateInner.onSaveInstanceState()
        mvpDelegateInner.onDetach()
    }

    fun init(
        parentDelegate: MvpDelegate<*>, router: DefaultSetup, profileFacade: ProfileFacade, commentsFacade: CommentsRepository) {
        this.parentDelegate = parentDelegate
        this.router = router
        this.profileFacade = profileFacade
        this.commentsFacade = commentsFacade
        // onCreate creates or injects the presenter, and onAttach then connects this view to it,
        // so the presenter field is usable only after this call.
        mvpDelegateInner.onCreate()
        mvpDelegateInner.onAttach()
    }

    override fun showLoading(show: Boolean) {
        // The progress bar and the three content views are always shown in opposite states.
        progressBar?.setVisible(show)
        avatarView?.setVisible(!show)
        chevronView?.setVisible(!show)
        nameView?.setVisible(!show)
    }

    @ProvidePresenter
    fun createPresenter(): ProfileInfoViewPresenter {
        // Uses the collaborators stored by init; the binder's providePresenter calls this whenever
        // the delegate needs a new presenter.
        return ProfileInfoViewPresenter(router, profileFacade, commentsFacade)
    }

    companion object
}

/*
 * Lists the comments written by one profile, whose id comes from the fragment arguments; the
 * presenter loads them each time the view is created. The adapter is built once and reports two
 * events: a comment tap, forwarded to the parent fragment with the current region id, and a
 * refresh request passed to the presenter. The presenter pushes full lists through setComments and
 * further pages through addComments, and the public refreshComments asks it for more.
 */
package ru.fenroria.news.lib.profile.presentation.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.profile.R
import ru.fenroria.news.lib.profile.databinding.FragmentTabCommentProfileBinding
import ru.fenroria.news.lib.profile.presentation.presenter.UserCommentsFragmentPresenter
import ru.fenroria.news.lib.profile.presentation.ui.adapter.UserCommentsAdapter as ItemListAdapter
import ru.fenroria.news.lib.profile.presentation.view.UserCommentsFragmentView
import javax.inject.Inject
import unnamed.AnalyticsBroadcaster as Analytics
import unnamed.AuthFacade
import unnamed.BackHandler
import unnamed.BaseViewFragment
import unnamed.CachedComment
import unnamed.CommentsComponent
import unnamed.ProfileComponentProvider
import unnamed.ParentListener
import unnamed.PreferencesFacade
import unnamed.ProfileFacade
import unnamed.UserCommentsLoader

class UserCommentsFragment : BaseViewFragment(), BackHandler, UserCommentsFragmentView {

    override val layoutRes: Int = R.layout.fragment_tab_comment_profile

    @InjectPresenter
    lateinit var presenter: UserCommentsFragmentPresenter

    /**
     * Unlike the injected facades, commentsFacade comes from the application's comments component;
     * the casts throw if the application is not a CoreApp or the component is not a
     * CommentsComponent.
     */
    @ProvidePresenter
    fun providePresenter() =
        UserCommentsFragmentPresenter(
            profileFacade = profileFacade,
            userCommentsLoader = userCommentsLoader,
            commentsFacade =
                ((requireContext().applicationContext as CoreApp).provideCommentsComponent() as CommentsComponent).commentsFacade()
        )

    private var _binding: FragmentTabCommentProfileBinding? = null
    private val binding: FragmentTabCommentProfileBinding
        get() = _binding!!

    @Inject
    lateinit var profileFacade: ProfileFacade

    @Inject
    lateinit var userCommentsLoader: UserCommentsLoader

    lateinit var navigator: AuthFacade

    @Inject
    lateinit var preferencesFacade: PreferencesFacade

    lateinit var analytics: Analytics

    private var parentListener: ParentListener? = null

    private lateinit var userCommentsAdapter: ItemListAdapter

    private var profileId = 0L

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when the parent fragment does not implement ParentListener, and comment taps then
        // do nothing.
        parentListener = parentFragment as? ParentListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection and reading profileId happen before super.onCreate, where the presenter may be
        // built, and loadComments later uses profileId; a missing argument gives 0.
        activity?.let { ProfileComponentProvider.getComponent(it) }?.inject(this)
        profileId = arguments?.getLong("extra profile_id") ?: 0L
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentTabCommentProfileBinding.bind(view)
        setupComments()
        presenter.loadComments(profileId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setupComments() {
        // Built once per fragment instance so its items survive view recreation; only the
        // RecyclerView setup below repeats.
        if (!::userCommentsAdapter.isInitialized) {

            userCommentsAdapter = ItemListAdapter({ recordId, responseId, newsUrl ->
                parentListener?.openComments(recordId, responseId, newsUrl, preferencesFacade.regionId())
            }, {
                postViewAction {
                    presenter.refreshComments()
                }
            })
        }

        binding.listComment.run {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            itemAnimator = null
            adapter = userCommentsAdapter
        }
    }

    override fun setLoadingFinished(show: Boolean) {

    }

    override fun setComments(items: List<Any>) {
        userCommentsAdapter.setItems(items)
    }

    override fun addComments(items: List<CachedComment>) {
        userCommentsAdapter.addItems(items)
    }

    /**
     * Public entry point; it calls loadMoreComments on the presenter, not refreshComments.
     */
    fun refreshComments() {
        presenter.loadMoreComments()
    }

    /**
     * Always reports back as handled without consulting the presenter.
     */
    override fun onBackPressed(): Boolean {
        return true
    }

    companion object {
    }
}

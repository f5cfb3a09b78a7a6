/*
 * The presenter is built from the injected router and AuthFacade and picks showUserDetails or
 * showAuthorization through the view state. The first fills the container; the second replaces the
 * whole screen. The view binding exists only between onViewCreated and onDestroyView, and back
 * presses go to the presenter.
 */
package ru.fenroria.news.lib.profile.presentation.ui.fragment

import android.os.Bundle
import android.view.View
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.fenroria.news.lib.profile.R
import ru.fenroria.news.lib.profile.databinding.FragmentUserDetailsParentBinding
import ru.fenroria.news.lib.profile.presentation.presenter.UserDetailsParentFragmentPresenter
import ru.fenroria.news.lib.profile.presentation.view.UserDetailsParentFragmentView
import unnamed.AuthFacade
import unnamed.BackPressListener
import unnamed.BaseViewFragment
import unnamed.DefaultSetup
import unnamed.ProfileComponentProvider
import unnamed.authScreen

/**
 * The profile card's screen: the signed-in user's own profile in its container, or the sign-in
 * screen in its place for a guest.
 */
class UserDetailsParentFragment : BaseViewFragment(), UserDetailsParentFragmentView, BackPressListener {

    /**
     * Moxy creates this through createPresenter and keeps it across configuration changes.
     */
    @InjectPresenter
    lateinit var presenter: UserDetailsParentFragmentPresenter

    /**
     * Used by showAuthorization for the screen swap and passed to the presenter.
     */
    @Inject
    lateinit var router: DefaultSetup

    @Inject
    lateinit var authFacade: AuthFacade

    override val layoutRes: Int = R.layout.fragment_user_details_parent

    /**
     * Set in onViewCreated and cleared in onDestroyView, so it is null whenever the fragment has
     * no view.
     */
    private var binding: FragmentUserDetailsParentBinding? = null

    @ProvidePresenter
    fun createPresenter(): UserDetailsParentFragmentPresenter = UserDetailsParentFragmentPresenter(router, authFacade)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injected before super.onCreate, where Moxy asks createPresenter for the presenter.
        ProfileComponentProvider.getComponent(activity)?.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentUserDetailsParentBinding.bind(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped after super.onDestroyView so the fragment, which can outlive its views on the
        // back stack, holds none of them.
        binding = null
    }

    /**
     * The own profile (id 0) goes into the container each time the view is shown again (the view
     * state repeats this call), so it loads what the profile form saved meanwhile.
     */
    override fun showUserDetails() {
        // replace rather than add, so repeated calls leave exactly one profile fragment in the
        // container; the commit runs asynchronously after this call returns.
        childFragmentManager.beginTransaction()
            .replace(R.id.userDetailsContainer, CommentatorProfileFragment.create(0))
            .commit()
    }

    /**
     * A guest signs in first: the sign-in screen takes this screen's place on the tab, once the
     * navigation that shows this screen has finished.
     */
    override fun showAuthorization() {
        postViewAction { router.replaceScreen(authScreen()) }
    }

    override fun onBackPressed(): Boolean = presenter.onBackPressed()

    companion object {
        // Takes no arguments; everything the screen needs comes from injection and the presenter.
        fun newInstance() = UserDetailsParentFragment()
    }
}

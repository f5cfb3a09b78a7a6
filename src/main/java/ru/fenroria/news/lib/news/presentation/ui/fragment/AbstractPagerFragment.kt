/*
 * Shows a swipeable pager of news items identified by Long ids under a collapsing toolbar, and
 * leaves page logic to the pagerController a subclass supplies. Arguments are read in onCreate,
 * views are bound in onViewCreated, and onActivityCreated then installs the toolbar as the action
 * bar, wires the pager and asks the controller to restore state. The pager height is recomputed
 * whenever the bottom navigation controller reports a new position, using the app bar state and
 * offset kept by an offset listener. Back presses and the home button share one routine, and menu
 * callbacks go to a single registered listener.
 */
package ru.fenroria.news.lib.news.presentation.ui.fragment

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener
import java.io.Serializable
import javax.inject.Inject
import kotlin.math.abs
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.ui.activity.swipeback.storyviewer.customview.FixedViewPager as CustomViewPager
import ru.fenroria.news.lib.news.presentation.ui.adapter.NewsPagerAdapter
import ru.fenroria.news.lib.news.presentation.view.NewsPagerView
import unnamed.AnalyticsBroadcaster
import unnamed.AppBarState
import unnamed.BackHandler
import unnamed.BackPressListener
import unnamed.BaseViewFragment
import unnamed.BottomNavigationController
import unnamed.NewsPagerActions as PagerController
import unnamed.OptionsMenuProvider
import unnamed.ScreenType2 as NavigationSource
import unnamed.TransitionToDetailsEvent
import unnamed.setNavBarLogo

abstract class AbstractPagerFragment : BaseViewFragment(),
  NewsPagerView,
  BackHandler,
  NewsDetailsFragment.NewsDetailsFragmentListener,
  BackPressListener,
  OptionsMenuProvider {

  companion object {}

  /**
   * Serializable so it can travel in the arguments bundle under "extra_fragment_params"; when it
   * is absent or of another type, readArguments falls back to position 0, an empty list and not
   * nested.
   */
  open class FragmentParams(
    val position: Int,
    val initialList: List<Long>,
    val isNested: Boolean = false
  ) : Serializable

  private var pagerAdapter: NewsPagerAdapter? = null
  protected lateinit var initialList: List<Long>

  protected var initialPosition = 0
    private set
  private var isNested = false

  /**
   * Set to abs(offset) minus the total scroll range, so it is 0 when collapsed and minus the range
   * when expanded; only the BETWEEN branch reads it, through abs.
   */
  private var scrollOffset = 0
  private var appBarState = AppBarState.NONE

  override val layoutRes: Int = R.layout.fragment_news_pager

  private var toolbar: Toolbar? = null
  private var viewPager: CustomViewPager? = null
  private var appBar: AppBarLayout? = null

  /**
   * Assigned in setupViewPager and read again in onDestroyView to unregister it.
   */
  lateinit var bottomNavigationListener: BottomNavigationController.PlayerListener
  @Inject
  lateinit var bottomNavigationController: BottomNavigationController

  private var optionsMenuListener: OptionsMenuProvider.Listener? = null

  private fun updateHeight() {
    val layoutParams = viewPager?.layoutParams as ViewGroup.LayoutParams
    layoutParams.height = calculatePagerHeight()
    viewPager?.layoutParams = layoutParams
    viewPager?.requestLayout()
  }

  /**
   * Uses the bottom navigation position as the pager's lower limit and subtracts the toolbar's top
   * on screen and its visible height. For example, with position 1800, toolbar top 100 and height
   * 150 while expanded, the result is 1550. In BETWEEN with range 150 and offset -50, scrollOffset
   * is -100, so the result is 1800 - 100 - 100 = 1600. COLLAPSED subtracts only the toolbar top.
   */
  private fun calculatePagerHeight(): Int {
    val position = bottomNavigationController.position

    var height: Int = toolbar?.layoutParams?.height ?: 0
    val location = IntArray(2)

    toolbar?.getLocationOnScreen(location)
    val distanceToScreenTop = location[1]

    return when (appBarState) {
      AppBarState.COLLAPSED ->
        position - abs(distanceToScreenTop)
      AppBarState.BETWEEN -> {
        height = abs(scrollOffset)
        position - height - distanceToScreenTop
      }
      AppBarState.NONE,
      AppBarState.EXPANDED ->
        position - height - distanceToScreenTop
    }
  }

  private fun setupAppBarListener() {
    // The offset is 0 when fully expanded and minus totalScrollRange when collapsed; the collapsed
    // check runs first, so a range of 0 with offset 0 counts as COLLAPSED.
    appBar?.addOnOffsetChangedListener(OnOffsetChangedListener { appBarLayout, i ->
      scrollOffset = abs(i) - appBarLayout!!.totalScrollRange
      appBarState = when {
        abs(i) == appBarLayout.totalScrollRange -> AppBarState.COLLAPSED
        i == 0 -> AppBarState.EXPANDED
        else -> AppBarState.BETWEEN
      }
    })
  }

  private fun setupActionBar() {
    (activity as AppCompatActivity).setSupportActionBar(toolbar)
    (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)
    (activity as AppCompatActivity).supportActionBar?.setNavBarLogo()
    (activity as AppCompatActivity).supportActionBar?.setDisplayShowHomeEnabled(true)
  }

  private fun setupViewPager() {
    setupAppBarListener()
    // With position 0 the first resize is skipped, and the height stays as inflated until
    // onPositionChanged fires.
    if (bottomNavigationController.position != 0) {
      updateHeight()
    }
    bottomNavigationListener = object : BottomNavigationController.PlayerListener {
      override fun onPositionChanged(position: Int) {
        updateHeight()
      }

      override fun onLoadingChanged(isVisible: Boolean) {
        // nop
      }

      override fun onPlayingChanged(enabled: Boolean) {
        // nop
      }
    }
    bottomNavigationController.addListener(bottomNavigationListener)

    pagerAdapter = NewsPagerAdapter(childFragmentManager)
    // Keeps one page on each side of the current one alive.
    viewPager?.offscreenPageLimit = 1
    viewPager?.adapter = pagerAdapter

    viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
      override fun onPageScrollStateChanged(state: Int) {
      }

      override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
      }

      // Selecting any page other than the initial one reports a swipe transition; going back to
      // the initial page reports nothing.
      override fun onPageSelected(position: Int) {
        pagerController.onPageSelected(position)
        trackSwipe(position)
      }
    })
  }

  private fun trackSwipe(position: Int) {
    if (position != initialPosition) {
      AnalyticsBroadcaster.reportEvent(
        TransitionToDetailsEvent(NavigationSource.SwipeFromAnother)
      )
    }
  }

  abstract val pagerController: PagerController

  protected open fun readArguments() {
    val params = arguments?.getSerializable("extra_fragment_params") as? FragmentParams
    initialPosition = params?.position ?: 0
    initialList = params?.initialList ?: emptyList()
    isNested = params?.isNested ?: false
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    setHasOptionsMenu(true)
    setupActionBar()
    setupViewPager()
    // Runs after setupViewPager, because setPages and setCurrentPosition do nothing while the
    // adapter or pager is still null.
    pagerController.restoreState()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Arguments are read before super.onCreate, so initialPosition and initialList are set before
    // any later callback reads them.
    readArguments()
    super.onCreate(savedInstanceState)
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    optionsMenuListener?.onCreateMenu(menu, inflater)
    super.onCreateOptionsMenu(menu, inflater)
  }

  override fun onDestroyView() {
    bottomNavigationController.removeListener(bottomNavigationListener)
    // After this, setPages does nothing until the view and adapter are created again.
    pagerAdapter = null
    super.onDestroyView()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return if (item.itemId == android.R.id.home) {
      handleBackPress()
    } else {
      // The fallback to super applies only when no listener is registered.
      optionsMenuListener?.onMenuItemSelected(item) ?: super.onOptionsItemSelected(item)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    appBar = view.findViewById(R.id.appBar)
    toolbar = view.findViewById(R.id.toolbar)
    viewPager = view.findViewById(R.id.viewPager)
  }

  override fun onBackPressed(): Boolean = handleBackPress()

  private fun handleBackPress(): Boolean {
    // The controller is asked to close only for a nested pager with at least two back stack
    // entries; otherwise it handles a normal back press, and its result becomes the handled flag.
    return if (parentFragmentManager.backStackEntryCount >= 2 && isNested) {
      pagerController.onClose()
    } else {
      pagerController.onBackPressed()
    }
  }

  override fun setOptionsMenuListener(listener: OptionsMenuProvider.Listener) {
    optionsMenuListener = listener
  }

  override fun removeOptionsMenuListener(listener: OptionsMenuProvider.Listener) {
    // The listener is cleared only when it is the current one, so an old listener removing itself
    // does not drop a newer one.
    if (listener == optionsMenuListener) {
      optionsMenuListener = null
    }
  }

  override fun onNewsDetailsResumed() {
    activity?.invalidateOptionsMenu()
  }

  override fun setPages(list: List<Long>) {
    pagerAdapter?.setList(list)
  }

  override fun setCurrentPosition(position: Int) {
    // Jumps straight to the page with no smooth scroll animation.
    viewPager?.setCurrentItem(position, false)
  }
}

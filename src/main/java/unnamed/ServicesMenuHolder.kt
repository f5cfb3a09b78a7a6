/*
 * Builds the services menu block once, in the constructor. It wires the favourites and history
 * clicks and sets up the two lists, rubrics in a grid and themes in a single column. It shows or
 * hides four service buttons based on a remote-config string, and each visible button opens a URL
 * tagged with a shared UTM suffix. bindMenu fills the lists later, and every click is forwarded to
 * the nullable listener.
 */
package unnamed

import android.view.View
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.ui.adapter.MenuAdapter
import ru.fenroria.news.lib.profile.utils.parseSettings

/**
 * With a null listener the holder still builds and shows buttons, but taps do nothing.
 */
class ServicesMenuHolder(val itemView: View, private val menuType: MenuType, private val listener: ActionListener?) {

  private val forumsButton: FrameLayout = itemView.findViewById(R.id.button_forums)
  private val tvButton: FrameLayout = itemView.findViewById(R.id.button_tv)
  private val afishaButton: FrameLayout = itemView.findViewById(R.id.button_afisha)
  private val horoscopeButton: FrameLayout = itemView.findViewById(R.id.button_horoscope)
  private val scrollView: NestedScrollView = itemView.findViewById(R.id.scrollView)
  private val favoriteButton: FrameLayout = itemView.findViewById(R.id.favoriteButton)
  private val historyButton: FrameLayout = itemView.findViewById(R.id.historyButton)
  private val rubricsList: RecyclerView = itemView.findViewById(R.id.rubricsList)
  private val themesList: RecyclerView = itemView.findViewById(R.id.themesList)
  /**
   * The span lookup below reads items from this adapter, so it must be assigned before
   * setupRubrics runs; property initialisers run before init, in declaration order.
   */
  val rubricsAdapter: MenuAdapter = MenuAdapter(listener)
  private val themesAdapter: MenuAdapter = MenuAdapter(listener)

  init {
    setupRubrics()
    setupThemes()


    favoriteButton.setOnClickListener { listener?.onFavoritesClick() }
    historyButton.setOnClickListener { listener?.onHistoryClick() }

    val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
    // The raw remote string goes through parseSettings. An empty forum or tv value, or a false
    // afisha or horoscope flag, hides that button.
    val servicesUrls = firebaseRemoteConfig.getString("services_urls")
    val servicesButtons = parseSettings(servicesUrls)

    val resultSource = (itemView.context.applicationContext as CoreApp).provideConfigContainer().userAgent
    val appName = (itemView.context.applicationContext as CoreApp).appName()
    val templateForUTM = "?utm_source=${resultSource.replace("https://","").replace("/","").replace(".ru","")}-app&utm_medium=referral&utm_campaign=for-services&utm_content=menu-buttons&utm_referrer=$appName"

    if (servicesButtons.forum.isNotEmpty()) {
      forumsButton.show()
      forumsButton.setOnClickListener {
        listener?.openUrl(servicesButtons.forum + templateForUTM + "&utm_term=forum", "")
      }
    } else forumsButton.hide()

    if (servicesButtons.tv.isNotEmpty()) {
      tvButton.show()
      tvButton.setOnClickListener {
        // Only the path comes from config; the host is fixed here.
        listener?.openUrl("https://tv.news-media.example/" + servicesButtons.tv + templateForUTM + "&utm_term=tv", "")
      }
    } else tvButton.hide()

    if (servicesButtons.afisha) {
      afishaButton.show()
      afishaButton.setOnClickListener {
        // These two links are built on resultSource, the same value used to derive utm_source.
        listener?.openUrl(resultSource + "/afisha/" + templateForUTM + "&utm_term=afisha", "")
      }
    } else afishaButton.hide()

    if (servicesButtons.horoscope) {
      horoscopeButton.show()
      horoscopeButton.setOnClickListener {
        listener?.openUrl(resultSource + "/horoscope/daily/" + templateForUTM + "&utm_term=horoscope", "")
      }
    } else horoscopeButton.hide()
  }

  /**
   * The title is always inserted at index 0, and both the span lookup and SpacingDecoration treat
   * that position as the header.
   */
  private fun List<MenuItem2>.withHeader(title: String): List<MenuItem2> {
    return ArrayList<MenuItem2>().apply {
      add(MenuTitleItem(title))
      addAll(this@withHeader)
    }
  }

  private fun setupRubrics() {
    // TWO_COLUMN and TREE_COLUMN both give two spans, and FOUR_COLUMN gives three.
    val spanCount = when (menuType) {
      MenuType.TWO_COLUMN -> 2
      MenuType.TREE_COLUMN -> 2
      MenuType.FOUR_COLUMN -> 3
    }
    val layoutManager = GridLayoutManager(itemView.context, spanCount)
    layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
      override fun getSpanSize(position: Int): Int {
        val item = rubricsAdapter.getItem(position)
        val isHeader = item is MenuTitleItem
        // A header fills the whole row, and every other item takes one cell.
        return if (isHeader) spanCount else 1
      }
    })
    rubricsList.layoutManager = layoutManager
    rubricsList.adapter = rubricsAdapter
    rubricsList.addItemDecoration(SpacingDecoration())
    // With nested scrolling off, the enclosing NestedScrollView handles the scroll, and
    // scrollToTop relies on that.
    rubricsList.isNestedScrollingEnabled = false
  }

  private fun setupThemes() {
    themesList.layoutManager = LinearLayoutManager(itemView.context)
    themesList.adapter = themesAdapter
    themesList.isNestedScrollingEnabled = false
  }

  /**
   * An empty list leaves its adapter untouched, so earlier items stay on screen.
   */
  fun bindMenu(menuContainer: RubricsFeedCache) {
    if (menuContainer.rubrics.isNotEmpty()) {
      val title = itemView.context.resources.getString(R.string.rubrics_menu_title)
      rubricsAdapter.setItems(menuContainer.rubrics.withHeader(title))
      // The pool for view type 0 is enlarged around the full refresh, so that views released by
      // notifyDataSetChanged can be kept for reuse. It is then lowered back to 5.
      rubricsList.recycledViewPool.setMaxRecycledViews(0, 20)
      rubricsAdapter.notifyDataSetChanged()
      rubricsList.recycledViewPool.setMaxRecycledViews(0, 5)
    }

    if (menuContainer.themes.isNotEmpty()) {
      val title = itemView.context.resources.getString(R.string.themes_menu_title)
      themesAdapter.setItems(menuContainer.themes.withHeader(title))
      themesList.recycledViewPool.setMaxRecycledViews(0, 15)
      themesAdapter.notifyDataSetChanged()
      themesList.recycledViewPool.setMaxRecycledViews(0, 5)
    }
  }


  /**
   * Scrolls the outer container, not the lists themselves.
   */
  fun scrollToTop() {
    scrollView.scrollTo(0, 0)
  }
}

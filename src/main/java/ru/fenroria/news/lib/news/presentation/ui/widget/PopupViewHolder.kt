/*
 * Fills a menu popup with a grid of rubrics and a vertical list of themes, each preceded by a
 * title row. It also has favorites and history buttons that forward to the listener. The
 * constructor sets up both lists. bindMenu fills them from a menu container, and resetScroll
 * returns the outer scroll view to the top. With a null listener, the button clicks and the
 * adapters' actions have nowhere to go.
 */
package ru.fenroria.news.lib.news.presentation.ui.widget

import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.fenroria.news.lib.news.R
import unnamed.RubricsFeedCache as MenuContainer
import unnamed.MenuItem2 as MenuItem
import unnamed.ActionListener as MenuListener
import unnamed.MenuTitleItem
import unnamed.MenuType
import ru.fenroria.news.lib.news.presentation.ui.adapter.MenuAdapter

class PopupViewHolder(
    private val itemView: View,
    private val menuType: MenuType,
    private val listener: MenuListener?) {

    fun getRootView() = itemView

    private val scrollView: NestedScrollView = itemView.findViewById(R.id.scrollView)
    private val favoriteButton: FrameLayout = itemView.findViewById(R.id.favoriteButton)
    private val historyButton: FrameLayout = itemView.findViewById(R.id.historyButton)

    private val rubricsList: RecyclerView = itemView.findViewById(R.id.rubricsList)
    /**
     * Public, unlike the themes adapter.
     */
    val rubricsAdapter: MenuAdapter = MenuAdapter(listener)

    private val themesList: RecyclerView = itemView.findViewById(R.id.themesList)
    private val themesAdapter: MenuAdapter = MenuAdapter(listener)

    init {
        createRubricsRecyclerView()
        setupThemesList()

        favoriteButton.setOnClickListener {
            onFavoriteClicked()
        }

        historyButton.setOnClickListener {
            onHistoryClicked()
        }
    }

    private fun onFavoriteClicked() {
        listener?.onFavoritesClick()
    }

    private fun onHistoryClicked() {
        listener?.onHistoryClick()
    }

    /**
     * Returns a new list with the title row at position 0 followed by the given items in order.
     */
    private fun buildMenuItems(items: List<MenuItem>, title: String): List<MenuItem> {
        val rubricsMenuItems = mutableListOf<MenuItem>()
        rubricsMenuItems.add(MenuTitleItem(title))
        rubricsMenuItems.addAll(items)
        return rubricsMenuItems
    }

    private fun createRubricsRecyclerView() {

        // TWO_COLUMN and TREE_COLUMN both give 2 columns, and FOUR_COLUMN gives 3.
        val columnCount = when (menuType) {
            MenuType.TWO_COLUMN -> 2
            MenuType.TREE_COLUMN -> 2
            MenuType.FOUR_COLUMN -> 3
        }

        val gridLayoutManager = GridLayoutManager(itemView.context, columnCount)
        gridLayoutManager.spanSizeLookup = object: GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // A title row fills the whole row and every other item takes one cell. With 3
                // columns, the title spans 3 and the items fill rows of three.
                return if (rubricsAdapter.getItem(position) !is MenuTitleItem) 1 else columnCount
            }

        }
        rubricsList.layoutManager = gridLayoutManager
        rubricsList.adapter = rubricsAdapter

        rubricsList.addItemDecoration(object: RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // Offsets follow adapter position parity, not the column. Position 0 (the title)
                // gets none, even positions get margin on both sides and odd positions only on the
                // left: 1 is left-only, 2 is both sides, 3 is left-only.
                val position = parent.getChildViewHolder(view).adapterPosition

                val margin = parent.context.resources
                    .getDimensionPixelSize(R.dimen.standard_margin_adaptive)

                when {
                    position == 0 -> {
                        outRect.set(0,0,0,0)
                    }
                    position % 2 == 0 -> {
                        outRect.set(margin,0,margin,0)
                    }
                    else -> {
                        outRect.set(margin,0,0,0)
                    }
                }
            }
        })

        // Turned off so the list scrolls with the outer NestedScrollView instead of on its own.
        rubricsList.isNestedScrollingEnabled = false
    }

    private fun setupThemesList() {
        themesList.layoutManager = LinearLayoutManager(itemView.context)
        themesList.adapter = themesAdapter
        themesList.isNestedScrollingEnabled = false
    }

    fun bindMenu(menuContainer: MenuContainer) {

        // An empty rubrics list leaves the previously bound rubrics showing; the same holds for
        // themes below.
        if (menuContainer.rubrics.isNotEmpty()) {
            val title = itemView.context.resources.getString(R.string.rubrics_menu_title)
            val items = buildMenuItems(menuContainer.rubrics, title)
            rubricsAdapter.setItems(items)
            // Raises the recycled-view cap for view type 0 to 20 around the full refresh, then
            // sets it back to 5.
            rubricsList.recycledViewPool.setMaxRecycledViews(0, 20)
            rubricsAdapter.notifyDataSetChanged()
            rubricsList.recycledViewPool.setMaxRecycledViews(0, 5)
        }

        if (menuContainer.themes.isNotEmpty()) {
            val title = itemView.context.resources.getString(R.string.themes_menu_title)
            val items = buildMenuItems(menuContainer.themes, title)
            themesAdapter.setItems(items)
            // The same pattern as for rubrics, with a temporary cap of 15.
            themesList.recycledViewPool.setMaxRecycledViews(0, 15)
            themesAdapter.notifyDataSetChanged()
            themesList.recycledViewPool.setMaxRecycledViews(0, 5)
        }

    }

    fun resetScroll() {
        // Scrolls the outer scroll view back to the top-left.
        scrollView.scrollTo(0, 0)
    }
}

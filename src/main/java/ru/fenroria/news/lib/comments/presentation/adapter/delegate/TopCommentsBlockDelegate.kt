/*
 * Shows a block of top comments in a RecyclerView, with a button toggle group that switches
 * between up to four comment lists: votes, positive, negative and popular. onCreateViewHolder
 * inflates the block and builds its holder, and the holder's init sets up a nested
 * TopCommentsAdapter whose listener passes most events on to the outer CommentListener. bind
 * stores the item and shows buttons for the non-empty lists, then picks a list to display. The
 * chosen button id is kept through getTopCommentsListId and onTopCommentsListIdChanged on the
 * outer listener, so a block that is bound again reopens the same list.
 */
package ru.fenroria.news.lib.comments.presentation.adapter.delegate

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import ru.fenroria.news.lib.comments.R
import ru.fenroria.news.lib.comments.presentation.adapter.TopCommentsAdapter
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import unnamed.CommentItem
import unnamed.ListController as CommentListController
import unnamed.CommentListener
import unnamed.SortOrder2 as CommentsSort
import unnamed.FontController
import unnamed.TopCommentsBlockItem
import unnamed.TopCommentsType
import unnamed.inflate
import unnamed.setVisible

class TopCommentsBlockDelegate(onCommentItemClickListener: CommentListener, listController: CommentListController, fontController: FontController) :
  AdapterDelegate<List<Any>>() {

  /**
   * Outer listener that gets the forwarded comment events and also holds the id of the selected
   * list between binds.
   */
  private val commentItemClickListener = onCommentItemClickListener

  private val listController = listController

  private val fontController = fontController

  override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
    return TopCommentsBlockViewHolder(parent.inflate(R.layout.details_comments_top_block), fontController)
  }

  /**
   * The casts in onBindViewHolder depend on this check and on onCreateViewHolder always creating a
   * TopCommentsBlockViewHolder.
   */
  override fun isForViewType(items: List<Any>, position: Int): Boolean = items[position] is TopCommentsBlockItem

  override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
    (holder as TopCommentsBlockViewHolder).bind(items[position] as TopCommentsBlockItem)
  }

  inner class TopCommentsBlockViewHolder(itemView: View, fontController: FontController) :
    RecyclerView.ViewHolder(itemView), View.OnClickListener {
    /**
     * Set by bind before initButtons runs, and read by selectToggleButton, so a click that arrives
     * before the first bind would throw.
     */
    private lateinit var topCommentsBlockItem: TopCommentsBlockItem

    private var recyclerView: RecyclerView? = null

    val toggleButtonGroup: MaterialButtonToggleGroup

    private var adapter: TopCommentsAdapter? = null

    init {
      recyclerView = itemView.findViewById(R.id.recyclerView)

      toggleButtonGroup = itemView.findViewById(R.id.toggleButtonGroup)

      // Most callbacks go straight through, with some changes: show-children counts as a comment
      // click, forum-link and sorting-change events are dropped, and the sort order is always
      // ASCENDING.
      adapter = TopCommentsAdapter(object : CommentListener {
        override fun onForumLinkClicked(url: String) {
        }

        override fun onCommentClicked(commentId: Long) {
          commentItemClickListener.onCommentClicked(commentId)
        }

        override fun onAnswerClicked(commentId: Long) {
          commentItemClickListener.onAnswerClicked(commentId)
        }

        override fun onUserClicked(commentId: Long) {
          commentItemClickListener.onUserClicked(commentId)
        }

        override fun onVoteClicked(commentId: Long, vote: Boolean) {
          commentItemClickListener.onVoteClicked(commentId, vote)
        }

        override fun onShowChildrenClicked(commentId: Long) {
          commentItemClickListener.onCommentClicked(commentId)
        }

        override fun onMenuClicked(commentItem: CommentItem) {
          commentItemClickListener.onMenuClicked(commentItem)
        }

        override fun onSortingChange() {
        }

        override fun getActualSort(): CommentsSort = CommentsSort.ASCENDING

        override fun scrollToHeader(position: Int) {
          // The position passed in is ignored, and the block's own position in the outer list is
          // reported instead.
          commentItemClickListener.scrollToHeader(this@TopCommentsBlockViewHolder.adapterPosition)
        }

        override fun refreshComments() {
          commentItemClickListener.refreshComments()
        }

        override fun getTopCommentsListId(): Int = commentItemClickListener.getTopCommentsListId()

        override fun onTopCommentsListIdChanged(listId: Int) = commentItemClickListener.onTopCommentsListIdChanged(listId)
      }, listController, fontController)

      // The nested list gets a layout manager before its adapter, so it lays out as a plain
      // vertical list inside the block.
      recyclerView?.layoutManager = LinearLayoutManager(itemView.context)

      recyclerView?.adapter = adapter
    }

    fun bind(topCommentsBlockItem: TopCommentsBlockItem) {
      this.topCommentsBlockItem = topCommentsBlockItem
      initButtons()
    }

    /**
     * Maps the clicked button's id to a list; a null view gives 0, which matches no branch, so
     * nothing changes.
     */
    override fun onClick(view: View?) {
      selectToggleButton(view?.id ?: 0)
    }

    /**
     * Each non-empty list makes its button visible and clickable and adds the button id to
     * listLabels, in the fixed order votes, positive, negative, popular.
     */
    private fun initButtons() {
      var count = 0
      val listLabels = arrayListOf<Int>()

      if (topCommentsBlockItem.comments.votes.isNotEmpty()) {
        listLabels.add(R.id.materialButtonVotes)
        toggleButtonGroup.findViewById<MaterialButton>(R.id.materialButtonVotes).visibility = View.VISIBLE
        toggleButtonGroup.findViewById<MaterialButton>(R.id.materialButtonVotes).setOnClickListener(this)
        count += 1
      }
      if (topCommentsBlockItem.comments.positive.isNotEmpty()) {
        listLabels.add(R.id.materialButtonPositive)
        count += 1
        toggleButtonGroup.findViewById<MaterialButton>(R.id.materialButtonPositive).visibility = View.VISIBLE
        toggleButtonGroup.findViewById<MaterialButton>(R.id.materialButtonPositive).setOnClickListener(this)
      }
      if (topCommentsBlockItem.comments.negative.isNotEmpty()) {
        listLabels.add(R.id.materialButtonNegative)
        count += 1
        toggleButtonGroup.findViewById<MaterialButton>(R.id.materialButtonNegative).visibility = View.VISIBLE
        toggleButtonGroup.findViewById<MaterialButton>(R.id.materialButtonNegative).setOnClickListener(this)
      }
      if (topCommentsBlockItem.comments.popular.isNotEmpty()) {
        listLabels.add(R.id.materialButtonPopular)
        count += 1
        toggleButtonGroup.findViewById<MaterialButton>(R.id.materialButtonPopular).visibility = View.VISIBLE
        toggleButtonGroup.findViewById<MaterialButton>(R.id.materialButtonPopular).setOnClickListener(this)
      }
      toggleButtonGroup.setVisible(true)
      when (count) {
        // With no non-empty lists the whole switcher is hidden and no list is selected, so the
        // nested adapter keeps whatever items it had.
        0 -> toggleButtonGroup.setVisible(false)
        else -> {
          // A single list needs no switcher, but its comments are still shown
          toggleButtonGroup.setVisible(count != 1)
          // A stored id of 0 means nothing has been chosen yet, so the last label added is used:
          // with only votes and negative non-empty, listLabels is [votes, negative] and negative
          // is selected.
          val listIdToSelect = commentItemClickListener.getTopCommentsListId()
          selectToggleButton(if (listIdToSelect == 0) listLabels.lastOrNull() ?: 0 else listIdToSelect)
        }
      }
    }

    /**
     * Each branch fills the nested adapter with the matching part of the comments, saves the id
     * through the listener so the next bind restores it, and checks the button; any other id,
     * including 0, is ignored.
     */
    private fun selectToggleButton(buttonId: Int) {
      when (buttonId) {
        R.id.materialButtonPopular -> {
          adapter?.setItems(TopCommentsType.POPULAR.selectComments(topCommentsBlockItem.comments))
          commentItemClickListener.onTopCommentsListIdChanged(buttonId)
          toggleButtonGroup.check(buttonId)
        }
        R.id.materialButtonPositive -> {
          adapter?.setItems(TopCommentsType.POSITIVE.selectComments(topCommentsBlockItem.comments))
          commentItemClickListener.onTopCommentsListIdChanged(buttonId)
          toggleButtonGroup.check(buttonId)
        }
        R.id.materialButtonNegative -> {
          adapter?.setItems(TopCommentsType.NEGATIVE.selectComments(topCommentsBlockItem.comments))
          commentItemClickListener.onTopCommentsListIdChanged(buttonId)
          toggleButtonGroup.check(buttonId)
        }
        R.id.materialButtonVotes -> {
          adapter?.setItems(TopCommentsType.VOTES.selectComments(topCommentsBlockItem.comments))
          commentItemClickListener.onTopCommentsListIdChanged(buttonId)
          toggleButtonGroup.check(buttonId)
        }
      }
    }
  }
}

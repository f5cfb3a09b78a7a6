package unnamed

import androidx.recyclerview.widget.DiffUtil

/**
 * Diffs two snapshots of mixed row types for a RecyclerView; neither list is copied, so both must
 * stay unchanged while DiffUtil runs.
 */
class ListDiffCallback(private val oldList: List<Any?>, private val newlist: List<Any?>) : DiffUtil.Callback() {

	override fun getOldListSize(): Int {
		return oldList.size
	}

	override fun getNewListSize(): Int {
		return newlist.size
	}

	/**
	 * Types with an id match on it; Divider and Spacer need full equality; single-instance rows
	 * such as separators, loaders and headers match on type alone, so any two of them count as the
	 * same item.
	 */
	override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
		val oldItem = oldList[oldItemPosition]
		val newItem = newlist[newItemPosition]

		// Rows of different types never match; equal rows match (the builder's paragraphs, tests,
		// polls and spoilers, which no line names), and another row of a type missing from this
		// chain reports a remove plus an insert instead of a change.
		return ((oldItem is SeparatorItem) && (newItem is SeparatorItem)
				|| oldItem == newItem
//PENDING 				|| ((oldItem is TagItem) && (newItem is TagItem) && oldItem.id == newItem.id)
				|| ((oldItem is EmptyItem) && (newItem is EmptyItem))
				|| ((oldItem is Photo) && (newItem is Photo) && oldItem.url == newItem.url)
				|| ((oldItem is ArticleItem) && (newItem is ArticleItem) && oldItem.newsData.id == newItem.newsData.id)
				|| ((oldItem is DoublePhotoItem) && (newItem is DoublePhotoItem) && oldItem.rightPhoto.index == newItem.rightPhoto.index
				&& oldItem.leftPhoto.index == newItem.leftPhoto.index)
//PENDING 				|| ((oldItem is ShowMoreItem) && (newItem is ShowMoreItem))
				|| ((oldItem is VideoItem) && (newItem is VideoItem) && oldItem.id() == newItem.id())
//PENDING 				|| ((oldItem is TextItem) && (newItem is TextItem) && oldItem.id == newItem.id)
//PENDING 				|| ((oldItem is ButtonItem) && (newItem is ButtonItem) && oldItem.id == newItem.id)
//PENDING 				|| ((oldItem is ImageItem) && (newItem is ImageItem) && oldItem.id == newItem.id)
//PENDING 				|| ((oldItem is Link) && (newItem is Link) && oldItem.id == newItem.id)
//PENDING 				|| ((oldItem is Divider) && (newItem is Divider) && oldItem == newItem)
//PENDING 				|| ((oldItem is LinkBlockItem) && newItem is LinkBlockItem) && oldItem.id == newItem.id
				|| ((oldItem is CardItem) && (newItem is CardItem) && oldItem.id == newItem.id)
				|| ((oldItem is PostDate) && (newItem is PostDate) && oldItem.dateTimeStamp == newItem.dateTimeStamp)
				|| ((oldItem is QuoteItem) && (newItem is QuoteItem) && oldItem.text == newItem.text)
				|| ((oldItem is GalleryItem) && (newItem is GalleryItem) && oldItem.images == newItem.images)
//PENDING 				|| ((oldItem is VideoBlockItem) && (newItem is VideoBlockItem) && oldItem.id == newItem.id)
//PENDING 				|| ((oldItem is ListItem) && (newItem is ListItem) && oldItem.id == newItem.id)
//PENDING 				|| ((oldItem is Spacer) && (newItem is Spacer) && oldItem == newItem)
//PENDING 				|| ((oldItem is LoaderItem) && (newItem is LoaderItem))
//PENDING 				|| ((oldItem is StubItem) && (newItem is StubItem))
				|| ((oldItem is CommentItem) && (newItem is CommentItem))
				|| ((oldItem is FooterItem) && (newItem is FooterItem))
				|| ((oldItem is HeaderItem) && (newItem is HeaderItem))
//PENDING 				|| ((oldItem is DateItem) && (newItem is DateItem))
				|| (oldItem is CommentsBlockTitleItem && newItem is CommentsBlockTitleItem)
				|| (oldItem is CommentButtonItem && newItem is CommentButtonItem)
//PENDING 				|| (oldItem is MenuItem && newItem is MenuItem)
//PENDING 				|| (oldItem is ProgressItem && newItem is ProgressItem)
				|| (oldItem is ImagesPollItem && newItem is ImagesPollItem)
				|| (oldItem is AdItem && newItem is AdItem)
				)
	}

	/**
	 * Called only for pairs already judged the same item; relies on equals, so data classes
	 * compare every field, while other types fall back to identity and report a change on each new
	 * instance.
	 */
	override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
		val oldEntity = oldList[oldItemPosition]
		val newEntity = newlist[newItemPosition]
		return oldEntity == newEntity
	}
}

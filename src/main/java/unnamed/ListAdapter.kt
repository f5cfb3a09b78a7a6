/*
 * Feeds a mixed list of article, advertising, comment, poll, test and status items to a
 * RecyclerView by registering one adapter delegate per item kind in init. Each delegate is handed
 * the listeners, controllers, image loader and ad settings it needs. The item list lives in
 * ItemsAdapter2, which also receives the next-page callback. Sticky headers are reported through
 * isStickyHeader, and scroll state is saved and restored by ListStateController. Attach and detach
 * events go on to view holders that implement WindowAttachListener, and range removal and the
 * state calls swallow exceptions instead of throwing them.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import ru.fenroria.news.lib.core.ads.AdProvider
import ru.fenroria.news.lib.core.ui.widget.StickyHeaders

/**
 * nextPageListener is not declared val, so it is only passed to the ItemsAdapter2 constructor and
 * is not kept by this class.
 */
class ListAdapter(private val listener: ExchangeView,
                  private val widgetListener: WidgetListener,
                  private val commentListener: CommentListener,
                  private val testController: TrackController,
                  private val yesNoTestController: YesNoTestController,
                  private val viewsCounter: ViewsCounter,
                  private val fontController: FontController,
                  private val getPollDataInteractor: PollsInteractor,
                  private val sendPollDataInteractor: SendPollDataInteractor,
                  private val authFacade: AuthFacade,

                  private val glide: com.bumptech.glide.h,
                  private val appRateController: AppRateController,
                  private val appReviewController: AppReviewController,
                  private val articleVotesController: SupportPresenter,
                  private val listStateController: ListStateController,
                  private val audioController: AudioController,
                  nextPageListener: Callback<UnitObject>,
                  private  val adsConfig: AdsConfig,
                  private val listController: ListController,
                  private val itemOffset: Int,
                  private val onAnswerWithPicturesClickListener: CommentsView2,
                  private val pollImagesController: PollImagesController,
                  private val context: Context,
                  private val adsEnabled: Boolean
    ) : ItemsAdapter2(nextPageListener), StickyHeaders {

    // Marks comment-block titles and StickyItem entries as sticky headers; any exception from the
    // lookup, such as a position outside the list, is caught and answered with false.
    override fun isStickyHeader(position: Int): Boolean {
        return try {
            items[position] is CommentsBlockTitleItem || items[position] is StickyItem
        } catch (t: Exception) {
            false
        }
    }

    // Runs after the constructor properties are assigned, so every delegate below can capture
    // them; each ad delegate gets its own AdProvider or AdManagerLoader built on the application
    // context rather than the given context.
    init {
            delegatesManager<List<Any>>().apply {
                addDelegate(NativeAdItem(AdProvider(context.applicationContext), adsConfig.nativeAdConfig(), adsEnabled))
                addDelegate(AdsInTextDelegate(AdProvider(context.applicationContext), adsConfig.inTextAdConfig(), adsEnabled))
                addDelegate(SmallNativeAdDelegate(AdProvider(context.applicationContext), adsConfig.smallNativeAdConfig(), compact = adsEnabled))
                addDelegate(NativeAdsPagerDelegate(AdManagerLoader(context.applicationContext), adsConfig.nativeAdsPagerConfig()))
                addDelegate(YandexAdItem(AdProvider(context.applicationContext), adsConfig.yandexAdConfig(), adsEnabled))
                addDelegate(AdHeaderItem(adsConfig.adHeaderConfig()))
                addDelegate(ArticleAdItem(adsConfig.articleAdId(),context))
                addDelegate(ImageItem(glide))
                addDelegate(DoublePhotoDelegate(listener, fontController, glide))
                addDelegate(HtmlItem(listener, fontController, articleVotesController))
                addDelegate(LinkItem(listener, fontController))
                addDelegate(OpinionDisclaimerAdapter(fontController))
                addDelegate(VideoItem(listener, glide, fontController))
                addDelegate(GalleryItem(listener, fontController, glide))
                addDelegate(PhotoItem(listener, glide))
                addDelegate(TitleItem(listener, fontController))
                addDelegate(SpoilerDelegate(listener, fontController))
                addDelegate(SubtitleItem(listener, fontController))
                addDelegate(ListItem(listener, fontController, glide))
                addDelegate(ButtonItem(listener, fontController, glide))
                addDelegate(PollItem(getPollDataInteractor, sendPollDataInteractor, authFacade, listener, glide))
                addDelegate(DividerItem())
                addDelegate(SpacerItem())
                addDelegate(ProgressItem())
                addDelegate(TestItem(listener, testController, glide))
                addDelegate(TestResultItem(listener, testController, glide))
                addDelegate(YesNoTestItem(listener, yesNoTestController, glide))
                addDelegate(DetailsHeaderAdapter(listener, fontController, viewsCounter, itemOffset))
                addDelegate(EmptyItem2())
                addDelegate(CommentsItem(listener))
                addDelegate(ShareItem())
                addDelegate(CustomWidgetAdapter())
                addDelegate(AuthorItem())
                addDelegate(DateItem())
                addDelegate(ReadMoreItem(listener))
                addDelegate(InstagramAdapter(listener, glide))
                addDelegate(CaptionItem(listener, fontController))
                addDelegate(FooterItem(listener))
                addDelegate(LoadingItem())
                addDelegate(VideoAdapter(listener, glide))
                // Comment header, title, footer, recommended and reply rows report through
                // commentListener instead of listener.
                addDelegate(CommentHeaderItem(commentListener))
                addDelegate(CommentsTitleDelegate(commentListener))
                addDelegate(CommentFooterItem(commentListener))
                addDelegate(BottomLoadingAdapterDelegate())
                addDelegate(BottomErrorAdapter())
                addDelegate(RecommendedItem(commentListener,listController, fontController))
                addDelegate(EmptyStateItem())
                addDelegate(ErrorItem())
                addDelegate(ReplyItem(commentListener, listController, fontController))
                addDelegate(AppRateItem(appRateController, appReviewController))
                addDelegate(SpoilerItem(listener, fontController))
                addDelegate(AudioItem(audioController, glide))
                addDelegate(ImagesPollAdapter(listener, onAnswerWithPicturesClickListener, fontController, pollImagesController, authFacade))
                addDelegate(VideoBlockItem(listener, fontController))
                addDelegate(LineItem())
                addDelegate(TableItem())
                addDelegate(EmbedItem(listener, fontController))
                addDelegate(EndItem())
            }
    }

    // Removes count items from startPosition by clearing that subList view, which deletes them
    // from items, then tells RecyclerView about the range; for example startPosition 2 and count 3
    // removes positions 2, 3 and 4. An out-of-range or negative range makes subList throw, so
    // nothing is removed or notified and the exception is dropped.
    fun removeItems(startPosition: Int, count: Int) {
        try {
            items.subList(startPosition, startPosition + count).clear()
            notifyItemRangeRemoved(startPosition, count)
        } catch (t: Exception) {
        }
    }

    // Passes the bundle to listStateController; any exception is swallowed, so a failed restore
    // goes unreported.
    fun restoreState(savedInstanceState: Bundle) {
        try {
            listStateController.restoreState(savedInstanceState)
        } catch (t: Exception) {
        }
    }

    // As in restoreState, the bundle goes to listStateController and failures are swallowed.
    fun saveState(outState: Bundle) {
        try {
            listStateController.saveState(outState)
        } catch (t: Exception) {
        }
    }

    // The base call runs before the holder is told it is attached, while onViewDetachedFromWindow
    // tells the holder first and calls the base last, mirroring the order.
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)

        // Only holders implementing WindowAttachListener get the callback; others are ignored.
        if (holder is WindowAttachListener) {
            holder.onAttachedToWindow()
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (holder is WindowAttachListener) {
            holder.onDetachedFromWindow()
        }

        super.onViewDetachedFromWindow(holder)
    }

    // Replaces the contents in place without any notify call, so the caller must notify the
    // adapter before RecyclerView shows the new items. Passing items itself as model would empty
    // it, since clear runs before addAll copies from it.
    override fun setItems(model: List<Any>){
        items.clear()
        items.addAll(model)
    }

}

/*
 * Builds the scrolling article screen by registering delegates for the blocks an article can hold,
 * such as ads, text, photos, polls, tests, comments and audio, which then render whatever objects
 * sit in items. Constructor collaborators are handed straight to those delegates, so clicks,
 * votes, poll answers and ad loading are handled there, not here. Callers fill the list with
 * setItems, replace it with a single error or loading entry, or splice ranges in and out with
 * insertData and removeData, which notify RecyclerView of the changed range. Scroll state is saved
 * and restored through listStateController, and CustomFrameViewHolder instances are told when they
 * enter or leave the window.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import ru.fenroria.news.lib.comments.presentation.adapter.delegate.TopCommentsBlockDelegate
import ru.fenroria.news.lib.core.ads.AdsStorage
import ru.fenroria.news.lib.core.ui.adapter.ListLoadingAdapter
import ru.fenroria.news.lib.core.ui.widget.EmptyStateView
import ru.fenroria.news.lib.core.ui.widget.StickyHeaders
import ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.details.PhotoDelegate
import ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.details.QuoteDelegate
import ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.details.TextDelegate
import unnamed.DoublePhotoDelegate as TitleDelegate
import ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.details.AttentionConsumerImageDelegate
import ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.details.AudioDelegate
import ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.details.CardTitleDelegate
import ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.details.DisclaimerDelegate
import ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.details.FooterDelegate
import ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.details.FootnoteDelegate
import ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.details.GalleryDelegate
import ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.details.ImagesPollDelegate
import ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.details.LineItemDelegate
import ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.details.LinkedNewsBlockDelegate
import ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.details.OpinionDisclaimerDelegate
//PENDING import ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.details.SubtitleDelegate
import ru.fenroria.news.lib.news.presentation.ui.adapter.holders.CustomFrameViewHolder
import unnamed.SmallNativeAdDelegate as AdsBlockDelegate
import unnamed.AdsConfig
import unnamed.NativeAdsPagerDelegate as AdsSliderDelegate
import unnamed.AdsUnitLoader as AdsSliderUnitStorage
//PENDING import unnamed.ArticleLinkDelegate
//PENDING import unnamed.ArticleTitleDelegate
import unnamed.SupportPresenter as ArticleVotesController
import ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.details.AdsBannerDelegate as AdvertDelegate
import unnamed.AppRateController
import unnamed.AppRateDelegate
import unnamed.AudioController
import unnamed.AuthFacade
//PENDING import unnamed.BannerDelegate
//PENDING import unnamed.ClickDelegate
import unnamed.RecommendedItem as CommentDelegate
import unnamed.ListController as CommentListController
import unnamed.CommentListener
//PENDING import unnamed.CommentsFooterDelegate
//PENDING import unnamed.DividerDelegate
import unnamed.EmptyStateModel
import unnamed.ErrorListItem
//PENDING import unnamed.EmbedDelegate
import unnamed.FallbackDelegate
import unnamed.FontController
import unnamed.PollsInteractor as GetPollDataInteractor
//PENDING import unnamed.GuideDelegate
//PENDING import unnamed.HeaderDelegate
import unnamed.HeaderItem
//PENDING import unnamed.LikeDelegate
//PENDING import unnamed.LinkDelegate
//PENDING import unnamed.ListBlockDelegate
//PENDING import unnamed.ListFooterDelegate
import unnamed.ListStateController
//PENDING import unnamed.LoaderDelegate
//PENDING import unnamed.MediaDelegate
import unnamed.AdBlock
import unnamed.NewsDetailsListener
import unnamed.OnAnswerWithPicturesClickListener
import unnamed.WidgetListener as OnWidgetClickListener
//PENDING import unnamed.PlaceholderDelegate
import unnamed.PollDelegate
import unnamed.PollImagesController
import unnamed.AdsInTextDelegate as PostAdsDelegate
//PENDING import unnamed.ReplyCountDelegate
//PENDING import unnamed.ReplyDelegate
import unnamed.SendPollDataInteractor
//PENDING import unnamed.ShareButtonDelegate
//PENDING import unnamed.ShareDelegate
//PENDING import unnamed.SpacerDelegate
//PENDING import unnamed.SpacerItemDelegate
import unnamed.SubheaderItem
import unnamed.TrackController as TestController
import unnamed.TestDelegate
import unnamed.TestResultDelegate
//PENDING import unnamed.TextFooterDelegate
import unnamed.ViewsCounter
import unnamed.DetailsHeaderAdapter as ViewsDelegate
import unnamed.VideoAdapter as VideoDelegate
import unnamed.YesNoTestController
import unnamed.YesNoTestAdapterDelegate as YesNoTestDelegate
//PENDING import unnamed.ListSeparatorDelegate
import unnamed.SpoilerDelegate as ParagraphDelegate

/**
 * Most arguments are only forwarded to delegates in init. nextPageListener is not kept as a
 * property and goes only to ListLoadingAdapter, and isTestMode reaches just the block and post ads
 * delegates.
 */
class NewsDetailsAdapter(
    private val listener: NewsDetailsListener,
    private val widgetListener: OnWidgetClickListener,
    private val commentListener: CommentListener,
    private val testController: TestController,
    private val yesNoTestController: YesNoTestController,
    private val viewsCounter: ViewsCounter,
    private val fontController: FontController,
    private val getPollDataInteractor: GetPollDataInteractor,
    private val sendPollDataInteractor: SendPollDataInteractor,
    private val authFacade: AuthFacade,
    private val glide: RequestManager,
    private val appRateController: AppRateController,
    private val articleVotesController: ArticleVotesController,
    private val listStateController: ListStateController,
    private val audioController: AudioController,
    nextPageListener: () -> Unit,
    private val adsStorage: AdsStorage,
    private val adsConfig: AdsConfig,
    private val listController: CommentListController,
    private val postAdsStorage: AdsStorage,
    private val adsSliderUnitStorage: AdsSliderUnitStorage,
    private val currentRegionId: Int,
    private val onAnswerWithPicturesClickListener: OnAnswerWithPicturesClickListener,
    private val pollImagesController: PollImagesController,
    private val nativeAdParameters: AdBlock,
    private val isTestMode: Boolean
) : ListLoadingAdapter(nextPageListener), StickyHeaders {

    init {
        // Registration happens once, during construction, so every collaborator a delegate needs
        // must exist before the adapter is created.
        delegatesManager.apply {
//PENDING             addDelegate(PlaceholderDelegate())
            // The same ads setup also feeds the post ads delegate below, but each delegate gets
            // its own storage and config part. Mixing the two storages up would put blocks in the
            // wrong slots.
            addDelegate(AdsBlockDelegate(adsStorage, adsConfig.adBlock(), compact = isTestMode))
            // The slider takes its own unit storage and nativeAdParameters instead of adsConfig,
            // so it is configured apart from the two ad delegates around it.
            addDelegate(AdsSliderDelegate(adsSliderUnitStorage, nativeAdParameters))
            // Both compact on the block delegate and this third argument take isTestMode, so test
            // mode switches both ad delegates together.
            addDelegate(PostAdsDelegate(postAdsStorage, adsConfig.adBlock(), isTestMode))
            addDelegate(DisclaimerDelegate(glide))
            addDelegate(TitleDelegate(listener, fontController, glide))
            addDelegate(FooterDelegate(listener, fontController, articleVotesController))
            addDelegate(FootnoteDelegate(listener, fontController))
            addDelegate(OpinionDisclaimerDelegate(fontController))
            addDelegate(GalleryDelegate(listener, glide, fontController))
            addDelegate(PhotoDelegate(listener, fontController, glide))
            addDelegate(VideoDelegate(listener, glide))
            addDelegate(TextDelegate(listener, fontController))
            addDelegate(QuoteDelegate(listener, fontController))
//PENDING             addDelegate(MediaDelegate(listener, fontController, glide))
//PENDING             addDelegate(EmbedDelegate(listener, fontController, glide))
            addDelegate(PollDelegate(getPollDataInteractor, sendPollDataInteractor, authFacade, listener, glide))
//PENDING             addDelegate(LoaderDelegate())
//PENDING             addDelegate(SubtitleDelegate())
//PENDING             addDelegate(SpacerDelegate())
            addDelegate(TestDelegate(listener, testController, glide))
            // TestDelegate and TestResultDelegate are given the same testController instance.
            addDelegate(TestResultDelegate(listener, testController, glide))
            addDelegate(YesNoTestDelegate(listener, yesNoTestController, glide))
            // currentRegionId is fixed when the adapter is built, so a different region needs a
            // new adapter.
            addDelegate(ViewsDelegate(listener, fontController, viewsCounter, currentRegionId))
//PENDING             addDelegate(DividerDelegate())
//PENDING             addDelegate(ClickDelegate(listener))
//PENDING             addDelegate(HeaderDelegate())
//PENDING             addDelegate(GuideDelegate())
//PENDING             addDelegate(ListSeparatorDelegate())
//PENDING             addDelegate(ArticleTitleDelegate())
//PENDING             addDelegate(BannerDelegate(listener))
//PENDING             addDelegate(ListBlockDelegate(listener, glide))
            addDelegate(LinkedNewsBlockDelegate(listener, fontController))
//PENDING             addDelegate(ShareButtonDelegate(listener))
//PENDING             addDelegate(ShareDelegate())
//PENDING             addDelegate(ArticleLinkDelegate(listener, glide))
//PENDING             addDelegate(ReplyDelegate(commentListener))
//PENDING             addDelegate(LikeDelegate(commentListener))
//PENDING             addDelegate(ReplyCountDelegate(commentListener))
            addDelegate(AdvertDelegate())
//PENDING             addDelegate(ListFooterDelegate())
            addDelegate(CommentDelegate(commentListener, listController, fontController))
//PENDING             addDelegate(TextFooterDelegate())
//PENDING             addDelegate(CommentsFooterDelegate())
            addDelegate(TopCommentsBlockDelegate(commentListener, listController, fontController))
            addDelegate(AppRateDelegate(appRateController))
            addDelegate(ParagraphDelegate(listener, fontController))
            addDelegate(AudioDelegate(audioController, glide))
            addDelegate(ImagesPollDelegate(listener, onAnswerWithPicturesClickListener, fontController, pollImagesController, authFacade))
            addDelegate(CardTitleDelegate(listener, fontController))
            addDelegate(LineItemDelegate())
            addDelegate(AttentionConsumerImageDelegate())
//PENDING             addDelegate(LinkDelegate(listener, fontController))
//PENDING             addDelegate(SpacerItemDelegate())

            // always last one
            addDelegate(FallbackDelegate())
        }
    }

    /**
     * Splices data into items at position and tells RecyclerView that itemCount rows were inserted
     * there. itemCount is used as given, not data.size, so callers keep the two equal: inserting 3
     * items at position 5 with itemCount 3 moves old rows 5 onward to 8. A position past
     * items.size makes addAll throw, and the catch then leaves both items and the view untouched.
     */
    fun insertData(data: List<Any>, position: Int, itemCount: Int) {
        try {
            items.addAll(position, data)
            notifyItemRangeInserted(position, itemCount)
        } catch (e: Exception) {

        }
    }

    /**
     * HeaderItem and SubheaderItem rows are reported as sticky for StickyHeaders. A position
     * outside items throws inside the try and is reported as not sticky.
     */
    override fun isStickyHeader(position: Int): Boolean {
        return try {
            items[position] is HeaderItem || items[position] is SubheaderItem
        } catch (e: Exception) {
            false
        }
    }

    /**
     * A null bundle saves nothing. Otherwise the state goes through listStateController, the same
     * object restoreInstanceState reads from, and any exception it throws is dropped.
     */
    fun onSaveInstanceState(bundle: Bundle?) {
        try {
            bundle?.let { listStateController.saveState(it) }
        } catch (e: Exception) {

        }
    }

    /**
     * super runs first here, while detach calls the holder before super, so the holder's hooks sit
     * inside the base adapter's attach and detach. Only CustomFrameViewHolder receives these
     * calls, and other holders get just the base behaviour.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        when (holder) {
            is CustomFrameViewHolder -> {
                holder.onAttachedToWindow()
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is CustomFrameViewHolder -> {
                holder.onDetachedFromWindow()
            }
        }
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * Clearing a subList view removes the rows from items itself. Removing 2 rows at position 4
     * from 10 items leaves 8, with old index 6 now at 4. If position + itemCount exceeds
     * items.size, subList throws before anything is removed or notified.
     */
    fun removeData(position: Int, itemCount: Int) {
        try {
            items.subList(position, position + itemCount).clear()
            notifyItemRangeRemoved(position, itemCount)
        } catch (e: Exception) {

        }
    }

    /**
     * Unlike saving, the bundle is passed on even when null, so listStateController decides what a
     * null bundle means.
     */
    fun restoreInstanceState(bundle: Bundle?) {
        try {
            listStateController.restoreState(bundle)
        } catch (e: Exception) {

        }
    }

    /**
     * Replaces the whole list with one ErrorListItem built from the given resources and button
     * listener. notifyDataSetChanged refreshes everything because every earlier row is gone.
     */
    fun showError(
        titleRes: Int,
        imageRes: Int,
        buttonTextRes: Int,
        buttonClickListener: EmptyStateView.ButtonClickListener
    ) {
        items.clear()
        items.add(
            ErrorListItem(
                EmptyStateModel(
                    imageRes,
                    titleRes,
                    buttonTextRes,
                    buttonClickListener
                )
            )
        )
        notifyDataSetChanged()
    }

    /**
     * Uses the same single ErrorListItem slot as showError, with the model marked isLoading, so
     * the loading state, the error state and article content each clear the others.
     */
    fun showLoading() {
        items.clear()
        items.add(ErrorListItem(EmptyStateModel(isLoading = true)))
        notifyDataSetChanged()
    }

    /**
     * Swaps in the new model without notifying RecyclerView, unlike showError and showLoading, so
     * the caller has to trigger a refresh afterwards.
     */
    override fun setItems(model: List<Any>) {
        items.apply {
            clear()
            addAll(model)
        }
    }
}

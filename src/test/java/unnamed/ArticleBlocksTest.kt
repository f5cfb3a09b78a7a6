/*
 * Builds article pages from articles the local server serves and checks the blocks that
 * NewsDetailsItemsBuilder produces for each. NewsLoader fetches a container through an in-memory
 * repository that sits over the Realm repository and the network one. The builder turns the
 * container into detailsBlocks, a gallery list and newsDetails. Most tests pass an ad consumer
 * that adds nothing, so only article blocks appear. The ad test passes DetailsAdsProvider instead,
 * then binds two ad blocks through adapter delegates to check the unit id they show.
 */
package unnamed

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import coil.ImageLoader
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.fenroria.news.R
import ru.fenroria.news.lib.config.data.storage.PreferencesStorageImpl
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.core.ads.AdProvider
import ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.details.AdsBannerDelegate

/**
 * An article loaded from the server stand-in through NewsLoader and kept in the storage shows its
 * body as NewsDetailsItemsBuilder builds it: title, paragraphs, image, quote, then its foot; its ad
 * blocks show the app's ad unit.
 */
@RunWith(RobolectricTestRunner::class)
class ArticleBlocksTest {
    private val context = RuntimeEnvironment.getApplication()
    companion object {
        // JUnit reads class rules only from static fields, hence the companion object and
        // @JvmField. One server, started with beforeApp set to true, runs for all tests of the
        // class.
        @ClassRule @JvmField
        val server = LocalNewsServer(beforeApp = true)
    }

    /**
     * Built lazily on first use inside a test, after the class rule has started. The trampoline
     * scheduler runs the load on the calling thread, so blockingGet returns the container without
     * waiting on another thread.
     */
    private val newsLoader by lazy {
        val network = TestNetwork(context)
        NewsLoader(Schedulers.trampoline(), InMemoryNewsRepository(NewsRealmRepository(RealmWrapperImpl()), network.newsRepository()),
            LinkFacadeImpl(network.configRepository, ValueResolverImpl()))
    }

    /**
     * Leaves the item list as it is, so the built blocks hold no ad items.
     */
    private val noAds = object : Consumer2<Any> {
        override fun accept(items: MutableList<Any>) {}
    }

    /**
     * Loads article [id] and builds it with the default sort order and no ads, keeping only
     * detailsBlocks.
     */
    private fun blocks(id: Long) = NewsDetailsItemsBuilder(true)
        .build(newsLoader.loadContainer(NewsDetailsParams(id, null, 0)).blockingGet(), SortOrder3.DEFAULT, noAds, TestPreferences()).detailsBlocks

    @Test
    fun anArticleShowsItsBlocksInOrder() {
        val container = newsLoader.loadContainer(NewsDetailsParams(101, null, 0)).blockingGet()
        val content = NewsDetailsItemsBuilder(true).build(container, SortOrder3.DEFAULT, noAds, TestPreferences())
        val blocks = content.detailsBlocks

        assertEquals("New bridge opens over the river", (blocks[0] as NewsDetailsTitle).title)
        assertEquals(listOf("The bridge was opened on Monday morning.", "Traffic on the old crossing is expected to halve."),
            blocks.filterIsInstance<ParagraphItem>().map { it.text })
        val photo = blocks.filterIsInstance<Photo>().single()
        assertTrue(photo.url.endsWith(".jpg"))
        // The body's only photo is also the whole gallery list.
        assertEquals(listOf(photo), content.galleryList)
        assertEquals(QuoteItem("The mayor", "This bridge brings the two halves of the city together."), blocks.filterIsInstance<QuoteItem>().single())
        // Order is checked relatively: in article 101 the image comes before the quote.
        assertTrue(blocks.indexOf(photo) < blocks.indexOfFirst { it is QuoteItem })
        // The foot is checked by its type only.
        assertTrue(blocks.any { it is NewsDetailsMetaData })
    }

    @Test
    fun anArticlesPollTestsSpoilerAndVideoComeFromTheServer() {
        // This local function shadows the member and returns the whole built content, because the
        // checks below also read newsDetails.
        fun blocks(id: Long) = NewsDetailsItemsBuilder(true)
            .build(newsLoader.loadContainer(NewsDetailsParams(id, null, 0)).blockingGet(), SortOrder3.DEFAULT, noAds, TestPreferences())
        val withPoll = blocks(101).detailsBlocks
        val poll = withPoll.filterIsInstance<PollItem>().single()
        assertEquals(listOf(101L, "bridge-poll", "Will you cross the new bridge?"), listOf(poll.serverId, poll.pollId, poll.title))
        assertEquals(listOf("1" to "Every day", "2" to "Now and then", "3" to "Never"), poll.answers.map { it.answerId to it.text })
        // The poll comes after the quote.
        assertTrue(withPoll.indexOfFirst { it is QuoteItem } < withPoll.indexOf(poll))

        val withTest = blocks(102)
        val questions = withTest.detailsBlocks.filterIsInstance<TestItem2>()
        assertEquals(listOf("final-q1", "final-q2"), questions.map { it.testId })
        // In the first question the first answer is correct and the second is not.
        assertEquals(listOf(true, false), questions[0].answerList.map { it.isCorrect })
        val video = withTest.detailsBlocks.filterIsInstance<VideoItem>().single()
        assertEquals("The winning goal in the last minute" to "Staff", video.title to video.author)
        assertTrue(video.url.endsWith("/video/102.mp4") && video.preview.width == 800)
        val results = withTest.detailsBlocks.filterIsInstance<TestResult>()
        // Each result is paired with its maxCount(): 1 and 2 for article 102's two results.
        assertEquals(listOf("You missed the final" to 1, "You watched every minute" to 2), results.map { it.title to it.maxCount() })
        // newsDetails repeats the same result list and counts 2 tests, matching the two questions
        // above.
        assertEquals(results to 2, withTest.newsDetails.testResults to withTest.newsDetails.totalTestCount)

        val theatre = blocks(103).detailsBlocks
        assertEquals(SpoilerItem("The lead is played by a guest star from the capital.", "Who plays the lead?"), theatre.filterIsInstance<SpoilerItem>().single())
        val yesNo = theatre.filterIsInstance<YesNoTestItem2>().single()
        assertEquals(listOf("Yes", "No"), yesNo.answersOptions.map { it.text })
        assertEquals(listOf(1, 2), yesNo.questions.map { it.correctAnswerId })
        // There is one result per possible score: 0, 1 or 2 correct answers out of the two
        // questions.
        assertEquals(listOf(0, 1, 2), yesNo.results.map { it.correctAnswersCount })
    }

    @Test
    fun anArticleToldInCardsShowsEachCardsTitleThenItsBlocks() {
        val blocks = blocks(103)
        // indexOf relies on data-class equality. If the title is missing it gives -1, and subList
        // then throws.
        val first = blocks.indexOf(RelatedTitleItem(1, "Before the premiere"))
        assertEquals(listOf(RelatedTitleItem(1, "Before the premiere"), ParagraphItem("Rehearsals took three months."),
            RelatedTitleItem(2, "After the premiere"), ParagraphItem("The cast is invited to a festival.")), blocks.subList(first, first + 4))
        // In article 103 the yes/no test comes before the first card.
        assertTrue(blocks.indexOfFirst { it is YesNoTestItem2 } < first)
    }

    @Test
    fun anArticlesDoublePhotoAndImagePollComeFromTheServer() {
        val blocks = blocks(102)
        // single() fails if the article has no double photo or has more than one.
        val pair = blocks.filterIsInstance<DoublePhotoItem>().single()
        assertEquals("The stadium before and after the rebuild", pair.description)
        assertEquals(listOf(Triple("Before", 800, 600), Triple("After", 800, 600)),
            listOf(pair.leftPhoto, pair.rightPhoto).map { Triple(it.title, it.width, it.height) })

        val poll = blocks.filterIsInstance<ImagesPollItem>().single()
        assertEquals("Which stand do you sit in?", poll.title)
        assertEquals(listOf(71L to "The north stand", 72L to "The south stand"), poll.answers.map { it.id to it.text() })
        // The settings are compared as one list that mixes Long, Boolean and Int values.
        assertEquals(listOf(7L, true, true, 4), listOf(poll.settings.id, poll.settings.isActive, poll.settings.showResultsBlock, poll.settings.ratioX))
    }

    @Test
    fun anArticlesAdBlocksShowTheAppUnitsAds() {
        // This works only while the running application is a CoreApp.
        val adsConfig = (context as CoreApp).provideAdsConfig()
        val blocks = NewsDetailsItemsBuilder(true).build(newsLoader.loadContainer(NewsDetailsParams(102, null, 0)).blockingGet(),
            SortOrder3.DEFAULT, DetailsAdsProvider(0, false, adsConfig), TestPreferences()).detailsBlocks
        // the banner on top, a native ad between the first two adjacent paragraphs, the foot's native ad last
        assertTrue(blocks.first() is AdItem && blocks.last() is AdsFooterItem)
        // For example, blocks run [AdItem, …, "The team returns…", InlineAdItem, "Fans will
        // meet…", …, AdsFooterItem]. The blocks on either side of the first inline ad are cast to
        // paragraphs, and the cast fails if either one is not a paragraph.
        val inText = blocks.indexOfFirst { it is InlineAdItem }
        assertEquals(listOf("The team returns to the city on Sunday.", "Fans will meet the players at the station."),
            listOf(blocks[inText - 1], blocks[inText + 1]).map { (it as ParagraphItem).text })

        // Each delegate handles one of the two ad item types, so each row gets its own view type.
        val adapter = ListDelegationAdapter<List<Any>>(AdsBannerDelegate(), AdsInTextDelegate(AdProvider(context), adsConfig.adBlock(), true))
        adapter.items = listOf(blocks.first(), blocks[inText])
        // The rows inflate under the app theme.
        val parent = FrameLayout(ContextThemeWrapper(context, R.style.AppTheme))
        // For positions 0 and 1, creates a holder for that position's view type and binds it at
        // once.
        val rows = (0..1).map { adapter.createViewHolder(parent, adapter.getItemViewType(it)).also { row -> adapter.bindViewHolder(row, it) } }
        // Runs the work posted to the main looper, so the ad content set after binding is in the
        // views before the text search.
        shadowOf(Looper.getMainLooper()).idle()
        rows.forEach {
            val found = ArrayList<View>()
            // findViewsWithText matches views whose text contains the string, ignoring case, so
            // any text that holds "Ad <blockId>" passes.
            it.itemView.findViewsWithText(found, "Ad ${adsConfig.adBlock().blockId}", View.FIND_VIEWS_WITH_TEXT)
            assertTrue(found.isNotEmpty())
        }
    }
}

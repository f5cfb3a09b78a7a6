/*
 * Turns the network answers for articles, new posts and polls into Realm storage objects, and list
 * items straight into NewsDetails models. NewsDetailsResponse.parse builds the stored article, and
 * each body block and card block goes through toBlockElement. toBlockElement tags every block with
 * a type string, and NewsMapper.toItems later switches on the same strings to rebuild feed items.
 * The other parse functions copy their answers into stored objects and stamp load times with
 * System.currentTimeMillis(). toNewsItem skips storage and fills missing strings with "".
 */
package ru.fenroria.news.lib.news.data.response.mapper

import io.realm.RealmList
import ru.fenroria.news.lib.core.exception.DataNotFoundException
import ru.fenroria.news.lib.news.data.response.BlockElementResponseObject
import ru.fenroria.news.lib.news.data.response.ClippedDetailsDataResponseObject
import ru.fenroria.news.lib.news.data.response.DoublePhotoBlockResponseObject
import ru.fenroria.news.lib.news.data.response.ImagesPollBlockResponseObject
import ru.fenroria.news.lib.news.data.response.PhotoBlockResponseObject
import ru.fenroria.news.lib.news.data.response.PollBlockResponseObject
import ru.fenroria.news.lib.news.data.response.QuoteResponseObject
import ru.fenroria.news.lib.news.data.response.SpoilerBlockResponseObject
import ru.fenroria.news.lib.news.data.response.TestBlockResponseObject
import ru.fenroria.news.lib.news.data.response.TestResultBlockResponseObject
import ru.fenroria.news.lib.news.data.response.YesNoTestBlockResponseObject
import ru.fenroria.news.lib.news.data.response.TextBlockResponseObject
import ru.fenroria.news.lib.news.data.response.VideoItemResponseObject
import ru.fenroria.news.lib.news.data.storage.entities.details.BlockElement
import ru.fenroria.news.lib.news.data.response.NewPostsResponse
import ru.fenroria.news.lib.news.data.response.NewsDetailsResponse
import ru.fenroria.news.lib.news.data.response.PollImagesResponse
import ru.fenroria.news.lib.news.data.response.PollResultResponse
import ru.fenroria.news.lib.news.data.storage.entities.details.AnswerPollStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.details.CardStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.details.ImagesPollStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.details.NewsDetailsStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.details.NewsPostsStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.details.PollAnswerStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.details.PollOptionStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.details.PollStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.details.PollResultStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.details.PostItemStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.details.SettingsStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.details.TestAnswerStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.details.TestStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.details.VideoStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.details.YesNoQuestionStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.details.YesNoResultStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.details.YesNoTestStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.details.VoteStoredObject
import unnamed.Category
import unnamed.NewsDetails
import unnamed.Photo

/**
 * The article of the answer; an answer without one fails with DataNotFoundException.
 */
fun NewsDetailsResponse.parse(): NewsDetailsStoredObject {
    // Both a missing result and a result without detailsData end here. The message is the result's
    // error text, or "no article" when the result is null or carries no error.
    val details = result?.detailsData ?: throw DataNotFoundException(result?.error ?: "no article")
    // timestamp records when this answer was parsed, and pollResults starts as an empty list. A
    // vote without a count is stored with 0, and a card without an id gets id 0. Body and card
    // blocks pass through mapNotNullTo, so any block toBlockElement returns null for is left out
    // and the rest keep their order. That covers unlisted kinds, and poll or test blocks without
    // media.
    return NewsDetailsStoredObject(
        id = details.id,
        commentsCount = details.commentsCount,
        header = details.header,
        mainPhoto = details.mainPhoto.createPhotoStoredObjectFrom(),
        publishAt = details.publishAt,
        timestamp = System.currentTimeMillis(),
        rubrics = details.rubrics.createCategoryStoredObjectListFrom(),
        subheader = details.subheader,
        formats = details.formats.createCategoryStoredObjectListFrom(),
        themes = details.themes.createCategoryStoredObjectListFrom(),
        viewsCount = details.viewsCount,
        isCommentsAllowed = details.isCommentsAllowed,
        votes = details.votes.orEmpty().mapTo(RealmList()) { VoteStoredObject(it.count ?: 0, it.name, it.title) },
        detailsList = details.text.orEmpty().mapNotNullTo(RealmList()) { it.toBlockElement() },
        pollResults = RealmList(),
        cards = details.cards.orEmpty().mapTo(RealmList()) { card ->
            CardStoredObject(card.id ?: 0, card.header, card.data.orEmpty().mapNotNullTo(RealmList()) { it.toBlockElement() })
        },
        tags = details.tags.orEmpty().toCollection(RealmList())
    )
}

/**
 * The body blocks that the article screen shows: text, an image, a double photo, a quote, a poll, an
 * image poll, a test's question and its results, a yes/no test, a spoiler, a video; other kinds are
 * not kept. A poll's flags and a right answer come as 1 or 0.
 */
private fun BlockElementResponseObject.toBlockElement(): BlockElement? = when (this) {
    is TextBlockResponseObject -> BlockElement(type = "text", text = text)
    is PhotoBlockResponseObject -> BlockElement(type = "images", photo = createPhotoStoredObjectFrom())
    is QuoteResponseObject -> BlockElement(type = "wquote", text = text, author = author)
    is DoublePhotoBlockResponseObject -> BlockElement(type = "doublePhoto", text = description,
        photo = left.createPhotoStoredObjectFrom(), rightPhoto = right.createPhotoStoredObjectFrom())
    is ImagesPollBlockResponseObject -> BlockElement(type = "imagesPoll", text = header, imagesPoll = ImagesPollStoredObject(
        settingsPoll = settings?.let {
            // The settings take the block's own id as their poll id, which NewsMapper later reads
            // back as SettingsPoll.pollId. When the block has no settings, settingsPoll stays null
            // and NewsMapper falls back to SettingsPoll().
            SettingsStoredObject(it.isActive, id, it.dateEnd, it.hideResults, it.isNumber, it.multipleChoice,
                it.onlyAuthorized, it.showResultsBlock, it.ratioX, it.ratioY)
        },
        answers = answers.mapTo(RealmList()) {
            // Each answer keeps its image, its size, its title and its details url next to its
            // vote state. NewsMapper passes these into AnswerPoll for the image poll item.
            AnswerPollStoredObject(it.id, it.isVoted, it.votesCount, it.text, it.detailsUrl, it.imageUrl, it.imageWidth, it.imageHeight, it.imageTitle)
        }
    ))
    is PollBlockResponseObject -> media?.let { media ->
        BlockElement(type = "poll", text = pollTitle, photo = pollImage.createPhotoStoredObjectFrom(), poll = PollStoredObject(
            pollId = media.poll,
            isMultiple = media.multiple == 1,
            needsAuth = media.auth == 1,
            answers = poll.orEmpty().mapTo(RealmList()) { PollOptionStoredObject(it.answerId, it.content) }
        ))
    }
    is TestBlockResponseObject -> media?.let { media ->
        BlockElement(type = "test", text = pollTitle, photo = pollImage.createPhotoStoredObjectFrom(), test = TestStoredObject(
            testId = media.testId,
            answers = testItemList.orEmpty().mapTo(RealmList()) { TestAnswerStoredObject(it.answerId, it.content, it.isCorrect == 1, it.answer) }
        ))
    }
    is TestResultBlockResponseObject -> BlockElement(type = "testResult", text = title, photo = resultImage.createPhotoStoredObjectFrom(), maxThreshold = maxThreshold)
    is VideoItemResponseObject -> BlockElement(type = "videos", video = VideoStoredObject(author, description, previewImage.createPhotoStoredObjectFrom(), url = url))
    is SpoilerBlockResponseObject -> BlockElement(type = "spoiler", text = content, title = title)
    is YesNoTestBlockResponseObject -> BlockElement(type = "yesnotest", yesNoTest = YesNoTestStoredObject(
        testId = pollId,
        description = value.description,
        photo = value.imageInfo.createPhotoStoredObjectFrom(),
        questionsCount = value.questionsCount,
        answersOptions = value.answersOptions.orEmpty().mapTo(RealmList()) { PollOptionStoredObject(it.id.toString(), it.text) },
        questions = value.questions.orEmpty().mapTo(RealmList()) {
            // Each question keeps the id of its correct answer option, which NewsMapper hands to
            // TestQuestion. The answer option ids are stored as strings and NewsMapper turns them
            // back into Int with toInt().
            YesNoQuestionStoredObject(it.id, it.correctAnswerId, it.text, it.imageInfo.createPhotoStoredObjectFrom())
        },
        results = value.results.orEmpty().mapTo(RealmList()) {
            // Each result keeps the number of correct answers it stands for, along with its own
            // text and photo. NewsMapper carries them into YesNoTestResult.
            YesNoResultStoredObject(it.id, it.correctAnswersCount, it.text, it.imageInfo.createPhotoStoredObjectFrom())
        }
    ))
    else -> null
}

/**
 * The new posts, stamped with the time they were loaded.
 */
fun NewPostsResponse.parse(): NewsPostsStoredObject {
    // This is null, not an empty list, when result, data or posts is missing, and the stored
    // object then holds null. A post without an id is stored with id 0.
    val posts = result?.data?.posts?.mapTo(RealmList()) { PostItemStoredObject(it.id ?: 0, it.date, it.url) }
    // The second argument is the time these posts were loaded.
    return NewsPostsStoredObject(posts, System.currentTimeMillis())
}

/**
 * Only the vote counts are kept here. The image, text and settings of the poll's answers are not
 * taken from this answer.
 */
fun PollImagesResponse.parse(): ImagesPollStoredObject {
    val answers = answers?.mapTo(RealmList()) {
        // Missing values default. For example, an answer with no id, no voted flag and 5 votes
        // becomes id 0, not voted, 5 votes. A missing answers list leaves answers null.
        AnswerPollStoredObject(it.id ?: 0, it.isVoted ?: false, it.votesCount ?: 0)
    }
    // A missing count of voters becomes 0.
    return ImagesPollStoredObject(answers = answers, votedUsersCount = votedUsersCount ?: 0)
}

/**
 * The result of the poll pollId, stamped with the time it was loaded.
 */
fun PollResultResponse.parse(pollId: String): PollResultStoredObject {
    // The ids of the answers the reader voted for are copied into a new RealmList so that Realm
    // can store them.
    val votedAnswers = RealmList<String>().apply { addAll(voted) }
    // pollId comes from the caller, not from the answer. Each entry of the answers map becomes one
    // PollAnswerStoredObject holding its key and its value. users becomes totalCount and timeEnd
    // becomes timeToFinish.
    return PollResultStoredObject(
        pollId = pollId,
        answers = answers.entries.mapTo(RealmList()) { PollAnswerStoredObject(it.key, it.value) },
        isMultipleChoice = isMultiple,
        status = status,
        timeToFinish = timeEnd,
        totalAsNumber = totalAsNumber,
        totalCount = users,
        votedAnswers = votedAnswers,
        timeStamp = System.currentTimeMillis()
    )
}

/**
 * A news list item; themeName is the name of the list's theme, kept as the item's meta theme.
 */
fun ClippedDetailsDataResponseObject.toNewsItem(themeName: String?) = NewsDetails(
    id = id,
    commentsCount = commentsCount,
    customUrl = customUrl ?: "",
    formats = formats.toCategories(),
    title = header ?: "",
    isCommentsAllowed = isCommentsAllowed,
    isCommercial = isCommercial,
    mainPhoto = mainPhoto?.url?.let { Photo(it) },
    hasMainPhotoCommercialLabel = hasMainPhotoCommercialLabel ?: false,
    publishAt = publishAt ?: "",
    rubrics = rubrics.toCategories(),
    subheader = subheader ?: "",
    themes = themes.toCategories(),
    viewsCount = viewsCount,
    metaThemeName = themeName ?: ""
)

/**
 * A null list gives an empty list, and a category with a null name or url gets "" in its place.
 */
private fun List<ru.fenroria.news.lib.news.data.response.CategoryResponseObject>?.toCategories() =
    this?.map { Category(it.id, it.name ?: "", it.url ?: "") } ?: emptyList()

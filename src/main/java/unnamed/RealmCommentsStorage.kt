/*
 * Comment storage in two layers. In-memory maps and sets are mostly accessed under the instance
 * lock through @Synchronized. A Realm database holds the user's own comments and is written
 * through a single transaction helper. Count updates flow through a BehaviorProcessor that starts
 * at 0, so each new subscriber gets the latest count at once.
 */
package unnamed

import io.reactivex.Flowable
import io.realm.Realm
import io.reactivex.processors.BehaviorProcessor
import ru.fenroria.news.lib.comments.data.response.NewAnswersObject

/**
 * The comments storage behind CommentRepositoryImpl2: the pages of a record's thread as they were
 * loaded (served again when offline), the answer drafts by the comment they answer, the ids picked
 * for deletion and the count of new answers, kept in memory for the life of the comments graph; and
 * the user's own comments, kept in the comments database (CommentEntity).
 */
class RealmCommentsStorage(private val realmWrapper: RealmWrapper) : CommentsController {

    /**
     * The pages by record, list type and page number. The repository hands them over in that
     * order: addPage(comments, record, type, page) and loadPage(record, page, size, sort, type).
     */
    private val pages = LinkedHashMap<Triple<Long, Int, Int>, List<Comment2>>()
    /**
     * Drafts keyed by a pair of longs: findAnswer reads them, hasAnswer stores them and
     * isReplyLoaded removes them.
     */
    private val drafts = HashMap<Pair<Long, Long>, CommentAnswer2>()
    /**
     * Keeps insertion order and drops duplicates, so selectIds with a repeated id keeps only one
     * copy.
     */
    private val selectedIds = LinkedHashSet<Long>()
    private val loadingPages = HashSet<Int>()
    /**
     * Starts at 0 and replays the latest count to each new subscriber.
     */
    private val newCount = BehaviorProcessor.createDefault(0)

    @Synchronized
    override fun loadPage(objectId: Long, page: Int, pageSize: Int, sort: SortOrder2, type: Int): CommentAnswersPage =
        CommentAnswersPage(pages[Triple(objectId, type, page)] ?: emptyList())

    @Synchronized
    override fun clearComments() {
        // Clears only the selection; kept pages and drafts stay.
        selectedIds.clear()
    }

    /**
     * A comment kept already is replaced.
     */
    override fun addComments(comments: Collection<CachedComment>) {
        // Rows with the same id are deleted before the copy, so a comment saved twice ends up as
        // one row.
        write { realm ->
            comments.forEach { comment ->
                realm.where(CommentEntity::class.java).equalTo("id", comment.id).findAll().deleteAllFromRealm()
                realm.copyToRealm(comment.toEntity())
            }
        }
    }

    override fun removeComments(comments: Collection<CachedComment>) {
        write { realm ->
            comments.forEach { comment ->
                realm.where(CommentEntity::class.java).equalTo("id", comment.id).findAll().deleteAllFromRealm()
            }
        }
    }

    /**
     * Runs block inside one Realm transaction and commits on success. On any exception the
     * transaction is cancelled, so no partial writes remain, and the exception is rethrown. The
     * Realm is closed in every case, so no managed object from it can be used after the block
     * ends.
     */
    private fun write(block: (Realm) -> Unit) {
        val realm = realmWrapper.getRealm()
        realm.beginTransaction()
        try {
            block(realm)
            realm.commitTransaction()
        } catch (e: Exception) {
            realm.cancelTransaction()
            throw e
        } finally {
            realm.close()
        }
    }

    private fun CachedComment.toEntity() = CommentEntity().also {
        it.id = id
        it.date = date
        it.text = text
        it.parentId = parentId
        it.recordId = recordId
        it.subtitle = recordTitle
        it.votesPlus = votesPlus
        it.votesMinus = votesMinus
        // The entity stores the inverse flag: an unpublished comment is marked as flagged.
        it.isFlagged = !isPublished
    }

    override fun clearCache() {
        // The lock covers only the in-memory clear; the database delete runs afterwards, outside
        // the lock.
        synchronized(this) {
            pages.clear()
            drafts.clear()
            selectedIds.clear()
            loadingPages.clear()
        }
        write { realm -> realm.where(CommentEntity::class.java).findAll().deleteAllFromRealm() }
    }

    @Synchronized
    override fun isLoadingPage(page: Int): Boolean = page in loadingPages

    @Synchronized
    override fun isLoadedPage(page: Int): Boolean = pages.keys.any { it.third == page }

    /**
     * The draft kept for this comment, or a new blank one.
     */
    @Synchronized
    override fun findAnswer(answerId: Long, replyId: Long): CommentAnswer2 =
        drafts[answerId to replyId] ?: CommentAnswer2.create()

    /**
     * A page loaded again replaces the one kept; true when the page is new.
     */
    @Synchronized
    override fun addPage(comments: List<Comment2>, objectId: Long, page: Int, pageSize: Int): Boolean =
        pages.put(Triple(objectId, page, pageSize), comments) == null

    override fun observeNewCount(): Flowable<Int> = newCount

    /**
     * Keeps the count of the answers loaded; true when there are any.
     */
    override fun hasNewAnswers(items: NewAnswersObject): Boolean {
        // Missing data or no answers counts as 0. That 0 is still emitted, which resets the
        // observers' count.
        val count = items.data?.answers?.size ?: 0
        setAnswersCount(count)
        return count > 0
    }

    @Synchronized
    override fun getLoading(): Boolean = loadingPages.isNotEmpty()

    /**
     * Returns a copy, so callers can iterate over it while more ids are added.
     */
    @Synchronized
    override fun getSelectedIds(): Collection<Long> = selectedIds.toList()

    /**
     * Keeps the draft under the ids it was loaded with (see CommentsLoader).
     */
    @Synchronized
    override fun hasAnswer(answer: CommentAnswer2): Boolean {
        drafts[answer.createdTime to answer.updatedTime] = answer
        return true
    }

    /**
     * Drops the draft once its answer is sent; true when there was one.
     */
    @Synchronized
    override fun isReplyLoaded(id: Long, objectId: Long): Boolean = drafts.remove(id to objectId) != null

    /**
     * The comments of the record that none of its kept pages holds yet.
     */
    @Synchronized
    override fun filterNewComments(comments: List<Comment2>, parentId: Long): List<Comment2> {
        // Collects the ids already kept on any page of that record. For example, with kept ids 1
        // and 2 and incoming 2 and 3, only 3 is returned.
        val known = pages.filterKeys { it.first == parentId }.values.flatten().map { it.commentData.id }.toSet()
        return comments.filter { it.commentData.id !in known }
    }

    @Synchronized
    override fun selectIds(ids: Collection<Long>) {
        selectedIds.addAll(ids)
    }

    override fun setAnswersCount(count: Int) {
        // Emits even when the value is unchanged.
        newCount.onNext(count)
    }

    override fun decrementCount(count: Int) {
        // Clamped at 0: a count of 3 decreased by 5 emits 0, not -2.
        newCount.onNext(maxOf(0, (newCount.value ?: 0) - count))
    }

    /**
     * Emits only when the count is not 0 already: observers that reset it while they read it
     * (CommentRepositoryImpl2.observeCommentCount, without a profile) would otherwise be fed the
     * same 0 without end.
     */
    override fun resetCount() {
        if (newCount.value != 0) newCount.onNext(0)
    }
}

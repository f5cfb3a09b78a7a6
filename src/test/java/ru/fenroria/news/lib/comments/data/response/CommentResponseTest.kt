/*
 * Checks that a comments response read by Gson becomes a page of nested threads. The JSON is read
 * into CommentsResponseObject, and parseToCommentsContainer builds the comment tree, the
 * top-comment lists and the cursor. The comment helper writes one branch node as JSON, so a whole
 * tree is built by string interpolation.
 */
package ru.fenroria.news.lib.comments.data.response

import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CommentResponseTest {

    // the app's converter Gson (AppModule): the top comments come through TopCommentsDeserializer
    private val gson = GsonBuilder().create()

    /**
     * Writes the JSON of one branch node whose user nick is "u" plus the id; children is pasted in
     * as raw text, so it must already be a JSON array.
     */
    private fun comment(id: Int, text: String, children: String = "[]") =
        """{"data": {"id": $id, "text": "$text", "user": {"nick": "u$id"}}, "children": $children}"""

    @Test
    fun buildsTheThreadTreeAndMarksTopComments() {
        // The branches are root 1 with replies 2 and 3 (3 has empty text), a node with null data
        // at index 1 that holds 4, and root 5 at index 2.
        val json = """{
            "comments": {"data": {"meta": {"commentsCount": 7}, "commentBranches": [
                ${comment(1, "root", "[${comment(2, "reply")}, ${comment(3, "")}]")},
                {"data": null, "children": [${comment(4, "lost")}]},
                ${comment(5, "second")}
            ]}},
            "top_comments": {"data": {"popular": [{"id": 5, "text": "second"}], "votes": [{"id": 1}]}}
        }"""

        val page = gson.fromJson(json, CommentsResponseObject::class.java).parseToCommentsContainer()

        // a node without data or text is dropped with its subtree; a dropped root still uses an index
        assertEquals(listOf(1L, 5L), page.comments.map { it.commentData.id })
        val root = page.comments[0]
        assertEquals(listOf(2L), root.childList.map { it.commentData.id })
        assertEquals(1, root.childList[0].level)
        assertEquals(listOf(0, 2), page.comments.map { it.commentData.branchIndex })
        assertEquals(0, root.childList[0].commentData.branchIndex)
        // inTop is true for 1 and 5, which appear in the votes and popular lists, and false for
        // reply 2, which appears in neither.
        assertEquals(listOf(true, false, true), listOf(root, root.childList[0], page.comments[1]).map { it.commentData.inTop })
        assertEquals("u2", root.childList[0].commentData.user.nick)
        assertEquals(1, page.topComments!!.popular.size)
        assertTrue(page.topComments!!.negative.isEmpty())
        // The cursor is meta.commentsCount, 7, not the number of comments kept.
        assertEquals(7L, page.cursor)
    }

    @Test
    fun aThreadWithoutBranchesGivesAnEmptyPage() {
        val page = gson.fromJson("""{"comments": {"data": {"commentBranches": []}}}""", CommentsResponseObject::class.java)
            .parseToCommentsContainer()

        assertTrue(page.comments.isEmpty())
        // With no top_comments object in the JSON, topComments stays null rather than becoming
        // empty lists.
        assertEquals(null, page.topComments)
    }
}

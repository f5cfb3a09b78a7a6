/*
 * Holds one comment answer as a stored model and builds it from an AnswersObject response. The
 * companion create copies each response field through the setters, converts links and user with
 * ResponseConverters, and builds the parent answer by calling itself on parentAnswersObject. A
 * null response gives null; a missing id or vote count becomes 0.
 */
package unnamed

import ru.fenroria.news.lib.comments.data.response.AnswersObject

open class CommentAnswer: StoredModel{

  private var id= 0L
   private var date:String?= null
   private var directParentId: Long? = null
  private var inTop: Boolean? = null
   private var links: CommentLinks?  = null
  private var parentId: Long? = null
  private var parentPosition: Int? = null
  private var recordId: Long? = null
  private var text: String? = null
  private var user: CommentUser ? = null

  private var votesMinus: Int = 0
  private var votesPlus: Int =  0
  /**
   * Set only by create from the nested parentAnswersObject, so answers can form a chain of parents
   * that ends where that object is null.
   */
  private var parentAnswer:CommentAnswer? =  null

  fun setDate(date: String?) {
    this.date=date
  }

  fun setDirectParentIdValue(directParentId: Long?) {
    this.directParentId = directParentId
  }

  fun setId(id: Long) {
    this.id = id
  }

  fun setInTop(inTop: Boolean?) {
    this.inTop = inTop
  }

  fun setLinksValue(links: CommentLinks?) {
    this.links=links
  }

  fun setParentAnswerValue(parentAnswerObject: CommentAnswer?) {
    this.parentAnswer=parentAnswerObject
  }

  fun setParentId(parentId: Long?) {
    this.parentId=parentId
  }

  fun setParentPosition(parentPosition: Int?) {
   this.parentPosition=parentPosition
  }

  fun setRecordId(recordId: Long?) {
    this.recordId=recordId
  }

  fun setText(text: String?) {
   this.text=text
  }

  fun setUserValue(user:CommentUser?) {
    this.user=user
  }

  fun setVotesMinusValue(votesMinus: Int) {
    this.votesMinus=votesMinus
  }

  fun setVotesPlusValue(votesPlus: Int) {
    this.votesPlus=votesPlus
  }

  companion object {
    fun create(answersObject: AnswersObject?):CommentAnswer? {
      // This null check also stops the recursion on the parent answer below.
      if (answersObject == null) return null
      val answer = CommentAnswer()
      // A missing id becomes 0L, the same as the field's default.
      answer.setId((answersObject.id ?: 0L).toLong())
      answer.setDate(answersObject.date)
      answer.setDirectParentIdValue(answersObject.directParentId)
      answer.setInTop(answersObject.inTop)
      answer.setLinksValue(ResponseConverters.toCommentLinks(answersObject.links))
      answer.setParentId(answersObject.parentId)
      answer.setParentPosition( answersObject.parentPosition)
      answer.setText(answersObject.text)
      answer.setUserValue(ResponseConverters.toCommentUser(answersObject.user))
      // Missing vote counts fall back to 0 before toInt, so both non-null Int fields always get a
      // value, e.g. votesPlus null stores 0.
      answer.setVotesMinusValue((answersObject.votesMinus ?: 0).toInt() )
      answer.setVotesPlusValue((answersObject.votesPlus ?: 0).toInt() )
      // Each nested parentAnswersObject is built the same way, so a chain of two parents yields
      // answer, then parent, then grandparent, then null.
      answer.setParentAnswerValue(create(answersObject.parentAnswersObject))
      answer.setRecordId(answersObject.recordId)
      return  answer
    }

  }
}

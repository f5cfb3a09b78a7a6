/*
 * Realm stores each comment row as an instance of this class. Its fields default to empty strings,
 * zero or false.
 */
package unnamed

import io.realm.RealmObject

open class CommentEntity : RealmObject() {
    var id: Long = 0

    var author = ""

    var subtitle = ""

    var date: String = ""

    var parentId: Long = 0

    var recordId: Long = 0

    var votesPlus: Int = 0

    var votesMinus: Int = 0

    var text: String = ""

    var isFlagged: Boolean = false
}

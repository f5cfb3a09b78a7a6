package ru.fenroria.news.lib.news.data.storage.entities.details

import io.realm.RealmObject

/**
 * A block of an article's body: its type as the server names it ("text", "images", "wquote"),
 * its text, a quote's author, an image block's photo, a double photo ("doublePhoto", its caption as
 * text) its left photo and its right one; an image poll block ("imagesPoll", its question as text)
 * holds its image poll, a
 * poll block ("poll", its title as text) its poll, a test's question ("test", the question as text)
 * its answers, a test's result ("testResult", its title as text) the highest score that earns it, a
 * yes/no test ("yesnotest") its test, a spoiler ("spoiler", its content as text) its title, a video
 * ("videos") its video.
 */
open class BlockElement(
    var imagesPoll: ImagesPollStoredObject? = null,
    var type: String? = null,
    var text: String? = null,
    var author: String? = null,
    var photo: PhotoStoredObject? = null,
    var poll: PollStoredObject? = null,
    var test: TestStoredObject? = null,
    var maxThreshold: Int = 0,
    var yesNoTest: YesNoTestStoredObject? = null,
    var title: String? = null,
    var rightPhoto: PhotoStoredObject? = null,
    var video: VideoStoredObject? = null
) : RealmObject()

/*
 * A mutable form draft. Because message joins description and footer, the footer must be set
 * before message is read for sending.
 */
package unnamed

/**
 * What the feedback and send-news forms hold: the contact (an e-mail or a phone), the text, the
 * photos picked for it and the footer that the screen adds when it sends.
 */
class FeedbackFormData(var contact: String = "", var description: String = "") {
    var galleryPaths: List<String> = emptyList()
    var name = ""
    var surname = ""
    private var footer = ""

    /** The text as it is sent: the description with the footer after it. */
    val message: String
        get() = description + footer

    fun setFooter(footer: String) {
        this.footer = footer
    }

    /**
     * Returns contact as it is, whether it holds an e-mail or a phone.
     */
    fun email() = contact

    fun question() = description
}
